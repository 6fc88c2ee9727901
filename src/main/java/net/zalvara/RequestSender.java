/*
 * Coroutine body that sends body to url through ConnectionProvider.sendRequest and returns the
 * response. A thrown error is passed to a1.f_2.C. When nf.p_2.a finds a failure in the result, it
 * first goes to the owner's errorReporter and is then rethrown wrapped in SDKRuntimeException.
 * Because reporting comes before the throw, the reporter sees every failure this method throws.
 */
package net.zalvara;

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException;

public final class RequestSender extends tf.j_2 implements Af.m_2 {
    public Object scope;
    public final ConnectionProvider owner;
    public final String url;
    public final String body;

    public RequestSender(ConnectionProvider owner, String url, String body, rf.e_2 cont) {
        super(2, cont);
        this.owner = owner;
        this.url = url;
        this.body = body;
    }

    /**
     * Copies owner, url and body into a new sender bound to the given completion, and stores value
     * as its scope.
     */
    public final rf.e_2 create(Object value, rf.e_2 completion) {
        RequestSender sender = new RequestSender(this.owner, this.url, this.body, completion);
        sender.scope = value;
        return (rf.e_2) sender;
    }

    public Object invoke(Object scope, Object completion) {
        return ((RequestSender) this.create(scope, (rf.e_2) completion))
                .invokeSuspend(nf.L_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object suspended = sf.a_2.COROUTINE_SUSPENDED;
        a1.f_2.r0($result);
        Vg.F_2 scope = (Vg.F_2) this.scope;
        Object response;
        try {
            int companion = nf.p_2.Y;
            response = ConnectionProvider.sendRequest(this.owner, this.url, this.body);
        } catch (Throwable error) {
            int companion = nf.p_2.Y;
            response = a1.f_2.C(error);
        }

        Throwable failure = nf.p_2.a(response);
        if (failure != null) {
            ((Qd.f_2) this.owner.errorReporter).c(failure);
        }
        Throwable cause = nf.p_2.a(response);
        if (cause != null) {
            throw new SDKRuntimeException(cause);
        }
        return response;
    }
}
