/*
 * Routes values from a flow into the PaymentSheetViewModel, with kind fixed at construction
 * choosing the handling. Kinds 0 and 1 reset the owner while it is submitting, kind 2 forwards a
 * payment selection, and every other kind stores a Boolean in stateHolder. Each branch returns
 * Unit at once.
 */
package app.paymentsheet.state;

import com.stripe.android.paymentsheet.model.PaymentSelection;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectorAdapter implements FlowCollector {
    public final PaymentSheetViewModel owner;
    public final int kind;  // selects how an emitted value is handled

    public CollectorAdapter(PaymentSheetViewModel owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        switch (kind) {
            case 0: {
                Boolean processing = (Boolean) obj;
                // Resets only on a false value while isSubmitting is true; a true value is
                // ignored, and a null obj throws on unboxing.
                if (!processing.booleanValue() && (Boolean) owner.isSubmitting.getValue()) {
                    owner.resetIfNeeded();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Collection methods = (List) obj;
                // A null list and an empty list both count as having no methods; a non-empty list
                // changes nothing.
                if (methods == null || methods.isEmpty()) {
                    if ((Boolean) owner.isSubmitting.getValue()) {
                        owner.resetIfNeeded();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                PaymentSelection selection = (PaymentSelection) obj;
                owner.onPaymentSelected(selection);
                return Unit.INSTANCE;
            }
            // Every kind other than 0, 1 and 2 lands here, e.g. kind 3 or -1.
            default: {
                Boolean value = (Boolean) obj;
                owner.stateHolder.setValue(null, value);
                return Unit.INSTANCE;
            }
        }
    }
}
