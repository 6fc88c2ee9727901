/*
 * Adapts a value delivered through Callback into a call on an untyped one-argument function, with
 * the conversion picked by a variant fixed at construction. On the bank account path, the internal
 * collection result is mapped to the public instant-debits result before the function runs;
 * otherwise the value is only cast and forwarded.
 */
package payments

import callbacks.Callback
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountForInstantDebitsResult
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResultInternal
import com.stripe.android.stripe3ds2.transaction.ChallengeResult

// Variant 0 converts a bank account collection result for instant debits;
// any other variant passes a challenge result through unchanged.
class ResultCallbackAdapter(callback: Any, private val variant: Int) : Callback<Any?> {

    /**
     * A callback that is not a one-argument function fails here at construction with
     * ClassCastException, not later in onResult.
     */
    @Suppress("UNCHECKED_CAST")
    private val callback: (Any?) -> Unit = callback as (Any?) -> Unit

    override fun onResult(result: Any?) {
        when (variant) {
            0 -> {
                // A result of another type throws ClassCastException here, and the callback never
                // runs.
                val resultInternal = result as CollectBankAccountResultInternal
                val converted =
                    when (resultInternal) {
                        is CollectBankAccountResultInternal.Cancelled -> {
                            CollectBankAccountForInstantDebitsResult.Cancelled
                        }
                        is CollectBankAccountResultInternal.Completed -> {
                            val response = resultInternal.X
                            val stripeIntent = response.X
                            // When response.X is null, even a completed collection is reported as
                            // Failed with an IllegalArgumentException.
                            if (stripeIntent == null) {
                                CollectBankAccountForInstantDebitsResult.Failed(
                                    IllegalArgumentException(
                                        "StripeIntent not set for this session"
                                    )
                                )
                            } else {
                                val instantDebitsData = response.Z
                                // The intent is checked first, so when both values are missing the
                                // intent message is the one reported.
                                if (instantDebitsData == null) {
                                    CollectBankAccountForInstantDebitsResult.Failed(
                                        IllegalArgumentException("instant debits data cannot be null")
                                    )
                                } else {
                                    // Completed is built only when both values are non-null,
                                    // passing the intent and three fields of instantDebitsData in
                                    // order.
                                    CollectBankAccountForInstantDebitsResult.Completed(
                                        stripeIntent,
                                        instantDebitsData.X,
                                        instantDebitsData.Y,
                                        instantDebitsData.Z,
                                    )
                                }
                            }
                        }
                        is CollectBankAccountResultInternal.Failed -> {
                            // The internal failure's X is carried through unchanged as the failure
                            // value.
                            CollectBankAccountForInstantDebitsResult.Failed(resultInternal.X)
                        }
                    }

                callback(converted)
            }
            else -> {
                // Any variant other than 0 requires a ChallengeResult, so a mismatched result
                // throws before the callback runs.
                val challengeResult = result as ChallengeResult
                callback(challengeResult)
            }
        }
    }
}
