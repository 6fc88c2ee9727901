package com.privovik.squireui.globalerror

import com.privovik.resources.Text

/** What the app-wide error dialog shows: nothing, or [message] with what to do once dismissed. */
sealed class ErrorDialogData {
    data object Hide : ErrorDialogData()

    data class Show(val message: Text, val onDismiss: () -> Unit = {}) : ErrorDialogData()
}
