/*
 * Returns a new PaymentConfigLookup with kind 2, a function that reads the current Stripe account
 * id each time it is called.
 */
package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

import dagger.internal.Factory as InjectionFactory

class PaymentConfigSecondaryValueFactory(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>
) : InjectionFactory<Any> {
    override fun get(): Any {

        return PaymentConfigLookup(paymentConfigurationProvider, 2)
    }
}
