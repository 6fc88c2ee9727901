/*
 * Adapts a Kotlin (T) -> Boolean lambda to java.util.function.Predicate; test returns the lambda's
 * result unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import java.util.function.Predicate

class FunctionPredicate<T>(
    private val function: (T) -> Boolean
) : Predicate<T> {
    override fun test(t: T): Boolean {
        return function(t)
    }
}
