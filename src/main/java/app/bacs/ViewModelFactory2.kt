/*
 * Ignores modelClass and extras and always returns a new BacsMandateViewModel built from four
 * fields of the stored Args.
 */
package app.bacs

import androidx.lifecycle.N0_2
import androidx.lifecycle.ViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract

class ViewModelFactory2(
    val args: BacsMandateConfirmationContract.Args,
) : N0_2 {
    override fun b(modelClass: Class<*>, extras: G2.f_2): ViewModel = BacsMandateViewModel(
        AccountDetails2(
            args.X,
            args.Y,
            args.Z,
            args.o0,
        )
    )
}
