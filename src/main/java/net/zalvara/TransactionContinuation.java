/*
 * Resumable state for a suspended call on a g_2 owner. On resume it saves the incoming value in
 * result and flags status, then re-enters through the static g_2.a with owner, null and itself.
 * The transaction and data fields are only declared here.
 */
package net.zalvara;

import com.stripe.android.stripe3ds2.transactions.ChallengeRequestData;

public final class TransactionContinuation extends tf.c_2 {
    public int status;
    public Object result;
    public com.stripe.android.stripe3ds2.transaction.g_2 transaction;
    public ChallengeRequestData data;
    public final com.stripe.android.stripe3ds2.transaction.g_2 owner;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit while keeping the low bits, so a status of 1 becomes 0x80000001.
        this.status |= Integer.MIN_VALUE;
        return com.stripe.android.stripe3ds2.transaction.g_2.a(this.owner, (Object) null, this);
    }

    public TransactionContinuation(com.stripe.android.stripe3ds2.transaction.g_2 owner, rf.e_2 cont) {
        super(cont);
        this.owner = owner;
    }
}
