/*
 * Returns a new PaymentConfigLookup with kind 1, a function that reads the current publishable key
 * each time it is called.
 */
package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

import dagger.internal.Factory as InjectionFactory

class PaymentConfigPrimaryValueFactory(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>
) : InjectionFactory<Any> {
    override fun get(): Any {

        return PaymentConfigLookup(paymentConfigurationProvider, 1)
    }
}
