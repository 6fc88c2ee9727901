/*
 * The values one alert row shows: the alert, its colours, icon and text, and its countdown
 * animator, or null when it has none.
 */
package com.privovik.alerts

import android.animation.ValueAnimator
import com.privovik.alerts.data.Alert
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text

internal data class AlertListItem(
    val alert: Alert,
    val backgroundColor: Color,
    val icon: Image,
    val text: Text,
    val tintColor: Color,
    val progressAnimator: ValueAnimator?,
)
