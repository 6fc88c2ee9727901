/*
 * Runs the appointment details screen as a message-driven view model. Its first state carries the
 * screen arguments, starts in loading, and gets its reviews flag from the feature config.
 * AppointmentDetails supplies the restore and update functions that handle every later message.
 * The class also serves as the parent listener for three child screens, so their outputs enter the
 * same update loop as the screen's own messages.
 */
package com.privovik.squire.screens.appointment_details

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.upd
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromo
import com.privovik.squire.screens.appointment_details.cancel.AppointmentCancel
import com.privovik.squire.screens.appt_reviews.main.ApptReviews
import javax.inject.Inject

/**
 * The reviews flag is read from the config provider once, when the view model is built, and a
 * later config change does not alter it.
 */
class AppointmentDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AppointmentDetails.Deps
) : EffektViewModel<AppointmentDetails.State, AppointmentDetails.Msg, AppointmentDetails.Deps>(
    initialUpd = AppointmentDetails.State(
        args = deps.args,
        isLoading = true,
        ratingsEnabled = FeatureConfig.clientReviews.isEnabled(deps.configProvider),
    ).run {
        /**
         * Inside run the receiver is the new state, so apptId here is read from that state. The
         * first update pairs it with three effects: loading the sale order for that appointment,
         * and subscribing to auth state and to inputs.
         */
        upd(
            state = this,
            effects = setOf(
                AppointmentDetails.Effects.GetSaleOrder(apptId),
                AppointmentDetails.Effects.SubscribeToAuthState,
                AppointmentDetails.Effects.SubscribeToInputs
            )
        )
    },
    restore = AppointmentDetails::restore,
    update = AppointmentDetails::update,
    deps = deps,
    savedStateHandle = savedStateHandle,
),
    AppointmentCancel.ParentListener,
    AppointmentAddPromo.ParentListener,
    ApptReviews.ParentListener {

    // Each child output is wrapped in its own ChildOutput message type. The update function can
    // then tell which child sent it and handle it like any other message.
    override fun onApptReviewsOutput(output: ApptReviews.Output) {
        dispatch(AppointmentDetails.Msg.ChildOutput.AppointmentReviewsOutput(output))
    }

    override fun onAddPromoOutput(output: AppointmentAddPromo.Output) {
        dispatch(AppointmentDetails.Msg.ChildOutput.AppointmentAddPromoOutput(output))
    }

    override fun onAppointmentCancelOutput(output: AppointmentCancel.Output) {
        dispatch(AppointmentDetails.Msg.ChildOutput.AppointmentCancelOutput(output))
    }
}
