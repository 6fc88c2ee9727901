package com.privovik.squire.screens.booking_flow_v3.new_feature

/** The new-feature modal in the booking flow. */
object NewFeature {
    sealed class Output {
        data object Dismissed : Output()
    }

    interface ParentListener {
        fun onNewFeatureOutput(output: Output)
    }
}
