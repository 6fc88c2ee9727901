package app.compose.interop

import androidx.viewbinding.ViewBinding

/** No-op update block for a [ViewBinding]. */
object BindingNoOpAction : (ViewBinding) -> Unit {
    /**
     * Ignores the binding, so an update block of this kind leaves the view unchanged.
     */
    override fun invoke(binding: ViewBinding) {}
}
