/*
 * Holds a no-argument function object whose call always returns null.
 */
package ui.empty

object NullFunction : () -> Any? {

    override fun invoke(): Any? {
        return null
    }
}
