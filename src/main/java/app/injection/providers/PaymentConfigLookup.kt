package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

import text.PrefixMatcher

class PaymentConfigLookup(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>,
    val kind: Int
) : Function0<Any> {
    override fun invoke() : Any = when (kind) {
        // Only kind 0 returns a Boolean, the "pk_live" prefix check. All other kinds return a
        // configuration property.
        0 -> PrefixMatcher.startsWith(paymentConfigurationProvider.get().X, "pk_live", false)
        1 -> paymentConfigurationProvider.get().X
        2 -> paymentConfigurationProvider.get().Y
        3 -> paymentConfigurationProvider.get().X
        else -> paymentConfigurationProvider.get().Y
    }
}
