/*
 * Holds the survey pop-up's model: campaign and questions, screen state, messages and the effects
 * that send answers or put the survey off. State reads its campaign, questions and pop-up id
 * through the pop-up it holds, so those cannot drift apart. close marks the state with a one-shot
 * event and queues the sending of any answers; the fragment consumes that event once and replies
 * with OnScreenDismissed.
 */
package com.privovik.squire.screens.surveys

import android.os.Parcelable
import com.github.terrakok.cicerone.Router
import com.privovik.alerts.AlertShower
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.alerts.data.AlertType
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.pop_up_messages.PopUpMessage
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.data.features.surveys.SurveyAnswersRequest
import com.privovik.squire.data.features.surveys.SurveyResponse
import com.privovik.squire.data.features.surveys.SurveysApi
import com.privovik.surveys.manager.cache.SurveysCache
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.parcelize.Parcelize

/** The survey pop-up: a score (or a rating by faces), then an open question; later asks again the next day. */
object Surveys {

    /**
     * answer stays null until given; in the shown code type matters only for the first question,
     * where RATING swaps the score buttons for faces.
     */
    @Parcelize
    data class Question(val id: String, val text: String, val answer: String? = null, val type: SurveyResponse.Question.Type? = null) : Parcelable

    @Parcelize
    data class Survey(val questions: List<Question>) : Parcelable

    @Parcelize
    data class Campaign(val id: String, val surveyId: String, val survey: Survey) : Parcelable

    /** The pop-up the survey screen shows: [id] names it to the pop-up manager and the cache. */
    @Parcelize
    data class SurveyCampaignPopUpMessage(val id: String, val campaign: Campaign) : PopUpMessage

    /**
     * currentQuestionIndex picks the shown question: 0 is the score or rating step, anything
     * higher the open question.
     */
    @Parcelize
    data class State(
        val questionCampaignPopUpMessage: SurveyCampaignPopUpMessage,
        val currentQuestionIndex: Int,
        val answers: List<Question>,
        val closeEvent: Event<ParcelableUnit>? = null,
    ) : Parcelable {
        val campaign: Campaign get() = questionCampaignPopUpMessage.campaign
        val questions: List<Question> get() = campaign.survey.questions
        val popUpId: String get() = questionCampaignPopUpMessage.id
    }

    sealed interface Msg {
        data object OnCloseClick : Msg
        data class SubmitOpenQuestion(val answer: String?) : Msg
        data class OnScoreClick(val score: String) : Msg
        data object OnLaterClick : Msg
        data object OnScreenDismissed : Msg
    }

    /**
     * What the effects draw on; the factory beside it builds a fresh one from the screen's scope.
     */
    data class Deps(
        val surveyCampaignPopUpMessage: SurveyCampaignPopUpMessage,
        val analyticsService: AnalyticsService,
        val alertManager: AlertShower.Inputs,
        val router: Router,
        val popUpMessagesManager: PopUpMessagesManager,
        val surveysApi: SurveysApi,
        val surveysCache: SurveysCache,
    )

    object Effects {
        /** Sends the answers: the score rates each answered question, a written answer goes as its comment. */
        class SendSurvey(private val surveyId: String, private val answers: List<Question>) : Effekt<Deps, Msg> {
            override fun run(dependencies: Deps): Flow<Msg> = flow {
                // The first answer that parses as a whole number scores every answer, else 0. E.g.
                // answers "4" and "Great cut" give (q1, 4, no comment) and (q2, 4, "Great cut").
                val score = answers.firstNotNullOfOrNull { it.answer?.toIntOrNull() } ?: 0
                val request = SurveyAnswersRequest(answers.map {
                    // A numeric answer is not repeated as a comment, and a null answer sends a
                    // null comment.
                    SurveyAnswersRequest.Answer(it.id, score, it.answer?.takeIf { a -> a.toIntOrNull() == null })
                })
                val result = dependencies.surveysApi.sendSurvey(surveyId, request)
                // A failure shows its text as an error alert; success shows nothing, and the flow
                // emits no message either way.
                if (result is Try.Failure) dependencies.alertManager.showAlert(result.error.toText(), AlertType.Error)
            }
        }

        class DelaySurvey(private val popUpId: String, private val until: LocalDate) : Effekt<Deps, Msg> {
            /**
             * Emits no message; it only has the cache hold back the pop-up with popUpId until the
             * given date.
             */
            override fun run(dependencies: Deps): Flow<Msg> = flow { dependencies.surveysCache.delaySurvey(popUpId, until) }
        }
    }

    /** Closes the pop-up, sending whatever was answered so far. */
    fun close(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(
        state.copy(closeEvent = Event(ParcelableUnit)),
        if (state.answers.isEmpty()) emptySet() else setOf(Effects.SendSurvey(state.campaign.surveyId, state.answers)),
    )
}
