/*
 * Describes a payment element showing an Afterpay or Clearpay header for a given amount. It is
 * never hidden, has no image and builds both title and subtitle by calling p0.z_2.r with an empty
 * list.
 */
package app.ui.widgets

import app.text.TextResolver
import app.ui.payment.AfterpayController
import app.ui.payment.PaymentElement
import com.stripe.android.ui.core.Amount
import com.stripe.android.uicore.elements.IdentifierSpec

data class AfterpayClearpayHeaderElement(
    override val identifier: IdentifierSpec,
    val amount: Amount,
    val controller: AfterpayController? = null
) : PaymentElement {
    /**
     * Fixed as false, so this element cannot be hidden through this property.
     */
    override val isHidden = false

    override val title get() = p0.z_2.r(emptyList<Nothing>())

    override val subtitle get() = p0.z_2.r(emptyList<Nothing>())

    override val image: TextResolver? = null

    companion object {
    }
}
