package com.privovik.pop_up_messages

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import javax.inject.Inject

/** The pop-up messages' headless loop, kept by the root flow while the app runs. */
class PopUpMessagesHeadlessViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: PopUpMessagesHeadless.Deps,
) : EffektViewModel<PopUpMessagesHeadless.State, PopUpMessagesHeadless.Msg, PopUpMessagesHeadless.Deps>(
    PopUpMessagesHeadless.init,
    PopUpMessagesHeadless::restore,
    PopUpMessagesHeadless::update,
    deps, savedStateHandle,
)
