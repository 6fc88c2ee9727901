/*
 * Zero-arity lambda provider that always returns EmptyResult, shared through one static instance.
 */
package providers

import functions.Provider
import kotlin.jvm.internal.Lambda

class DefaultProvider(arity: Int) : Lambda<Any?>(arity), Provider {
    override fun invoke(): Any? = EmptyResult

    companion object {
        @JvmField
        val instance: DefaultProvider = DefaultProvider(0)
    }
}
