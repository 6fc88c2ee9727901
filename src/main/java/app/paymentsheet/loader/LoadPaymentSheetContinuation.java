/*
 * Resumption object for the loader's h step. Its fields have room for a loader, configuration,
 * metadata, strings, a map and two flags that may be kept across a pause. invokeSuspend stores the
 * result, flags re-entry and calls h again with itself.
 */
package app.paymentsheet.loader;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;
import com.stripe.android.paymentsheet.PaymentSheet$Configuration;
import com.stripe.android.paymentsheet.state.DefaultPaymentSheetLoader;

import java.util.Map;

import continuation.ContinuationBase;
import coroutines.Continuation;

public final class LoadPaymentSheetContinuation extends ContinuationBase {
    /**
     * None of these fields are assigned in this class, so each starts as null or false until the
     * loader writes it.
     */
    public DefaultPaymentSheetLoader loader;
    public PaymentSheet$Configuration configuration;
    public PaymentMethodMetadata paymentMethodMetadata;
    public String stringArg;
    public Map mapArg;
    public String stringArg2;
    public Object objectArg;
    public boolean booleanArg;
    public boolean booleanArg2;
    public Object result;
    public int suspendState;
    public final DefaultPaymentSheetLoader paymentSheetLoader;

    public LoadPaymentSheetContinuation(DefaultPaymentSheetLoader paymentSheetLoader, Continuation continuation) {
        this.paymentSheetLoader = paymentSheetLoader;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks re-entry while the lower bits stay, so state 1 becomes 0x80000001.
        this.suspendState |= Integer.MIN_VALUE;
        // All other arguments are null or false; the fields above and this object carry the state
        // into h.
        return this.paymentSheetLoader.h(null, null, null, null, false, false, null, this);
    }
}
