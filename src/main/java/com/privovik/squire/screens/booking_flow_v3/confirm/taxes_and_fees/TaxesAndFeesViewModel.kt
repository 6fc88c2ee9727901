/*
 * Runs the taxes sheet's update loop. A fresh start and a restore after process death both request
 * the cart again; a restore keeps the saved lines shown in the meantime.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class TaxesAndFeesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: TaxesAndFees.Deps,
) : EffektViewModel<TaxesAndFees.State, TaxesAndFees.Msg, TaxesAndFees.Deps>(
    TaxesAndFees.init(),
    { Upd(it, setOf(TaxesAndFees.Effects.LoadCart)) },
    TaxesAndFees::update,
    deps, savedStateHandle,
)
