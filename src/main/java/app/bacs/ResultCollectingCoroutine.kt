package app.bacs

import app.ui.internal.ResultHolder
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Coroutine that collects the result of the mandate collection flow and sends it to
 * the appropriate destination.
 */
class ResultCollectingCoroutine(
    val activity: BacsMandateConfirmationActivity,
    val resultHandler: ResultHolder,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = activity.o0.value as BacsMandateViewModel
        val forwarding = ResultForwardingCoroutine(activity,
            resultHandler)
        // collectLatest cancels forwarding of an earlier result if a newer one arrives while that
        // forwarding is still suspended.
        viewModel.result.collectLatest { forwarding(it) }
    }
}
