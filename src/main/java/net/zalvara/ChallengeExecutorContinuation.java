/*
 * Resumable state for a suspended call on a v_2 owner. When resumed, invokeSuspend stores the
 * incoming value in result, flags status and calls owner.b again with null and this same object.
 * The other public fields are only declared here; nothing in this class reads them.
 */
package net.zalvara;

import com.stripe.android.stripe3ds2.transaction.ChallengeRequestExecutor$Config;
import com.stripe.android.stripe3ds2.transaction.InitChallengeArgs;

public final class ChallengeExecutorContinuation extends tf.c_2 {
    public int status;
    public InitChallengeArgs args;
    public com.stripe.android.stripe3ds2.transaction.v_2 handle;
    public RequestExecutorFactory executorFactory;
    public ChallengeRequestExecutor$Config cfg;
    public Object result;
    public com.stripe.android.stripe3ds2.transaction.v_2 handler;
    public final com.stripe.android.stripe3ds2.transaction.v_2 owner;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and keeps the low bits, so a status of
        // 2 becomes 0x80000002.
        this.status |= Integer.MIN_VALUE;
        return this.owner.b((Object) null, this);
    }

    public ChallengeExecutorContinuation(com.stripe.android.stripe3ds2.transaction.v_2 owner, rf.e_2 cont) {
        super(cont);
        this.owner = owner;
    }
}
