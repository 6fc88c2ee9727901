/*
 * Resumption object for the DefaultPaymentSheetLoader.g step: it stores the resumed result, flags
 * re-entry in suspendState and calls g again, passing itself as the only carrier of state.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import continuation.ContinuationBase;
import coroutines.Continuation;

public final class LoadClientSecretContinuation extends ContinuationBase {
    public Object result;
    public final DefaultPaymentSheetLoader paymentSheetLoader;
    public int suspendState;
    public String stringArg;
    public String stringArg2;

    public LoadClientSecretContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a state of 2 becomes 0x80000002 and
        // the lower bits survive.
        this.suspendState |= Integer.MIN_VALUE;
        // Both other arguments are null; only this continuation carries information into the call.
        return DefaultPaymentSheetLoader.g(this.paymentSheetLoader, null, null, this);
    }
}
