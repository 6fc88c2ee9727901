package com.privovik.common.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Hides the keyboard shown for [view]'s window; true when it was shown. */
fun Context.hideKeyboard(view: View): Boolean =
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)

@JvmName("hideKeyboardOf")
fun hideKeyboard(context: Context, view: View): Boolean = context.hideKeyboard(view)

fun dismissKeyboard(context: Context, view: View): Boolean = context.hideKeyboard(view)

/** Hides the keyboard when it is shown over [view]'s window; true when it was (the manager's answer is only whether it asked). */
fun hideKeyboardIfShown(context: Context, view: View): Boolean =
    ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true && context.hideKeyboard(view)

fun Context.hideSoftKeyboard(view: View): Boolean = hideKeyboard(view)

/** Focuses [view] and shows the keyboard for it. */
fun Context.showKeyboard(view: View) {
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.showSoftKeyboard(view: View) = showKeyboard(view)
