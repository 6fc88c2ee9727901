package com.privovik.alerts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Parcelable
import com.privovik.alerts.data.Alert
import com.privovik.alerts.data.AlertType
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * Banner alerts over the app: any screen sends an alert through [Inputs]; the shower lists it with
 * a countdown and hides it when the countdown ends or the row is swiped away.
 */
object AlertShower {

    @Parcelize
    data class State(
        val alerts: List<Alert>,
    ) : Parcelable

    sealed class Msg {
        data class Input(val input: AlertShower.Input) : Msg()

        /** The row of [alert] is on screen: its countdown starts. */
        data class OnAlertJustShown(val alert: Alert) : Msg()

        data class HideAlert(val alert: Alert) : Msg()
    }

    sealed class Input {
        data class ShowAlert(val durationMillis: Long, val text: Text, val type: AlertType) : Input()
    }

    object Effects {
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.inputs.inputs.map { Msg.Input(it) }
        })

        /** Runs the countdown on the main thread and hides the alert when it ends. */
        data class ManageAnimatorLifecycle(
            val animator: ValueAnimator,
            val alert: Alert,
        ) : Effekt<Deps, Msg> by Effekt.ofMsg({
            withContext(Dispatchers.Main) {
                try {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        animator.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                if (continuation.isActive) continuation.resume(Unit)
                            }
                        })
                        animator.start()
                    }
                } finally {
                    animator.removeAllListeners()
                    animator.cancel()
                }
            }
            Msg.HideAlert(alert)
        })
    }

    class Deps @Inject constructor(
        val inputs: Inputs,
    )

    /**
     * The app-wide way in: alerts wait here until the shower takes them.
     */
    @Singleton
    class Inputs @Inject constructor() {
        private val channel = Channel<Input>(Channel.UNLIMITED)

        val inputs: Flow<Input> = channel.receiveAsFlow()

        fun send(input: Input) {
            channel.trySend(input)
        }

        fun showAlert(text: Text, type: AlertType, durationMillis: Long = DEFAULT_DURATION_MILLIS) =
            send(Input.ShowAlert(durationMillis, text, type))
    }

    const val DEFAULT_DURATION_MILLIS = 4_000L
}
