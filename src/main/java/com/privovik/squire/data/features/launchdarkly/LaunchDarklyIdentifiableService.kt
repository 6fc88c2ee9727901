/*
 * Rebuilds the LaunchDarkly context whenever the customer or booking flow changes, identifies with
 * it, then reads each feature's variation for analytics; nothing runs until start.
 */
package com.privovik.squire.data.features.launchdarkly

import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.privovik.common.analytics.AnalyticsAggregatorService
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.fullstory.FullStoryManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn

/**
 * Identifies the current customer (with the brand and the booking's attributes) to LaunchDarkly and
 * FullStory on each change, and gives analytics the flag values for that context.
 */
class LaunchDarklyIdentifiableService(
    private val client: LDClient,
    private val currentCustomerRepository: CurrentCustomerV3Repository,
    private val brandInfoProvider: BrandInfoProvider,
    private val scope: CoroutineScope,
    private val bookingContextInfo: BookingLaunchDarklyContextInfoFlow,
    private val fullStoryManager: FullStoryManager,
    private val analytics: AnalyticsAggregatorService,
) {
    fun start() {
        // combine waits until both flows have emitted once, then reruns identify on any change;
        // the Job lasts until scope is cancelled, and each start adds another collector.
        combine(currentCustomerRepository.customer, bookingContextInfo, ::identify).launchIn(scope)
    }

    private fun identify(customer: Customer?, booking: Map<String, String>) {
        // Signed-out users share the anonymous key; booking attributes are set after brand, so a
        // booking entry named brand would overwrite it.
        val context = (customer?.let { LDContext.builder(it.id).name("${it.name.first} ${it.name.last}").set("email", it.email) }
            ?: LDContext.builder(ANONYMOUS_KEY).anonymous(true))
            .set("brand", brandInfoProvider.brandName)
            .apply { booking.forEach { (name, value) -> set(name, value) } }
            .build()
        client.identify(context)
        // FullStory is told only about signed-in customers; signing out leaves its identity
        // unchanged.
        customer?.let(fullStoryManager::identify)
        // Values are keyed by firebaseKey and sent as strings: a toggle gives "true" or "false",
        // any other feature an int, e.g. a default of 3.0 is read as 3.
        analytics.updateFeatureFlags(FeatureConfig.allFeatures.associate {
            it.firebaseKey to when (it) {
                is FeatureConfig.Toggle -> client.boolVariation(it.firebaseKey, it.default)
                else -> client.intVariation(it.firebaseKey, (it.default as Number).toInt())
            }.toString()
        })
    }

    private companion object {
        const val ANONYMOUS_KEY = "anonymous"
    }
}
