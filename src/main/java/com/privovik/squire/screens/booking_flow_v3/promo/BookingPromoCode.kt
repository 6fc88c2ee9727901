/*
 * Runs the promo-code sheet as messages, state and effects. The fragment sends OnApplyClicked with
 * the typed text. update trims it and, unless it is blank or a request is already running, marks
 * the state as applying and starts ApplyPromo for the cart id in Args. ApplyPromo calls the cart
 * API and comes back as PromoApplied. A success resets the state and hands the updated cart to the
 * ParentListener through NotifyParent; a failure ends applying and keeps an error text.
 */
package com.privovik.squire.screens.booking_flow_v3.promo

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.api.AddPromoCodeRequest
import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.cart.toCartInfo
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The promo-code sheet of the booking: the code is applied to the flow's cart by the backend. */
object BookingPromoCode {

    /** The cart the code is for. */
    @Parcelize
    data class Args(val cartId: String) : Parcelable

    /**
     * isApplying is true only between a started ApplyPromo and its PromoApplied, and starting a
     * new apply clears any earlier error.
     */
    @Parcelize
    data class State(val isApplying: Boolean = false, val error: Text? = null) : Parcelable

    sealed class Msg {
        data class OnApplyClicked(val code: CharSequence?) : Msg()
        data class PromoApplied(val result: Try<CartInfo>) : Msg()
    }

    sealed class Output {
        /** The cart with the code applied, its totals as the backend counted them. */
        data class PromoApplied(val cartInfo: CartInfo) : Output()
    }

    interface ParentListener {
        fun onBookingPromoCodeOutput(output: Output)
    }

    class Deps @Inject constructor(
        val args: Args,
        val cartApi: CartApi,
        val parentListener: ParentListener,
    )

    object Effects {
        /**
         * Only a success is converted to CartInfo; a failure is passed on unchanged, so update
         * sees the API's own error.
         */
        data class ApplyPromo(val cartId: String, val code: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.PromoApplied(
                when (val result = deps.cartApi.addPromoCode(cartId, AddPromoCodeRequest(code))) {
                    is Try.Success -> Try.Success(result.value.toCartInfo())
                    is Try.Failure -> result
                }
            )
        })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingPromoCodeOutput(output) })
    }

    /**
     * Input "  save10 " becomes "save10" and is applied, while null or whitespace gives an empty
     * code and no change. Every outcome builds a new State, so after a failure isApplying is
     * false.
     */
    fun update(msg: Msg, state: State, args: Args): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.OnApplyClicked -> msg.code?.toString()?.trim().orEmpty().let { code ->
            if (code.isEmpty() || state.isApplying) Upd(state)
            else Upd(State(isApplying = true), setOf(Effects.ApplyPromo(args.cartId, code)))
        }
        is Msg.PromoApplied -> when (val result = msg.result) {
            is Try.Success -> Upd(State(), setOf(Effects.NotifyParent(Output.PromoApplied(result.value))))
            is Try.Failure -> Upd(State(error = result.error.toText()))
        }
    }
}
