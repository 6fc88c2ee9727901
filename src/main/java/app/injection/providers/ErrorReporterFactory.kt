/*
 * Gets the analytics request factory and executor from their providers on every get and combines
 * them into a new RealErrorReporter.
 */
package app.injection.providers

import com.stripe.android.payments.core.analytics.RealErrorReporter

import javax.inject.Provider

import analytics.AnalyticsRequestExecutor
import analytics.AnalyticsRequestFactory

import injection.InjectionFactory

class ErrorReporterFactory(
    val analyticsRequestFactoryProvider: Provider<AnalyticsRequestFactory>,
    val analyticsRequestExecutorProvider: Provider<AnalyticsRequestExecutor>
) : InjectionFactory {
    override fun get(): Any {
        val analyticsRequestFactory = analyticsRequestFactoryProvider.get()
        val analyticsRequestExecutor = analyticsRequestExecutorProvider.get()

        // RealErrorReporter takes the executor first and the factory second, which is the reverse
        // of this class's constructor order.
        return RealErrorReporter(analyticsRequestExecutor, analyticsRequestFactory)
    }
}
