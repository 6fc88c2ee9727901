package com.privovik.squire.screens.booking_flow_v3.new_feature

import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType

/** Whether the customer has seen a new feature's modal. */
interface NewFeatureStorage {
    fun markSeen(newFeatureType: NewFeatureType)
    fun isSeen(): Boolean
    fun clear()
}
