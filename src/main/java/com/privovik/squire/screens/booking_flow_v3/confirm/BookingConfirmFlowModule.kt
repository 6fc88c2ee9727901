package com.privovik.squire.screens.booking_flow_v3.confirm

import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntry
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfo
import com.privovik.squire.screens.otp.OtpFlow
import toothpick.config.Module

/** The confirmation's sheets and the OTP flow report to its view model; the OTP flow's answers reach the your-info sheet. */
class BookingConfirmFlowModule(fragment: BookingConfirmFlowFragment) : Module() {
    init {
        bind(CardEntry.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(EditYourInfo.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(OtpFlow.ParentListener::class.java).toProviderInstance { fragment.viewModel }
        bind(EditYourInfo.Inputs::class.java).toInstance(EditYourInfo.Inputs())
    }
}
