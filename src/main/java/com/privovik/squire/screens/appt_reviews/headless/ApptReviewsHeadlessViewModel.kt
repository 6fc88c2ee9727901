/*
 * Coordinates customer appointment reviews: it fetches the appointments that need a review and,
 * when an input supplies appointments, routes the user to the review screen once the shared pop-up
 * queue allows it. The initial update and the second initializer start the same three effects: the
 * fetch, the input subscription and the pop-up approval subscription for ApptReviewPopUpMessage.
 * An input stores the appointments in a RequestingApptReviews status and asks for a pop-up slot.
 * The approval message, from either the request or the subscription, navigates only if that status
 * is still current and holds info.
 */
package com.privovik.squire.screens.appt_reviews.headless

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updOf
import com.privovik.pop_up_messages.SharedPopUpMessagesEffects
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewPopUpMessage
import com.privovik.squire.screens.appt_reviews.main.data.ApptReviewsArgs
import javax.inject.Inject
import reporting.ErrorReporter

class ApptReviewsHeadlessViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: ApptReviewsHeadless.Deps
) : EffektViewModel<ApptReviewsHeadless.State, ApptReviewsHeadless.Msg, ApptReviewsHeadless.Deps>(
    ApptReviewsHeadless.State(status = ApptReviewsHeadless.State.Status.Idle).updOf(
        setOf(
            ApptReviewsHeadless.Effects.GetApptReviewsToRequest,
            ApptReviewsHeadless.Effects.SubscribeToInputs,
            SharedPopUpMessagesEffects.SubscribeToPopUpMessageShowingApproves(
                popUpMessageClass = ApptReviewPopUpMessage::class.java,
                onShowingAllowed = { ApptReviewsHeadless.Msg.ShowApptReviewsPopUp(it) },
                onShowingDisallowed = { null }
            )
        )
    ),
    {
        // Repeats the initial effect set and keeps the given state as it is, so the fetch and both
        // subscriptions start again on this path.
        it.updOf(
            setOf(
                ApptReviewsHeadless.Effects.GetApptReviewsToRequest,
                ApptReviewsHeadless.Effects.SubscribeToInputs,
                SharedPopUpMessagesEffects.SubscribeToPopUpMessageShowingApproves(
                    popUpMessageClass = ApptReviewPopUpMessage::class.java,
                    onShowingAllowed = { ApptReviewsHeadless.Msg.ShowApptReviewsPopUp(it) },
                    onShowingDisallowed = { null }
                )
            )
        )
    },
    { msg, state ->
        when (msg) {
            is ApptReviewsHeadless.Msg.InputReceived -> {
                // This `when` is the value of the branch, so every Input case must yield an Upd.
                when (val input = msg.input) {
                    is ApptReviewsHeadless.Input.ShowApptReviews -> {
                        // The appointments are kept in the status because ShowApptReviewsPopUp
                        // reads them later. The same update requests a non-critical pop-up slot
                        // and clears the request flow.
                        Upd(
                            state.copy(
                                status = ApptReviewsHeadless.State.Status.RequestingApptReviews(
                                    info = input.appointmentsToReview
                                )
                            ),
                            setOf(
                                SharedPopUpMessagesEffects.RequestPopUpShowing(
                                    popUpMessage = ApptReviewPopUpMessage,
                                    isCritical = false,
                                    onShowingApproved = { ApptReviewsHeadless.Msg.ShowApptReviewsPopUp(it) }
                                ),
                                ApptReviewsHeadless.Effects.ClearApptReviewsRequestFlow
                            )
                        )
                    }
                }
            }
            
            is ApptReviewsHeadless.Msg.GetApptReviewsToRequestResult -> {
                // On failure the status becomes NotificationsCallFailed and no effect is started,
                // so nothing retries from here.
                when (val apptsRes = msg.result) {
                    is Try.Failure -> {
                        Upd(
                            state.copy(
                                status = ApptReviewsHeadless.State.Status.NotificationsCallFailed
                            ),
                            emptySet()
                        )
                    }
                    
                    is Try.Success -> {
                        val appointments = apptsRes.value
                        // For example, a list of two appointments moves the status to
                        // ClientReviewRequested and sends both in one SendApptReviewRequest. An
                        // empty list returns the status to Idle with no effects.
                        if (appointments.isNotEmpty()) {
                            Upd(
                                state.copy(status = ApptReviewsHeadless.State.Status.ClientReviewRequested),
                                setOf(
                                    ApptReviewsHeadless.Effects.SendApptReviewRequest(
                                        clientApptInfo = appointments
                                    )
                                )
                            )
                        } else {
                            Upd(
                                state.copy(
                                    status = ApptReviewsHeadless.State.Status.Idle
                                ),
                                emptySet()
                            )
                        }
                    }
                }
            }
            
            is ApptReviewsHeadless.Msg.ShowApptReviewsPopUp -> {
                // Copying the status into a local val lets Kotlin smart-cast it to
                // RequestingApptReviews in the branches below.
                val status = state.status
                // An approval that arrives in any other status is reported as an assertion
                // failure. The state is returned unchanged with no effects, so no navigation
                // happens.
                if (status !is ApptReviewsHeadless.State.Status.RequestingApptReviews) {
                    ErrorReporter.report(AssertionException("We should be in RequestingApptReviews state"))
                    Upd(state, emptySet())
                } else if (status.info != null) {
                    // Resets the status to Idle, tells the shared queue that the pop-up was shown
                    // and opens the review screen with the stored info. The screen is not
                    // presented as root, and the router comes from deps.
                    Upd(
                        state.copy(status = ApptReviewsHeadless.State.Status.Idle),
                        setOf(
                            SharedPopUpMessagesEffects.OnPopUpMessageShown(
                                popUpMessage = msg.popUpMessage,
                                onDisplayedSuccessfully = { null }
                            ),
                            NavigationEffects.NavigateTo<ApptReviewsHeadless.Deps>(
                                screen = Screens.Root.apptReviews(ApptReviewsArgs(info = status.info)),
                                isPresentingAsRoot = false,
                                handleEvent = { it.router }
                            )
                        )
                    )
                } else {
                    // A RequestingApptReviews status with null info is also reported and otherwise
                    // ignored.
                    ErrorReporter.report(AssertionException("We should have apptReviewsInfo"))
                    Upd(state, emptySet())
                }
            }
        }
    },
    deps,
    savedStateHandle
)
