/*
 * Forwards a newly chosen US bank account to the customer sheet view model, wrapped in a
 * UsBankAccountSelected action.
 */
package app.paymentui.sheet

import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.paymentsheet.model.PaymentSelection

class UsBankAccountLambda(val viewModel: CustomerSheetViewModel) : (PaymentSelection.New.USBankAccount) -> Unit {
    override fun invoke(account: PaymentSelection.New.USBankAccount) {
        val e = UsBankAccountSelected(account)
        viewModel.handleViewAction(e)
    }
}
