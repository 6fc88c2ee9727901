/*
 * Shared stateless no-op callback that BacsContentLambda passes where an action is required.
 */
package app.bacs

object UnitSupplier : () -> Unit {
    override fun invoke() {}
}
