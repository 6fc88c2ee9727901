package app.ui.payment

import androidx.compose.ui.focus.FocusOwnerImpl
import t0.T_2

/**
 * Both branches cast focusOwner to FocusOwnerImpl, so any other implementation throws
 * ClassCastException.
 */
internal class FocusRequestLambda(private val focusOwner: Q0.g_2, private val kind: Int) : (T_2) -> Unit {
    // Kinds 1 and 3 move the focus on; every other kind clears it.
    override fun invoke(receiver: T_2) {
        when (kind) {
            1, 3 -> {
                val c = Q0.c_2.c
                (focusOwner as FocusOwnerImpl).c(c)
            }
            else -> {
                (focusOwner as FocusOwnerImpl).b(true, true)
            }
        }
    }
}
