/*
 * Implements a_2 with a check that returns false for every writer and value.
 */
package app.batch

import O6.a_2
import O6.b_2

class NeverSkipWriteFilter : a_2 {
    override fun a(writer: b_2, toWrite: Any?): Boolean = false
}
