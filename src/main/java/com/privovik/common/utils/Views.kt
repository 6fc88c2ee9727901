package com.privovik.common.utils

import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible

/** Takes [view] out of its parent, if it has one. */
fun detach(view: View) {
    (view.parent as? ViewGroup)?.removeView(view)
}

fun View.gone(gone: Boolean) {
    isGone = gone
}

fun View.applyVisibility(visible: Boolean) {
    isVisible = visible
}

/** A null address is not valid. */
fun String?.isValidEmail(): Boolean = this != null && Patterns.EMAIL_ADDRESS.matcher(this).matches()

@JvmName("isValidEmailOf")
fun isValidEmail(email: String): Boolean = email.isValidEmail()

/** Ten digits, or eleven starting with the country code 1, whatever the punctuation (null is not valid). */
fun String?.isValidUsPhone(): Boolean = this != null && filter(Char::isDigit).let { it.length == 10 || it.length == 11 && it[0] == '1' }

/** Enables or disables the view and every view inside it. */
fun View.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).setEnabledState(enabled)
}
