/*
 * Builds a fixed view state for the Bacs mandate screen from AccountDetails2 and exposes it as a
 * StateFlow. Screen actions come in through onAction, and each one launches a coroutine block in
 * viewModelScope that is given this view model. Results are published through actionChannel and
 * read by observers through the read-only actions flow.
 */
package app.bacs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.kit.KitComposables
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationResult
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.d_2
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.e_2
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.f_2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.support2.J_2
import app.text.T_2

class BacsMandateViewModel(
    args: AccountDetails2,
) : ViewModel() {
    /**
     * Uses default settings with no replay and no extra buffer, so emit suspends until current
     * collectors take the value. A value emitted with no collector is not kept for later ones.
     */
    val actionChannel = MutableSharedFlow<BacsMandateConfirmationResult>()

    /**
     * This is the read-only view for observers, so only code that holds actionChannel can emit.
     */
    val actions: SharedFlow<BacsMandateConfirmationResult> = actionChannel.asSharedFlow()

    val uiState: StateFlow<BacsMandateViewState>

    init {
        // Sort code joined with dashes for display
        val sortCode = J_2.O(Tg.D_2.a0(args.sortCode), "-", null, null, null, 62)
        // Each label comes from T_2.h with a resource id and an array of format arguments. Nested
        // calls supply the arguments for the outer one.
        val acknowledgementLabel = T_2.h(
            2131952631,
            arrayOf<Any>(),
        )
        // The title takes four nested arguments, and the last two use the same resource id.
        val confirmationTitle = T_2.h(
            2131952634,
            arrayOf<Any>(
                T_2.h(
                    2131952635,
                    arrayOf<Any>(),
                ),
                T_2.h(
                    2131952636,
                    arrayOf<Any>(),
                ),
                T_2.h(
                    2131952637,
                    arrayOf<Any>(),
                ),
                T_2.h(
                    2131952637,
                    arrayOf<Any>(),
                ),
            ),
        )
        val mandateNotice = T_2.h(
            2131952627,
            arrayOf<Any>(
                T_2.h(
                    2131952628,
                    arrayOf<Any>(),
                ),
                T_2.h(
                    2131952626,
                    arrayOf<Any>(),
                ),
            ),
        )
        // The state is built once in init and the MutableStateFlow is not kept anywhere else.
        // Nothing in this class changes uiState afterwards.
        uiState = KitComposables.asStateFlow(
            MutableStateFlow(
                BacsMandateViewState(
                    args.email,
                    args.nameOnAccount,
                    sortCode,
                    args.accountNumber,
                    acknowledgementLabel,
                    confirmationTitle,
                    mandateNotice,
                )
            )
        )
    }

    /**
     * Every call launches a new coroutine, so repeated taps start repeated blocks. No check here
     * drops duplicate actions.
     */
    fun onAction(action: BacsMandateAction) {
        when (action) {
            is ConfirmPressed -> viewModelScope.launch(block = e_2(this, null))
            is ModifyPressed -> viewModelScope.launch(block = f_2(this, null))
            is BackPressed -> viewModelScope.launch(block = d_2(this, null))
        }
    }
}
