/*
 * Reads one field of the current PaymentConfiguration each time it is invoked, with kind choosing
 * the field.
 */
package app.injection.providers

import com.stripe.android.PaymentConfiguration

import javax.inject.Provider


class PaymentConfigLookup(
    val paymentConfigurationProvider: Provider<PaymentConfiguration>,
    val kind: Int
) : Function0<Any?> {
    override fun invoke() : Any? = when (kind) {
        // This case-sensitive prefix check makes kind 0 return a Boolean. Kinds 1 and 3 both
        // return the key, and kind 2 and any other value return the account id.
        0 -> paymentConfigurationProvider.get().publishableKey.startsWith("pk_live", false)
        1 -> paymentConfigurationProvider.get().publishableKey
        2 -> paymentConfigurationProvider.get().stripeAccountId
        3 -> paymentConfigurationProvider.get().publishableKey
        else -> paymentConfigurationProvider.get().stripeAccountId
    }
}
