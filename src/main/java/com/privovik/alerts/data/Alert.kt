package com.privovik.alerts.data

import android.animation.ValueAnimator
import com.privovik.resources.Text

enum class AlertType { Error, Success }

/**
 * One banner: shown from [startTime] (elapsedRealtime) for [durationMillis]; [animator] drives its
 * countdown once it is on screen.
 */
data class Alert(
    val startTime: Long,
    val durationMillis: Long,
    val message: Text,
    val type: AlertType,
    val animator: ValueAnimator?,
)
