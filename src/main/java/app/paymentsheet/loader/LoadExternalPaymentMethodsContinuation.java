/*
 * Resumption object for DefaultPaymentSheetLoader.e: it stores the resumed value, flags re-entry
 * and calls e again with itself.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import continuation.ContinuationBase;
import coroutines.Continuation;

public final class LoadExternalPaymentMethodsContinuation extends ContinuationBase {
    public Object result;
    public Object result2;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadExternalPaymentMethodsContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The resumed value goes into result2, not result, which keeps whatever it held before.
        this.result2 = result;
        // Only the sign bit is set; state 1 becomes 0x80000001.
        this.suspendState |= Integer.MIN_VALUE;
        // Both middle arguments are null; state reaches e only through this continuation.
        return DefaultPaymentSheetLoader.e(this.paymentSheetLoader, null, null, this);
    }
}
