package com.privovik.squire.screens.booking_flow_v3.choose_location.search.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

// Function to recolor all StyleSpan spans in a Spanned object
fun applyColorToStyleSpans(spanned: Spanned, @ColorInt textColor: Int): SpannableString {
    // Create a mutable copy of the Spanned (convert to SpannableString)
    val spannableString = SpannableString(spanned)

    // Get all StyleSpan instances
    val styleSpans = spannableString.getSpans(0, spannableString.length, StyleSpan::class.java)

    // Each StyleSpan stays in place and gains a colour span over the same range. With no
    // StyleSpans, the copy comes back uncoloured.
    for (styleSpan in styleSpans) {
        // Get the start and end of the original span
        val start = spannableString.getSpanStart(styleSpan)
        val end = spannableString.getSpanEnd(styleSpan)

        // Apply ForegroundColorSpan to recolor the text
        spannableString.setSpan(
            ForegroundColorSpan(textColor), // Apply the color
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // The copy is returned, and the input Spanned is never modified.
    return spannableString
}
