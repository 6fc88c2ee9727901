/*
 * Builds the modal's view model from injected dependencies. The starting state holds the arguments
 * and carries an effect that stores their feature type as seen. NewFeature's restore and update
 * then derive later state from saved state and from incoming messages.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.withEffect
import javax.inject.Inject

class NewFeatureViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: NewFeature.Deps,
) : EffektViewModel<NewFeature.State, NewFeature.Msg, NewFeature.Deps>(
    // The modal counts as seen as soon as it is opened.
    NewFeature.State(deps.args).withEffect(
        NewFeature.Effects.StoreNewFeatureModalSeen(deps.args.featureType)
    ),
    NewFeature::restore,
    NewFeature::update,
    deps,
    savedStateHandle,
)
