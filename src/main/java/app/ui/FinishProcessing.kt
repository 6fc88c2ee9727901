/*
 * Holds a completion callback as a ProcessState constructed with true, with equality, hashing and
 * toString all based on that one callback.
 */
package app.ui

import kotlin.jvm.functions.Function0

class FinishProcessing(
    val onComplete: Function0<Unit>
): ProcessState(true) {
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is FinishProcessing) return false
        // Two instances are equal only when their onComplete values are equal under the function
        // object's own equals.
        if(onComplete != other.onComplete) return false
        return true
    }

    override fun hashCode(): Int {
        return onComplete.hashCode()
    }

    override fun toString(): String {
        return "FinishProcessing(onComplete=$onComplete)"
    }
}
