package com.privovik.squire.screens.booking_flow_v3.new_feature.data

import android.os.Parcelable
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

/** The features the new-feature modal announces. */
enum class NewFeatureType { GroupAppointment }

/** Which feature the modal announces. */
@Parcelize
data class NewFeatureArgs(val featureType: NewFeatureType) : Parcelable

/** What the modal shows for a feature. */
data class FeatureInfo(val featureType: NewFeatureType, val title: Text, val description: Text, val buttonText: Text)
