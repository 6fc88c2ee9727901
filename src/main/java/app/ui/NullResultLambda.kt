/*
 * Ignores its argument and returns null; one shared instance is exposed as instance.
 */
package app.ui

class NullResultLambda : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null

    companion object {
        @JvmField
        val instance = NullResultLambda()
    }
}
