/*
 * Resumption object for the loader's k step: it stores the resumed result, flags re-entry and
 * calls k again with this continuation.
 */
package app.paymentsheet.loader;

import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import continuation.ContinuationBase;
import coroutines.Continuation;

public final class LoadSavedPaymentMethodsContinuation extends ContinuationBase {
    public Object result;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadSavedPaymentMethodsContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting only bit 31 keeps the lower bits; state 2 becomes 0x80000002.
        this.suspendState |= Integer.MIN_VALUE;
        // Both other arguments are null, so this continuation is the only carrier of state into k.
        return this.paymentSheetLoader.k(null, null, this);
    }
}
