/*
 * Builds an AnalyticsRequestFactory from the application's package manager, package info and
 * package name. The Stripe publishable key and the application info are passed as providers, so
 * they are read later, not up front. A new factory is built on each get.
 */
package app.injection.providers

import android.app.Application
import android.content.pm.PackageInfo

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

import errors.ExceptionMapper
import outcomes.Failure
import analytics.AnalyticsRequestFactory
import analytics.ApplicationInfoSource

import injection.InjectionFactory

class AnalyticsRequestFactoryProvider(
    val applicationProvider: Provider<Application>,
    val paymentConfigurationProvider: Provider<PaymentConfiguration>
) : InjectionFactory {
    override fun get(): Any {
        val application = applicationProvider.get()
        val packageManager = application.packageManager
        // A null package name becomes an empty string for the package name argument.
        val packageName = application.packageName ?: ""

        return AnalyticsRequestFactory(
            packageManager,
            try {
                application.packageManager.getPackageInfo(application.packageName, 0)
            } catch (e: Throwable) {
                // Any throwable from the lookup is mapped to a Failure, and the let below turns
                // that Failure into a null package info.
                ExceptionMapper.toFailure(e)
            }.let { if (!(it is Failure)) (it as PackageInfo?) else null },
            packageName,
            PaymentConfigKeyProvider(paymentConfigurationProvider, 0),
            ApplicationInfoSource(application).let { ScreenDependencyProvider(it, 0) }
        )
    }
}
