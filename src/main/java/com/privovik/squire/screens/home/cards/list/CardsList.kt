/*
 * Holds the model-view-update contract for a list of payment cards: the saved state, the messages
 * that drive updates, the effects that call the customers repository, and the dependencies those
 * effects read. Loading, deleting and setting a default card each run as an effect, and each
 * result comes back as a message. Input from the parent enters only after SubscribeToInputs starts
 * collecting the Inputs flow. Requests to the parent leave through NotifyParent.
 */
package com.privovik.squire.screens.home.cards.list

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.alerts.AlertShower
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.Router

object CardsList {

    sealed class Input {
        data object NewCardCreated : Input()
    }

    /**
     * The flow is created with default arguments, so it has no replay and no buffer, and an input
     * emitted while nothing collects is lost.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Output {
        data class AddNewCard(val customerId: String) : Output()
    }

    interface ParentListener {
        fun onOutput(output: Output)
    }

    /**
     * Every field but customerId has a default, so a new state holds just the customer id, an
     * empty list, no selection and no loading.
     */
    @Parcelize
    data class State(
        val customerId: String,
        val cards: List<PaymentCard> = emptyList(),
        val selected: PaymentCard? = null,
        val isLoading: Boolean = false,
        val resetSwipeToDismiss: Event<ParcelableUnit?>? = null
    ) : Parcelable

    sealed interface Msg {

        data object LoadCards : Msg

        data class LoadCardsResult(val result: Lce<List<PaymentCard>>) : Msg

        sealed class UserAction() : CanBeThrottledByTimestampMsg(), Msg

        /**
         * createdAt is read from elapsedRealtime when the message is built, a monotonic clock, so
         * timestamps of two actions compare correctly even if the wall clock changes.
         */
        data class SelectDefaultCard(val card: PaymentCard, override val createdAt: Long = SystemClock.elapsedRealtime()) : UserAction()

        data class SelectDefaultCardResult(val result: Try<PaymentCard>) : Msg

        data class AddNewCard(override val createdAt: Long = SystemClock.elapsedRealtime()) : UserAction()

        data class DeleteCard(val card: PaymentCard, override val createdAt: Long = SystemClock.elapsedRealtime()) : UserAction()

        data class DeleteCardResult(val result: Try<Unit>) : Msg

        data class Close(override val createdAt: Long = SystemClock.elapsedRealtime()) : UserAction()

        data class InputReceived(val input: Input) : Msg
    }

    class Effects {
        /**
         * Each parent Input is wrapped as InputReceived, so it passes through the same update loop
         * as every other message.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        /**
         * Only card.id reaches the repository, while the whole card stays in the effect's
         * equality.
         */
        data class DeleteCard(val customerId: String, val card: PaymentCard) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.DeleteCardResult(deps.customersRepository.deleteCard(customerId, card.id))
        })

        data class SetDefaultCard(val customerId: String, val card: PaymentCard) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.SelectDefaultCardResult(deps.customersRepository.setDefaultCard(customerId, card))
        })

        /**
         * The repository returns a flow, so one load can produce several LoadCardsResult messages
         * in turn.
         */
        data class LoadCards(val customerId: String) : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.customersRepository.loadCards(customerId).map { Msg.LoadCardsResult(it) }
        })

        // Produces no message, only forwards the output to the parent screen
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onOutput(output)
        })
    }

    /**
     * The router is the only qualified dependency, so any factory building Deps must look it up
     * under the FlowNavigation name.
     */
    class Deps @Inject constructor(
        val customersRepository: CustomersRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        @FlowNavigation val router: Router,
        val alertShowerInputs: AlertShower.Inputs,
        val errorDelegate: ErrorDelegate,
        val parentListener: CardsList.ParentListener,
        val inputs: CardsList.Inputs
    )
}
