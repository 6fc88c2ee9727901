/*
 * A one-argument predicate over Identifier names that accepts every name, with one shared instance
 * in ALWAYS_TRUE.
 */
package app.util

import kotlin.reflect.jvm.internal.impl.name.Name as Identifier

import kotlin.jvm.internal.Lambda

class AlwaysTrue(arity: Int) : Lambda<Boolean>(arity), (Identifier) -> Boolean {
    override fun invoke(p1: Identifier): Boolean = true

    companion object {
        @JvmField val ALWAYS_TRUE = AlwaysTrue(1)
    }
}
