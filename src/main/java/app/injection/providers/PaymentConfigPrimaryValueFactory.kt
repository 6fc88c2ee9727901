package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

import injection.InjectionFactory

class PaymentConfigPrimaryValueFactory(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>
) : InjectionFactory {
    override fun get(): Any {

        // Kind 1 reads property X on each invoke.
        return PaymentConfigLookup(paymentConfigurationProvider, 1)
    }
}
