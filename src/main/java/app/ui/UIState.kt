/*
 * Immutable button state; withEnabled returns a copy differing only in enabled and leaves the
 * original untouched.
 */
package app.ui

data class UIState(
    val label: String,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val lockVisible: Boolean
) {
    fun withEnabled(enabled: Boolean): UIState {
        return copy(enabled = enabled)
    }
}
