package app.compose.interop

import androidx.viewbinding.ViewBinding

/** No-op update block for a [ViewBinding]. */
object BindingNoOpCallback : (ViewBinding) -> Unit {
    /**
     * Returns without touching the binding, so the update block has no side effect.
     */
    override fun invoke(binding: ViewBinding) {}
}
