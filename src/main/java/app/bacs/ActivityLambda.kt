/*
 * Supplies several values for a BacsMandateConfirmationActivity through one Function0, with
 * componentId picking the branch. Ids 0 and 1 send Action to the BacsMandateViewModel cast from
 * activity.o0.value and return Unit. Id 2 reads the launch Args from the intent. Any other id
 * builds a BacsMandateViewModelFactory from the Args cast from activity.Z.value.
 */
package app.bacs

import android.os.Build
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract

/**
 * Lambdas used by [BacsMandateConfirmationActivity]; [componentId] selects which one runs.
 */
class ActivityLambda(
    val activity: BacsMandateConfirmationActivity,
    val componentId: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        val activity = this.activity
        return when (componentId) {
            0 -> {
                (activity.o0.value as BacsMandateViewModel).onAction(Action)
                Unit
            }
            1 -> {
                (activity.o0.value as BacsMandateViewModel).onAction(Action)
                Unit
            }
            2 -> {
                val intent = activity.intent
                // From API 33 the typed getParcelableExtra overload is used; older versions fall
                // back to the untyped call with a reified type.
                val args = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("extra_activity_args",
                        BacsMandateConfirmationContract.Args::class.java)
                } else {
                    intent.getParcelableExtra<BacsMandateConfirmationContract.Args>("extra_activity_args")
                }
                // A missing extra stops the flow with IllegalStateException instead of returning
                // null.
                args ?: throw IllegalStateException("Cannot start Bacs mandate confirmation flow without arguments")
            }
            else -> {
                val args = activity.Z.value as BacsMandateConfirmationContract.Args
                BacsMandateViewModelFactory(args)
            }
        }
    }
}
