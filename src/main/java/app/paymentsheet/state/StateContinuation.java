/*
 * Holds resume state for PaymentSheetViewModel.restoreState. When resumed, it records the value,
 * sets the sign bit of state and calls restoreState again with owner and itself. It returns
 * whatever that call returns, including the suspended marker.
 */
package app.paymentsheet.state;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {

    public final PaymentSheetViewModel owner;

    public int state;

    public Object result;

    public PaymentSheetViewModel viewModel;

    public String sessionId;

    public StateContinuation(PaymentSheetViewModel owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return PaymentSheetViewModel.restoreState(this.owner, null, this);
    }
}
