/*
 * Drives the main screen's state from Main.init through Main::update with the injected deps. Also
 * serves as the global error manager, publishing the error dialog as a StateFlow.
 */
package com.privovik.squire.android.main

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.globalerror.GlobalErrorManager
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.resources.Text
import com.privovik.squireui.globalerror.ErrorDialogData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

class MainViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: Main.Deps
) : EffektViewModel<Main.State, Main.Msg, Main.Deps>(
    Main.init,
    { Main.init },
    Main::update,
    deps,
    savedStateHandle
),
    GlobalErrorManager {

    // Kept private so only showErrorDialog writes it, while errorDialog exposes it read-only.
    private val errorDialogMutable: MutableStateFlow<ErrorDialogData> = MutableStateFlow(ErrorDialogData.Hide)
    val errorDialog: StateFlow<ErrorDialogData> = errorDialogMutable

    /**
     * Hides any error dialog currently shown, then shows one with the given message.
     */
    override fun showErrorDialog(message: Text, onDismiss: () -> Unit) {
        // StateFlow ignores a value equal to the current one, so resetting to Hide first means the
        // new Show is always a change; slow collectors may still see only Show.
        errorDialogMutable.value = ErrorDialogData.Hide
        errorDialogMutable.value = ErrorDialogData.Show(message, onDismiss)
    }
}
