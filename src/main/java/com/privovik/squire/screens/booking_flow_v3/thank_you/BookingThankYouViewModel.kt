package com.privovik.squire.screens.booking_flow_v3.thank_you

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.squire.android.app.FeatureConfig
import javax.inject.Inject

/**
 * The flexible-tipping flag is read on every construction, since init is always evaluated as an
 * argument. restore keeps the restored state's tipsEnabled, so a restored sheet keeps its earlier
 * value.
 */
class BookingThankYouViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingThankYou.Deps,
) : EffektViewModel<BookingThankYou.State, BookingThankYou.Msg, BookingThankYou.Deps>(
    BookingThankYou.init(deps.args, FeatureConfig.flexibleTipping.isEnabled(deps.configProvider)),
    BookingThankYou::restore,
    BookingThankYou::update,
    deps, savedStateHandle,
)
