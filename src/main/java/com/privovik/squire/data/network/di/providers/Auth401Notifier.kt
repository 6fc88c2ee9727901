package com.privovik.squire.data.network.di.providers

import nb.b_2

/**
 * Senders and subscribers see the same events only when they share one instance.
 */
internal class Auth401Notifier {

    val auth401Events = b_2()
}
