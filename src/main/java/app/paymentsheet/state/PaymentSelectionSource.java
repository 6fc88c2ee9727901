/*
 * Describes where a payment selection comes from: an id and label, the selection itself, and the
 * create and extra parameters for a payment method.
 */
package app.paymentsheet.state;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.PaymentMethodExtraParams;
import com.stripe.android.paymentsheet.model.PaymentSelection;

public interface PaymentSelectionSource {
    String getId();
    String getLabel();
    PaymentSelection getSelection();
    PaymentMethodCreateParams getCreateParams();
    PaymentMethodExtraParams getExtraParams();
}
