package com.privovik.squire.screens.booking_flow_v3.confirm

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import javax.inject.Inject

class BookingConfirmFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingConfirmFlow.Deps,
) : EffektViewModel<BookingConfirmFlow.State, BookingConfirmFlow.Msg, BookingConfirmFlow.Deps>(
    BookingConfirmFlow.init(),
    BookingConfirmFlow::restore,
    BookingConfirmFlow::update,
    deps, savedStateHandle,
)
