/*
 * Drives a survey pop-up as an MVU view model made of an initial state with effects, a per-state
 * effect function and an update function that maps each message and state to a new state plus
 * effects. Score clicks answer the first question and then either move to index 1 or close.
 * Open-question submissions send the collected answers and request closing, later-clicks postpone
 * the pop-up by a day, and dismissal exits and resets pop-up state. Each effect carries a lambda
 * that picks its handler out of Surveys.Deps.
 */
package com.privovik.squire.screens.surveys

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.common.presentation.effects.AnalyticsEffects
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.plusEffects
import com.privovik.mvu.v2.withEffect
import com.privovik.mvu.v2.withEffects
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.resources.Text
import java.time.LocalDate
import javax.inject.Inject

class SurveysViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Surveys.Deps,
) : EffektViewModel<Surveys.State, Surveys.Msg, Surveys.Deps>(
    run {
        /**
         * The pop-up and analytics service are read once here, so the initial event's lambda
         * ignores its Deps argument and returns the captured service.
         */
        val popUp = deps.surveyCampaignPopUpMessage
        val analyticsService = deps.analyticsService
        withEffect(
            Surveys.State(
                questionCampaignPopUpMessage = popUp,
                currentQuestionIndex = 0,
                answers = listOf(),
            ),
            AnalyticsEffects.SendEvent(
                "Survey Shown",
                mapOf("campaignId" to popUp.campaign.id),
                { _: Surveys.Deps -> analyticsService },
            )
        )
    },
    { state -> withEffects(state, emptySet()) },
    { msg, state ->
        when (msg) {
            is Surveys.Msg.OnCloseClick -> Surveys.close(state)
            is Surveys.Msg.SubmitOpenQuestion -> {
                // Only a non-blank answer is stored, tracked and confirmed to the user
                val hasAnswer = !msg.answer?.trim().isNullOrEmpty()
                // Answers to send are the earlier answers plus the current question carrying the
                // text. For example, [Q0 scored] at index 1 with "Good" gives [Q0, Q1 = "Good"]. A
                // null or whitespace-only answer leaves the list unchanged.
                val t = if (hasAnswer) {
                    state.answers + state.campaign.survey.questions[state.currentQuestionIndex].copy(
                        answer = msg.answer
                    )
                } else state.answers
                // Only the close event is set here. The new answer list goes into SendSurvey and
                // is not kept in state.answers.
                val u = state.copy(closeEvent = Event(ParcelableUnit))
                val essitialEffects = Surveys.Effects.SendSurvey(
                    state.campaign.surveyId,
                    t,
                )
                Upd(
                    u,
                    buildSet {
                        if (hasAnswer) {
                            // The !! only runs when hasAnswer is true, which requires a non-null
                            // answer. Its length is that of the untrimmed text.
                            add(
                                AnalyticsEffects.SendEvent(
                                    "Survey Answer Sent",
                                    mapOf(
                                        "answerLength" to msg.answer!!.length,
                                        "campaignId" to state.campaign.id,
                                    ),
                                    { dependencies: Surveys.Deps -> dependencies.analyticsService },
                                )
                            )
                            // The success alert appears only for a non-blank answer.
                            add(
                                AlertEffects.ShowAlert(
                                    Text.ResText(2131952770),
                                    AlertType.Success,
                                    { dependencies: Surveys.Deps -> dependencies.alertManager },
                                )
                            )
                        }
                        // SendSurvey is added in every case, so a blank submission still sends the
                        // earlier answers.
                        add(essitialEffects)
                    },
                )
            }
            is Surveys.Msg.OnScoreClick -> {
                // The score always goes to the first question, whatever currentQuestionIndex is.
                val question = state.campaign.survey.questions.first()
                // Each score click appends another copy of the first question, so repeated clicks
                // add duplicates.
                val t = state.copy(answers = state.answers + question.copy(answer = msg.score))
                val essitialEffects = AnalyticsEffects.SendEvent(
                    "Survey Score Sent",
                    mapOf("score" to msg.score.toInt(), "campaignId" to state.campaign.id),
                    { dependencies: Surveys.Deps -> dependencies.analyticsService },
                )
                // Move on to the next question if there is one, otherwise close the survey
                if (state.questions.size > 1)
                    // The index jumps straight to 1 whatever the question count. For example, with
                    // 3 questions it still becomes 1.
                    withEffect(
                        t.copy(currentQuestionIndex = 1),
                        essitialEffects,
                    )
                else plusEffects(
                    Surveys.close(t),
                    setOf(essitialEffects)
                )

            }

            is Surveys.Msg.OnLaterClick -> {
                // Closes and postpones the pop-up to tomorrow, using LocalDate.now() in the system
                // default time zone. No analytics event is sent.
                withEffect(
                    state.copy(closeEvent = Event(ParcelableUnit)),
                    Surveys.Effects.DelaySurvey(
                        state.popUpId,
                        LocalDate.now().plusDays(1)
                    ),
                )
            }

            is Surveys.Msg.OnScreenDismissed ->
                Upd(
                    state,
                    setOf(
                        NavigationEffects.Exit(
                            { dependencies: Surveys.Deps -> dependencies.router }
                        ),
                        SharedPopUpMessagesEffects.RequestResetPopUpsState(
                            { dependencies: Surveys.Deps -> dependencies.popUpMessagesManager }
                        ),
                    )
                )
        }
    },
    deps,
    savedStateHandle,
)
