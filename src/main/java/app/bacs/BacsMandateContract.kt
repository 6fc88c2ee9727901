/*
 * Launches BacsMandateConfirmationActivity with the mandate Args as an intent extra and turns the
 * activity's result intent back into a BacsMandateConfirmationResult.
 */
package app.bacs

import android.content.Context
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.activity.result.contract.ActivityResultContract
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationResult

class BacsMandateContract :
    ActivityResultContract<BacsMandateConfirmationContract.Args, BacsMandateConfirmationResult>() {

    override fun createIntent(context: Context, input: BacsMandateConfirmationContract.Args): Intent {
        return Intent(context, BacsMandateConfirmationActivity::class.java)
            .putExtra(EXTRA_ACTIVITY_ARGS, input)
    }

    /**
     * resultCode is never read. The outcome depends only on the parcelable extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): BacsMandateConfirmationResult {
        // From API 33 (TIRAMISU) on, the type-checked getParcelableExtra overload is used. Older
        // versions fall back to the deprecated untyped one.
        val result = if (SDK_INT >= TIRAMISU) {
            intent?.getParcelableExtra(EXTRA_ACTIVITY_RESULT, BacsMandateConfirmationResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra<BacsMandateConfirmationResult>(EXTRA_ACTIVITY_RESULT)
        }

        // A null intent or a missing extra yields Cancelled, so closing the activity without
        // setting a result counts as a cancellation.
        return result ?: BacsMandateConfirmationResult.Cancelled
    }

    /**
     * The activity must read its input and write its result under exactly these key strings, or
     * parseResult falls back to Cancelled.
     */
    companion object {
        private const val EXTRA_ACTIVITY_ARGS = "extra_activity_args"
        private const val EXTRA_ACTIVITY_RESULT = "extra_activity_result"
    }
}
