package com.privovik.common.toothpick

/** A Boolean that can be bound under a name in a Toothpick module (a bare Boolean cannot). */
class InjectableBoolean(val value: Boolean)
