/*
 * Plugs the init and update of BookingAgreementPrompts into the shared view model.
 */
package com.privovik.squire.screens.booking_flow_v3.agreement_prompts

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

/**
 * A state given back without agreements loads them again; one that has them runs no effect and
 * does not fetch again.
 */
class BookingAgreementPromptsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingAgreementPrompts.Deps,
) : EffektViewModel<BookingAgreementPrompts.State, BookingAgreementPrompts.Msg, BookingAgreementPrompts.Deps>(
    BookingAgreementPrompts.init(),
    { Upd(it, if (it.agreements == null) setOf(BookingAgreementPrompts.Effects.LoadAgreements) else emptySet()) },
    BookingAgreementPrompts::update,
    deps, savedStateHandle,
)
