package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

import injection.InjectionFactory

class PaymentConfigSecondaryValueFactory(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>
) : InjectionFactory {
    override fun get(): Any {

        // Kind 2 reads property Y on each invoke.
        return PaymentConfigLookup(paymentConfigurationProvider, 2)
    }
}
