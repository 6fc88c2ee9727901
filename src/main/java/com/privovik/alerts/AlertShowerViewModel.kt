/*
 * Holds the alert list and updates it with a message reducer. ShowAlert appends an alert stamped
 * with the elapsed-realtime clock. OnAlertJustShown, sent by the view once a row is shown, builds
 * a countdown ValueAnimator for that alert and hands it to a ManageAnimatorLifecycle effect.
 * HideAlert drops alerts by start time, which serves as identity here just as in the fragment's
 * diff. The initial state and the second lambda both carry the SubscribeToInputs effect.
 */
package com.privovik.alerts

import timber.log.Timber
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertShower.Deps
import com.privovik.alerts.AlertShower.Effects
import com.privovik.alerts.AlertShower.Input
import com.privovik.alerts.AlertShower.Msg
import com.privovik.alerts.AlertShower.State
import com.privovik.alerts.data.Alert
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.roundToInt

internal class AlertShowerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AlertShower.Deps,
) : EffektViewModel<State, Msg, Deps>(
    State(
        alerts = emptyList(),
    ) withEffect Effects.SubscribeToInputs,
    {
        /**
         * Returns the given state unchanged with the input subscription effect attached.
         */
        it withEffect Effects.SubscribeToInputs
    },
    { msg: Msg, state: State ->
        val alerts = state.alerts
        when (msg) {
            is Msg.Input -> when (val i = msg.input) {
                is Input.ShowAlert -> {
                    // elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock
                    // changes do not affect the countdown; animator stays null until the row is
                    // shown.
                    val alert = Alert(
                        startTime = SystemClock.elapsedRealtime(),
                        durationMillis = i.durationMillis,
                        message = i.text,
                        type = i.type,
                        animator = null
                    )
                    // No effects; the new alert goes last in the list.
                    Upd(State(alerts = alerts + alert), emptySet())
                }
            }
            is Msg.OnAlertJustShown -> {
                // Looks up by data-class equality, so a message whose alert differs from the
                // stored one, for example after an animator was attached, finds nothing.
                val alertJustShown = alerts.find { it == msg.alert }
                // Acts once per alert: a repeated OnAlertJustShown for the same alert goes to the
                // else branch.
                if (alertJustShown != null &&  alertJustShown.animator == null) {
                    val duration = msg.alert.durationMillis
                    val animator = kotlin.run {
                        // The countdown counts from when the alert was sent, not from now.
                        val startTime = msg.alert.startTime
                        val elapsed = SystemClock.elapsedRealtime() - startTime
                        // Progress uses a 0..720 scale; with a 4000 ms duration and 1000 ms
                        // elapsed, 720 * 1000 / 4000 gives 180, so the indicator starts a quarter
                        // full.
                        val shownProgressInTime = 720 * elapsed
                        val feedPercentrage = shownProgressInTime.toFloat() / duration
                        // Caps the start at 720 when the alert is shown after its duration has
                        // already passed.
                        val from = min(720, feedPercentrage.roundToInt())
                        val to = 720
                        // For the same example, 4000 - 1000 leaves 3000 ms; a negative remainder
                        // becomes 0.
                        val remaining = (msg.alert.durationMillis - elapsed).coerceAtLeast(0)
                        // The animator is not started here; it is only passed on in the effect.
                        ValueAnimator().apply {
                            setIntValues(from, to)
                            setDuration(remaining)
                            interpolator = AccelerateDecelerateInterpolator()
                        }
                    }
                    // Swaps the matched alert for a copy carrying the animator and keeps the
                    // others in order.
                    val updatedAlerts = alerts.map {
                        if (it == alertJustShown)
                            it.copy(animator = animator)
                        else
                            it
                    }
                    State(
                        alerts = updatedAlerts
                    ) withEffect Effects.ManageAnimatorLifecycle(
                        animator,
                        msg.alert
                    )
                } else {
                    // Logs a Timber wtf report and leaves the state unchanged.
                    Timber.wtf(AssertionException("Failed requirement"))
                    Upd(state, emptySet())
                }
            }
            is Msg.HideAlert -> {
                // Matches by start time, not equality, so a swiped alert is removed whether or not
                // it already carries an animator; every alert sharing that start time goes.
                val updatedAlerts = mutableListOf<Alert>()
                alerts.forEach {
                    if (it.startTime == msg.alert.startTime)
                        return@forEach //eat the alert we want to hide
                    updatedAlerts += it
                }
                Upd(
                    State(
                        alerts = updatedAlerts
                    ),
                    emptySet()
                )
            }
        }
    },
    deps,
    savedStateHandle,
)
