/*
 * Handles keyboard editor actions for several unrelated screens and views, casting the stored
 * target f by the constructor id and triggering that target's confirm step. The onEditorAction
 * parameter actionId is the IME action, while this.actionId is the constructor id. Because the two
 * share a name, the code must write the receiver out to tell them apart. Returning true tells the
 * TextView the action was consumed.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.privovik.squire.databinding.FragmentBookingChooseBarberUnlockBinding
import com.privovik.squire.databinding.FragmentBookingPromoCodeBinding
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2Fragment
import com.privovik.squire.screens.booking_flow_v3.cart.view.CartV2CustomTipView
import com.privovik.squire.screens.booking_flow_v3.cart.view.CustomTipView
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlockFragment
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCodeFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalFragment
import com.privovik.squireui.inputs.LabeledInputCard

// Shared editor action listener; the constructor's actionId selects the target and what it does.
class AppointmentAddPromoEditorActionListener(
    private val f: Any,
    private val actionId: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        // If f is not of the type the id's branch expects, the cast throws ClassCastException when
        // the action fires, not at construction.
        return when (this.actionId) {
            // Done sends ApplyClicked and returns true; any other IME action returns false, so the
            // TextView's default handling runs.
            0 -> (f as AppointmentAddPromoFragment).run {
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) send(AppointmentAddPromo.Msg.ApplyClicked) }
            }
            1 -> (f as SignUpStep2Fragment).run {
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) submit() }
            }
            2 -> (f as CartV2CustomTipView).run {
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) binding.confirm.callOnClick() }
            }
            3 -> (f as CustomTipView).run {
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) binding.confirm.callOnClick() }
            }
            // Here and in branch 5, f is a view binding rather than a fragment or view, and the
            // click goes to its button child.
            4 -> (f as FragmentBookingChooseBarberUnlockBinding).run {
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) this@run.unlockButton.button.callOnClick() }
            }
            5 -> (f as FragmentBookingPromoCodeBinding).run {
                (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) this@run.applyButton.performClick() }
            }
            // A search is accepted from either the IME search action or a search key event; a null
            // event leaves only actionId to decide.
            6 -> (f as SearchForProfessionalFragment).let {
                val handled = actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_SEARCH
                if (handled) it.send(SearchForProfessional.Msg.OnSearchRequested())
                // The branch returns false even after sending the message, so the TextView's
                // default handling still runs.
                false
            }
            else -> (f as LabeledInputCard).run {
                (actionId == EditorInfo.IME_ACTION_DONE).also {
                    // When onActionDone is null, Done is still reported as handled but nothing
                    // runs.
                    if (it) this@run.onActionDone?.invoke()
                }
            }
        }
    }
}
