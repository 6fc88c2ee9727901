/*
 * Declares remote-config feature flags and numeric settings as typed values, each pairing a remote
 * key with a default, plus a registry of every declared entry. Toggle entries read their boolean
 * through isEnabled and LongValue entries read through fetch, each asking ConfigProvider only for
 * firebaseKey. IntValue has no lookup of its own. The companion holds one shared instance per
 * feature, and allFeatures gathers them all so callers can walk the whole set.
 */
package com.privovik.squire.android.app

import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.resources.Image
import com.privovik.resources.Text

/**
 * The out variance lets Boolean, Long and Int entries all be held as FeatureConfig<Any>, which is
 * how allFeatures mixes them in one list.
 */
sealed class FeatureConfig<out T> {
    abstract val firebaseKey: String
    abstract val default: T

    sealed class Toggle : FeatureConfig<Boolean>() {
        /**
         * Returns whatever the provider yields for firebaseKey; this method does not read the
         * default field.
         */
        fun isEnabled(configProvider: ConfigProvider): Boolean {
            return configProvider.getBoolean(firebaseKey)
        }

        /**
         * Adds title, description and image to a toggle; every shared toggle in the companion is
         * Silent, so none uses this shape.
         */
        data class Promotable(
            override val firebaseKey: String,
            override val default: Boolean,
            val title: Text,
            val description: Text,
            val image: Image,
        ) : Toggle()

        data class Silent(
            override val firebaseKey: String,
            override val default: Boolean,
        ) : Toggle()
    }

    /**
     * Unlike IntValue, this type carries its own read, fetch, which goes through getLong.
     */
    data class LongValue(
        override val firebaseKey: String,
        override val default: Long,
    ) : FeatureConfig<Long>() {

        fun fetch(configProvider: ConfigProvider): Long {
            return configProvider.getLong(firebaseKey)
        }
    }

    data class IntValue(
        override val firebaseKey: String,
        override val default: Int,
    ) : FeatureConfig<Int>()

    companion object {

        /**
         * Each entry is a data class, so two entries are equal when both key and default match;
         * such a pair would count as one in allFeatures.
         */
        val googleSignIn = Toggle.Silent(firebaseKey = "GoogleSignIn", default = true)
        val googlePay = Toggle.Silent(firebaseKey = "GooglePay", default = true)
        val mapSearch = Toggle.Silent(firebaseKey = "MapSearch", default = false)
        val bookNoPay = Toggle.Silent(firebaseKey = "book-no-pay", default = true)
        val showUnavailableTimeslots = Toggle.Silent(firebaseKey = "ShowUnavailableTimeslots", default = false)
        val waitingLists = Toggle.Silent(firebaseKey = "waiting-lists", default = true)
        val fullstorySampling = Toggle.Silent(firebaseKey = "fullstory-sampling", default = false)
        val deleteOrDisableAccount = Toggle.Silent(firebaseKey = "DeleteOrDisableAccount", default = true)
        val allowDisabledAccountRestoration = Toggle.Silent(firebaseKey = "AllowDisabledAccountRestoration", default = true)
        val darkModeSupport = Toggle.Silent(firebaseKey = "DarkModeSupport", default = false)
        val payFacSupport = Toggle.Silent(firebaseKey = "PayFacSupport", default = false)

        val minDaysBetweenShowingOptionalUpdate = LongValue(firebaseKey = "MinDaysBetweenShowingOptionalUpdate", default = 7L)
        val clientAppLocationsLimit = IntValue(firebaseKey = "client-app-locations-limit", default = 10)

        val groupAppointments = Toggle.Silent(firebaseKey = "group-appointments", default = false)
        val announceGroupAppointments = Toggle.Silent(firebaseKey = "announce-group-appointments", default = false)

        val flexibleTipping = Toggle.Silent(firebaseKey = "flexible-tipping", default = false)

        val clientReviews = Toggle.Silent(firebaseKey = "client-reviews", default = false)
        /**
         * Plain literals such as 1 are typed as Long here because the parameter is Long, so no L
         * suffix is needed.
         */
        val inAppReviewPreviousBookingsCountForInterstitial = LongValue(firebaseKey = "InAppReviewPreviousBookingsCountForInterstitial", default = 1)
        val inAppReviewPreviousBookingsCountForDirectFlow = LongValue(firebaseKey = "InAppReviewPreviousBookingsCountForDirectFlow", default = 3)
        val inAppReviewPopUpDaysBetweenNps = LongValue(firebaseKey = "inAppReviewPopUpDaysBetweenNPS", default = 3)

        val forceUpdate = Toggle.Silent(firebaseKey = "force-update", default = true)

        val customerSurveysClients = Toggle.Silent(firebaseKey = "customer-surveys-clients", default = false)
        val minAppointmentForNps = LongValue(firebaseKey = "min-appointment-for-nps", default = 2)

        /**
         * The union keeps first-seen order, left set then right, and toList gives all 23 companion
         * entries; entries equal to each other would collapse to one.
         */
        val allFeatures = (
            setOf(
                googleSignIn,
                googlePay,
                mapSearch,
                showUnavailableTimeslots,
                waitingLists,
                deleteOrDisableAccount,
                allowDisabledAccountRestoration,
                darkModeSupport,
                payFacSupport,
                minDaysBetweenShowingOptionalUpdate,
                inAppReviewPreviousBookingsCountForInterstitial,
                inAppReviewPreviousBookingsCountForDirectFlow,
                inAppReviewPopUpDaysBetweenNps,
                clientAppLocationsLimit,
            ) + setOf(
                forceUpdate,
                minAppointmentForNps,
                customerSurveysClients,
                fullstorySampling,
                groupAppointments,
                announceGroupAppointments,
                bookNoPay,
                flexibleTipping,
                clientReviews,
            )
        ).toList()
    }
}
