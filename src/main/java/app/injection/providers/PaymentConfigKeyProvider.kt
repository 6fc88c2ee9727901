/*
 * Yields the current publishable key lazily, reading the configuration again on each get.
 */
package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider

class PaymentConfigKeyProvider(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>,
    val kind: Int
) : Provider<Any> {
    /**
     * Both branches return publishableKey, so kind does not change the result.
     */
    override fun get() : Any = when (kind) {
        0 -> paymentConfigurationProvider.get().publishableKey
        else -> paymentConfigurationProvider.get().publishableKey
    }
}
