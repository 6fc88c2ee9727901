package com.privovik.common.globalerror

import com.privovik.resources.Text

/** Shows an error over the whole app, whatever screen is up. */
interface GlobalErrorManager {
    fun showErrorDialog(message: Text, onDismiss: () -> Unit)
}
