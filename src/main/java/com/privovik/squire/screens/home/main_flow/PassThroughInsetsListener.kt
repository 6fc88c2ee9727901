/*
 * Replaces a view's own inset handling by returning the insets untouched, so the view consumes
 * none of them.
 */
package com.privovik.squire.screens.home.main_flow

import android.view.View
import android.view.WindowInsets

class PassThroughInsetsListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets = insets
}
