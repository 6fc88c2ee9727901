package com.privovik.pop_up_messages

import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.surveys.SurveysApi
import com.privovik.squire.screens.surveys.Surveys
import com.privovik.surveys.manager.cache.SurveysCache
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The pop-up messages' headless (no screen of its own): the pop-ups take turns, one shows at a time
 * and the others wait until it closes (a critical one goes first). It asks the backend for the
 * signed-in customer's survey pop-ups and opens each in its turn; the appointment reviews and the
 * review prompt ask for their turns through [Manager].
 */
object PopUpMessagesHeadless {

    @Parcelize
    data class Pending(val popUp: PopUpMessage, val isCritical: Boolean) : Parcelable

    @Parcelize
    data class State(val showing: PopUpMessage? = null, val pending: List<Pending> = emptyList()) : Parcelable

    /** [allowed]: [popUp] shows now; [atRequest]: the answer to its request, else a later turn (or its request dropped). */
    data class Decision(val popUp: PopUpMessage, val allowed: Boolean, val atRequest: Boolean)

    sealed class Input {
        data class Request(val popUp: PopUpMessage, val isCritical: Boolean) : Input()
        data class Shown(val popUp: PopUpMessage) : Input()
        data object Reset : Input()
    }

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class CustomerChanged(val signedIn: Boolean) : Msg()
        data class PopUpMessagesLoaded(val result: Try<List<Surveys.SurveyCampaignPopUpMessage>>) : Msg()
    }

    /** The pop-ups' side of the screens' [PopUpMessagesManager]: their requests in, the turns out. */
    class Manager : PopUpMessagesManager {
        val inputs = MutableSharedFlow<Input>(extraBufferCapacity = 16)
        override val decisions = MutableSharedFlow<Decision>(extraBufferCapacity = 16)

        override suspend fun resetPopUpsState() = inputs.emit(Input.Reset)

        override suspend fun requestShowing(popUp: PopUpMessage, isCritical: Boolean): Boolean =
            decisions.onSubscription { inputs.emit(Input.Request(popUp, isCritical)) }
                .first { it.popUp == popUp && it.atRequest }.allowed

        override suspend fun onShown(popUp: PopUpMessage) = inputs.emit(Input.Shown(popUp))
    }

    class Deps(
        val manager: Manager,
        val surveysApi: SurveysApi,
        val surveysCache: SurveysCache,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val router: Router,
    )

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.manager.inputs.map { Msg.InputReceived(it) } })

        object SubscribeToCustomer : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.currentCustomerRepository.customer.map { it != null }.distinctUntilChanged().map { Msg.CustomerChanged(it) }
        })

        /** The customer's survey pop-ups, less those put off until a later day. */
        object LoadPopUpMessages : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.PopUpMessagesLoaded(
                when (val result = deps.surveysApi.getPopUpMessages()) {
                    is Try.Success -> Try.Success(result.value.map { it.toPopUp() }.filterNot { deps.surveysCache.isDelayed(it.id, LocalDate.now()) })
                    is Try.Failure -> result
                }
            )
        })

        data class Decide(val decision: Decision) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.manager.decisions.emit(decision) })

        fun openSurvey(popUp: Surveys.SurveyCampaignPopUpMessage) = NavigationEffects.NavigateTo<Deps>(Screens.Root.survey(popUp)) { it.router }
    }

    val init: Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.SubscribeToInputs, Effects.SubscribeToCustomer))

    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state, setOf(Effects.SubscribeToInputs, Effects.SubscribeToCustomer))

    /** [popUp]'s turn: the headless opens a survey itself, the other pop-ups hear they may show. */
    private fun turn(popUp: PopUpMessage, atRequest: Boolean): Effekt<Deps, Msg> = when (popUp) {
        is Surveys.SurveyCampaignPopUpMessage -> Effects.openSurvey(popUp)
        else -> Effects.Decide(Decision(popUp, allowed = true, atRequest = atRequest))
    }

    /** [popUps] wait after the ones waiting (a critical one before the others); the first shows if none does. */
    private fun State.enqueue(popUps: List<Pending>, atRequest: Boolean): Upd<State, Effekt<Deps, Msg>> {
        val queue = (pending + popUps).sortedByDescending { it.isCritical }
        val next = if (showing == null) queue.firstOrNull() else null
        return Upd(
            copy(showing = next?.popUp ?: showing, pending = queue - listOfNotNull(next)),
            setOfNotNull(next?.let { turn(it.popUp, atRequest) }) +
                if (atRequest) popUps.filter { it != next }.map { Effects.Decide(Decision(it.popUp, allowed = false, atRequest = true)) } else emptyList(),
        )
    }

    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.InputReceived -> when (val input = msg.input) {
            is Input.Request ->
                // A pop-up already showing or waiting keeps its place.
                if (state.showing == input.popUp || state.pending.any { it.popUp == input.popUp }) {
                    Upd(state, setOf(Effects.Decide(Decision(input.popUp, allowed = false, atRequest = true))))
                } else {
                    state.enqueue(listOf(Pending(input.popUp, input.isCritical)), atRequest = true)
                }
            is Input.Shown -> Upd(state.copy(showing = input.popUp))
            Input.Reset -> state.copy(showing = null).enqueue(emptyList(), atRequest = false)
        }
        is Msg.CustomerChanged ->
            if (msg.signedIn) Upd(state, setOf(Effects.LoadPopUpMessages))
            // Signed out: what waits is dropped.
            else Upd(state.copy(pending = emptyList()), state.pending.map { Effects.Decide(Decision(it.popUp, allowed = false, atRequest = false)) }.toSet())
        is Msg.PopUpMessagesLoaded -> when (val result = msg.result) {
            is Try.Success -> state.enqueue(
                result.value.filter { popUp -> state.showing != popUp && state.pending.none { it.popUp == popUp } }.map { Pending(it, isCritical = false) },
                atRequest = false,
            )
            is Try.Failure -> Upd(state)
        }
    }
}

private fun com.privovik.squire.data.features.surveys.PopUpMessageResponse.toPopUp() = Surveys.SurveyCampaignPopUpMessage(
    id, Surveys.Campaign(campaignId, survey.id, Surveys.Survey(survey.questions.map { Surveys.Question(it.id, it.text, type = it.type) })),
)
