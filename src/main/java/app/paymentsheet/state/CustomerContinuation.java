/*
 * Holds resume state for PaymentSheetViewModel.updateCustomer. When resumed, it records the value,
 * sets the sign bit of state and re-enters updateCustomer with the view model and itself.
 */
package app.paymentsheet.state;

import com.stripe.android.paymentsheet.state.CustomerState;

import app.paymentsheet.CustomerUpdate;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CustomerContinuation extends ContinuationImpl {

    public final PaymentSheetViewModel viewModel;

    public int state;

    public Object result;

    public PaymentSheetViewModel owner;

    public CustomerUpdate customerUpdate;

    public CustomerState customerState;

    public CustomerContinuation(PaymentSheetViewModel viewModel, Continuation completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        Object results = PaymentSheetViewModel.updateCustomer(
                viewModel,
                null,
                null,
                this
        );
        // The suspended marker passes through unchanged so the caller suspends; any other value v
        // is returned as Result(v).
        return results == CoroutineSingletons.COROUTINE_SUSPENDED ? results : new Result(results);
    }
}
