package app.ui.bridge

import com.privovik.squireui.buttons.SquareButton

/**
 * Clears the pending action of [button], then invokes [singleButtonConfig] if it is
 * not null. With [kind] 0 the button is also made invisible first.
 */
class ViewHideRunnable(
    val button: SquareButton,
    val singleButtonConfig: (() -> Unit)?,
    val kind: Int
) : Runnable {
    /**
     * The pending action is cleared before the callback runs, so the callback can set a new one
     * without it being overwritten.
     */
    override fun run() {
        val singleButtonConfig = singleButtonConfig
        val button = button
        when (kind) {
            0 -> {
                button.pendingAction = null
                button.setVisibility(4)
                if (singleButtonConfig != null) {
                    singleButtonConfig.invoke()
                }
            }
            else -> {
                button.pendingAction = null
                if (singleButtonConfig != null) {
                    singleButtonConfig.invoke()
                }
            }
        }
    }
}
