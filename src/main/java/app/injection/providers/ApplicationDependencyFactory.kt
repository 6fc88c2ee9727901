/*
 * Returns PaymentConfiguration.getInstance for the provided application on every get, so the SDK's
 * shared configuration must already be initialized.
 */
package app.injection.providers

import android.app.Application

import javax.inject.Provider

import com.stripe.android.PaymentConfiguration

import dagger.internal.Factory as InjectionFactory

class ApplicationDependencyFactory(
    val applicationProvider: Provider<Application>
) : InjectionFactory<Any> {

    override fun get(): Any {
        val application = applicationProvider.get()
        return PaymentConfiguration.getInstance(application)
    }
}
