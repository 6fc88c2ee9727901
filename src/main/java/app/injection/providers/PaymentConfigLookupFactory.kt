/*
 * Returns a new PaymentConfigLookup with kind 0, which checks on each call whether the publishable
 * key starts with pk_live.
 */
package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

import dagger.internal.Factory as InjectionFactory

class PaymentConfigLookupFactory(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>
) : InjectionFactory<Any> {
    override fun get(): Any {

        return PaymentConfigLookup(paymentConfigurationProvider, 0)
    }
}
