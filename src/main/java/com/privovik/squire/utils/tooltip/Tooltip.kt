package com.privovik.squire.utils.tooltip

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.privovik.resources.Text

/** A tooltip showing [textRes]; a tap outside it closes it. */
fun createTooltip(context: Context, textRes: Text): PopupWindow =
    PopupWindow(TextView(context).apply { text = textRes.resolve(context) }, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
