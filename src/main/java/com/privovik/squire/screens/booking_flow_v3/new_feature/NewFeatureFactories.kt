/*
 * Builds the new-feature Deps and its storage; every argument comes from the booking package's
 * get, the Deps' three by inferred type and the storage's named as SharedPreferences.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.content.SharedPreferences
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get

class `NewFeature$Deps__Factory` : BookingFactory<NewFeature.Deps>({ NewFeature.Deps(it.get(), it.get(), it.get()) })

class NewFeatureStorageImpl__Factory : BookingFactory<NewFeatureStorageImpl>({ NewFeatureStorageImpl(it.get<SharedPreferences>()) })
