/*
 * Declares the cards flow's contract: a state with no fields, messages that wrap the outputs of
 * the two child screens, and one effect that forwards an input to the cards list through the Deps
 * it is given.
 */
package com.privovik.squire.screens.home.cards.flow

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.home.cards.list.CardsList
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/** The payment cards flow the home's drawer opens: the cards list, with card entry over it. */
object CardsFlow {

    /**
     * A Parcelable object, so it can be saved and restored with nothing inside it to restore.
     */
    @Parcelize
    data object State : Parcelable

    sealed class Msg {
        sealed class ChildOutput : Msg() {
            data class CardsListOutput(val output: CardsList.Output) : ChildOutput()
            data class CardEntryOutput(val output: CardEntry.Output) : ChildOutput()
        }
    }

    object Effects {
        /**
         * Answers the flow with no message (ofUnit); the input reaches the list only through
         * cardsListInputs.
         */
        data class SendCardsListInput(val input: CardsList.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.cardsListInputs.emit(input)
        })
    }

    class Deps @Inject constructor(
        @FlowNavigation val router: Router,
        val alerts: AlertShower.Inputs,
        val cardsListInputs: CardsList.Inputs,
    )
}
