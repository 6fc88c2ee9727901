/*
 * Runs as a suspend block that reads the shared result state once. When it holds an
 * InternalCustomerSheetResult, it hides the launcher first and then passes that result to the
 * sheet activity's n. A null value does nothing.
 */
package app.paymentui.sheet

import app.compose.MutableState
import app.modal.ResultLauncher
import com.stripe.android.customersheet.CustomerSheetActivity
import com.stripe.android.customersheet.InternalCustomerSheetResult
import kotlinx.coroutines.CoroutineScope

class CustomerSheetResultCollector(
    val resultFlow: MutableState<InternalCustomerSheetResult?>,
    val resultLauncher: ResultLauncher,
    val sheetActivity: CustomerSheetActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = resultFlow.value
        result?.let {
            val e = sheetActivity
            resultLauncher.hide()
            e.n(it)
        }
    }
}
