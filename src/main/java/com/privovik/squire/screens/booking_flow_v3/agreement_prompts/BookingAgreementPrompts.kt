/*
 * Loads a cart's agreements when the sheet starts and reports the customer's answer to the parent.
 * init sends LoadAgreements, whose result comes back as AgreementsLoaded; update maps the
 * responses to parcelable Agreements or keeps the error as text. agreements stays null until a
 * load succeeds, and the accept rule depends on that.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import android.os.Parcelable
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.data.features.cart.api.AgreementResponse
import com.privovik.squire.data.features.cart.api.CartApi
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** The shop's agreements the customer accepts before booking the cart; with none, booking goes on at once. */
object BookingAgreementPrompts {

    @Parcelize
    data class Args(val cartId: String) : Parcelable

    @Parcelize
    data class Agreement(val id: String, val title: String, val text: String) : Parcelable

    /**
     * A null agreements means nothing has loaded yet; error holds the last load failure, and a
     * successful load clears it.
     */
    @Parcelize
    data class State(val agreements: List<Agreement>? = null, val error: Text? = null) : Parcelable

    sealed class Msg {
        data class AgreementsLoaded(val result: Try<List<AgreementResponse>>) : Msg()
        data object OnAcceptClicked : Msg()
        data object OnDeclineClicked : Msg()
    }

    sealed class Output {
        data object Accepted : Output()
        data object Declined : Output()
    }

    interface ParentListener {
        fun onBookingAgreementPromptsOutput(output: Output)
    }

    class Deps @Inject constructor(val args: Args, val parentListener: ParentListener, val cartApi: CartApi)

    object Effects {
        /**
         * The call's Try, success or failure, comes back wrapped in AgreementsLoaded.
         */
        object LoadAgreements : Effekt<Deps, Msg> by Effekt.ofMsg({ deps -> Msg.AgreementsLoaded(deps.cartApi.getAgreements(deps.args.cartId)) })

        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingAgreementPromptsOutput(output) })
    }

    fun init(): Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.LoadAgreements))

    /**
     * An empty successful list reports Accepted at once, so a shop without agreements books
     * without any tap on this sheet.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.AgreementsLoaded -> when (val result = msg.result) {
            is Try.Success -> result.value.map { Agreement(it.id, it.title, it.text) }.let { agreements ->
                Upd(state.copy(agreements = agreements, error = null), if (agreements.isEmpty()) setOf(Effects.NotifyParent(Output.Accepted)) else emptySet())
            }
            is Try.Failure -> Upd(state.copy(error = result.error.toText()))
        }
        // Accept reports only after a successful load; while agreements is null it sends nothing.
        Msg.OnAcceptClicked -> Upd(state, if (state.agreements != null) setOf(Effects.NotifyParent(Output.Accepted)) else emptySet())
        // Decline needs nothing loaded.
        Msg.OnDeclineClicked -> Upd(state, setOf(Effects.NotifyParent(Output.Declined)))
    }
}
