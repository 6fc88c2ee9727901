/*
 * Resumable state for ChallengeRunner.submit: on resume it stores the incoming value, sets the top
 * bit of status while keeping the low bits, and calls owner.submit with itself.
 */
package net.zalvara;

public final class ChallengeSubmitContinuation extends tf.c_2 {
    public int status;
    public Object result;
    public ChallengeRunner challenger;
    public final ChallengeRunner owner;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.status |= Integer.MIN_VALUE;
        return this.owner.submit(this);
    }

    public ChallengeSubmitContinuation(ChallengeRunner owner, rf.e_2 cont) {
        super(cont);
        this.owner = owner;
    }
}
