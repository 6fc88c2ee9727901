/*
 * Headless steps with no view, joined through ApptReviewsCache. GetApptReviewsToRequest yields the
 * appointments to review for each signed-in customer. SendApptReviewRequest marks them in the
 * cache's preferences and enqueues the review worker. SubscribeToInputs turns each list put into
 * the cache's requests flow into an InputReceived, and ClearApptReviewsRequestFlow sets that flow
 * back to null. Marking before enqueuing keeps the next look-up from choosing the same
 * appointments.
 */
package com.privovik.squire.screens.appt_reviews.headless

import android.content.Context
import android.os.Parcelable
import androidx.work.WorkManager
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.pop_up_messages.PopUpMessage
import com.privovik.pop_up_messages.PopUpMessagesDeps
import com.privovik.pop_up_messages.PopUpMessagesManager
import com.privovik.squire.data.features.appointments.Appointment
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.squire.screens.appt_reviews.main.worker.ApptReviewWorker
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The appointment reviews' headless: for the signed-in customer it finds the past appointments not
 * rated yet, sends the review worker to check them, and when the worker hands them back asks for
 * the reviews pop-up's turn (ApptReviewsHeadlessViewModel).
 */
object ApptReviewsHeadless {

    @Parcelize
    data class State(val status: Status) : Parcelable {
        sealed class Status : Parcelable {
            @Parcelize data object Idle : Status()
            @Parcelize data object ClientReviewRequested : Status()
            @Parcelize data object NotificationsCallFailed : Status()
            @Parcelize data class RequestingApptReviews(val info: List<Appointment.Booked>?) : Status()
        }
    }

    sealed class Input {
        data class ShowApptReviews(val appointmentsToReview: List<Appointment.Booked>) : Input()
    }

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
        data class GetApptReviewsToRequestResult(val result: Try<List<Appointment.Booked>>) : Msg()
        data class ShowApptReviewsPopUp(val popUpMessage: PopUpMessage) : Msg()
    }

    /**
     * Implementing PopUpMessagesDeps exposes popUpMessagesManager to code written against that
     * interface.
     */
    class Deps(
        val context: Context,
        val appointmentsRepository: AppointmentsRepository,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val cache: ApptReviewsCache,
        val router: Router,
        override val popUpMessagesManager: PopUpMessagesManager,
    ) : PopUpMessagesDeps

    object Effects {
        /** For each customer signed in: their past appointments that can be rated, not rated and not asked about yet. */
        object GetApptReviewsToRequest : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.currentCustomerRepository.customer.filterNotNull().map { it.id }.distinctUntilChanged().map {
                // filterNotNull skips the moments when no one is signed in, and
                // distinctUntilChanged on the id skips updates of the same customer. For example,
                // customers A, A updated, null, A, B load for A and B only, because the null is
                // dropped and the three As collapse. A summary without appointments gives an empty
                // list, and a failure passes on as it is.
                Msg.GetApptReviewsToRequestResult(
                    when (val result = deps.appointmentsRepository.getCustomerBookingSummary()) {
                        is Try.Success -> Try.Success(
                            result.value.appointments?.pastAppointments.orEmpty()
                                .filter { appt -> appt.canRate && appt.rating == null && !deps.cache.wasRequested(appt.id) }
                        )
                        is Try.Failure -> result
                    }
                )
            }
        })

        /** What the review worker hands back. */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.cache.requests.filterNotNull().map { Msg.InputReceived(Input.ShowApptReviews(it)) }
        })

        /** The review worker, sent to check [clientApptInfo] again. */
        data class SendApptReviewRequest(val clientApptInfo: List<Appointment.Booked>) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            val customerId = deps.currentCustomerRepository.currentCustomer()?.id
            // With no signed-in customer, nothing is marked and no worker is sent.
            if (customerId != null) {
                // Marked first, so a look-up that runs before the worker ends already skips these
                // ids.
                deps.cache.markRequested(clientApptInfo.map { it.id })
                // One work request carries the customer id and all the ids.
                WorkManager.getInstance(deps.context).enqueue(ApptReviewWorker.request(customerId, clientApptInfo.map { it.id }))
            }
        })

        /**
         * SubscribeToInputs collects a StateFlow. It drops this null through filterNotNull, and
         * without the reset the StateFlow would replay the same list to every later subscriber. An
         * equal list set twice in a row also arrives only once.
         */
        object ClearApptReviewsRequestFlow : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.cache.requests.value = null })
    }
}
