package com.privovik.squire.screens.booking_flow_v3.confirm.processing

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class BookingProcessingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingProcessing.Deps,
) : EffektViewModel<BookingProcessing.State, BookingProcessing.Msg, BookingProcessing.Deps>(
    BookingProcessing.init(),
    // A checkout running when the process died did not come back with it: restored, none runs
    { Upd(it.copy(isProcessing = false), setOf(BookingProcessing.Effects.SubscribeToInputs)) },
    BookingProcessing::update,
    deps, savedStateHandle,
)
