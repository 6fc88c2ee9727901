package com.privovik.squire.screens.booking_flow_v3.booking

import toothpick.Factory
import toothpick.Scope

/**
 * The form of the booking screens' hand-written Toothpick factories ("<class>__Factory", found by
 * name): [create] builds a new instance from the requesting scope; nothing is scoped or cached.
 */
abstract class BookingFactory<T>(private val create: (Scope) -> T) : Factory<T> {
    override fun createInstance(scope: Scope): T = create(getTargetScope(scope))
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation() = false
    override fun hasSingletonAnnotation() = false
    override fun hasReleasableAnnotation() = false
    override fun hasProvidesSingletonAnnotation() = false
    override fun hasProvidesReleasableAnnotation() = false
}

/** An instance of [T] from this scope. */
inline fun <reified T> Scope.get(): T = getInstance(T::class.java)
