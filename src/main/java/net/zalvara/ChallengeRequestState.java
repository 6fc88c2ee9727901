/*
 * Resumable state for a suspended call on a C_2 transaction: on resume it saves the incoming
 * value, flags status and re-enters transaction.b with null and itself.
 */
package net.zalvara;

import com.stripe.android.stripe3ds2.transactions.ChallengeRequestData;

public final class ChallengeRequestState extends tf.c_2 {
    public ChallengeRequestData data;
    public Object result;
    public int status;
    public final com.stripe.android.stripe3ds2.transaction.C_2 transaction;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 0x80000000 equals Integer.MIN_VALUE, so only the top bit is set and the low bits
        // survive.
        this.status |= 0x80000000;
        return this.transaction.b((Object)null, this);
    }

    public ChallengeRequestState(com.stripe.android.stripe3ds2.transaction.C_2 transaction, rf.e_2 continuation) {
        super(continuation);
        this.transaction = transaction;
    }
}
