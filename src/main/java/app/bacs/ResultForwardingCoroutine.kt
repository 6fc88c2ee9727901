package app.bacs

import app.ui.internal.ResultHolder
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationResult

/**
 * Hands the confirmation result back to the caller of the activity, waits for the
 * result holder and then closes the activity.
 */
class ResultForwardingCoroutine(
    val activity: BacsMandateConfirmationActivity,
    val resultHandler: ResultHolder,
) {
    suspend operator fun invoke(result: BacsMandateConfirmationResult) {
        // -1 is Activity.RESULT_OK. The result travels on the activity's own intent under
        // "extra_activity_result".
        activity.setResult(-1,
            activity.intent.putExtra("extra_activity_result",
                result))
        // The holder is completed before finish so the result is recorded first.
        resultHandler.complete()
        activity.finish()
    }
}
