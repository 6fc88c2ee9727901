/*
 * Runs the promo sheet as an update loop. CodeChanged keeps the trimmed text, and ApplyClicked
 * starts one Apply request. Its ApplyResult either sends the returned sale order up as Applied or
 * shows the error on the sheet. The sheet never closes itself; it only reports Applied or Closed
 * to its ParentListener.
 */
package com.privovik.squire.screens.appointment_details.add_promo

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.SaleOrder
import com.privovik.squire.data.features.appointments.api.AddPromoCodeRequest
import com.privovik.squire.data.features.appointments.api.AppointmentsV3Api
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** Adding a promo code to an appointment from its details: the backend applies it to the appointment's order. */
object AppointmentAddPromo {

    @Parcelize
    data class Args(val appointmentId: String) : Parcelable

    /**
     * restore resets content to Idle, because an Apply that was in flight is not restarted; code
     * is kept as typed.
     */
    @Parcelize
    data class State(val args: Args, val content: ContentState, val code: String = "") : Parcelable {
        sealed class ContentState : Parcelable {
            @Parcelize data object Idle : ContentState()
            @Parcelize data object Applying : ContentState()
            @Parcelize data class Failed(val message: Text) : ContentState()
        }
    }

    sealed class Msg {
        data class CodeChanged(val code: String) : Msg()
        data object ApplyClicked : Msg()
        data object CloseClicked : Msg()
        /**
         * On failure the sheet stays open in Failed with the error's text. On success content goes
         * back to Idle before Applied goes up.
         */
        data class ApplyResult(val result: Try<SaleOrder>) : Msg()
    }

    sealed class Output {
        data class Applied(val saleOrder: SaleOrder) : Output()
        data object Closed : Output()
    }

    interface ParentListener {
        fun onAddPromoOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: Args,
        val appointmentsApi: AppointmentsV3Api,
        val parentListener: ParentListener,
    )

    object Effects {
        /**
         * Calls the appointments API directly. The SaleOrder it returns is what the details screen
         * takes as its new booking.
         */
        data class Apply(val appointmentId: String, val code: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.ApplyResult(deps.appointmentsApi.addPromoCode(appointmentId, AddPromoCodeRequest(code)))
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAddPromoOutput(output)
        })
    }

    /**
     * No effects start on restore, so a restored sheet simply waits for input.
     */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state.copy(content = State.ContentState.Idle), emptySet())

    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.CodeChanged -> Upd(state.copy(code = msg.code.trim()))
        // Ignored while the code is empty or a request is running, so a double tap sends one
        // request. From Failed, a new tap retries.
        Msg.ApplyClicked ->
            if (state.code.isEmpty() || state.content == State.ContentState.Applying) Upd(state)
            else Upd(state.copy(content = State.ContentState.Applying), setOf(Effects.Apply(state.args.appointmentId, state.code)))
        // Leaves the typed code as it is; closing is left to the parent.
        Msg.CloseClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Closed)))
        is Msg.ApplyResult -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(content = State.ContentState.Idle), setOf(Effects.NotifyParent(Output.Applied(result.value))))
            is Try.Failure -> Upd(state.copy(content = State.ContentState.Failed(result.error.toText())))
        }
    }
}
