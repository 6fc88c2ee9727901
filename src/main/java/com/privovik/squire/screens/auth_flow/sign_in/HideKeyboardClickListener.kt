/*
 * Hides the soft keyboard for whichever view is clicked, using that view's context.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.view.View
import com.privovik.common.utils.hideKeyboard

class HideKeyboardClickListener : View.OnClickListener by View.OnClickListener({ view ->
    view.context.hideKeyboard(view)
})
