package com.privovik.alerts.data

import android.animation.ValueAnimator
import android.os.Parcel
import android.os.Parcelable
import com.privovik.resources.Text
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

enum class AlertType { Error, Success }

/**
 * One banner: shown from [startTime] (elapsedRealtime) for [durationMillis]; [animator] drives its
 * countdown once it is on screen. A restored alert has no animator, so its countdown starts again,
 * from [startTime].
 */
@Parcelize
data class Alert(
    val startTime: Long,
    val durationMillis: Long,
    val message: Text,
    val type: AlertType,
    val animator: @WriteWith<NoAnimator> ValueAnimator?,
) : Parcelable

internal object NoAnimator : Parceler<ValueAnimator?> {
    override fun create(parcel: Parcel): ValueAnimator? = null

    override fun ValueAnimator?.write(parcel: Parcel, flags: Int) = Unit
}
