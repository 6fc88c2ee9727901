package com.privovik.splash

import android.app.Activity
import android.os.Parcelable
import android.widget.TextView
import com.privovik.common.AppVersion
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * The splash over the app's start: it shows the states [SplashController] emits and hands the
 * user's answers (retry, update, later, environment switch) back to it.
 */
object Splash {

    sealed class State : Parcelable {
        /** The start is running: the animation plays, with the version and, off production, the environment. */
        @Parcelize
        data class Splash(
            val appVersion: AppVersion,
            val esdMessage: Text? = Text.PlainText(appVersion.name),
            val environment: EnvironmentLabel? = null,
        ) : State()

        /** The start failed: [message] with a retry button. */
        @Parcelize
        data class Error(val message: Text) : State()

        /** The splash is gone and the content shows. */
        @Parcelize
        data object Content : State()

        /** What the start ends in. */
        sealed class OnSplashResultState : State() {
            @Parcelize
            data object ForceUpdate : OnSplashResultState()

            @Parcelize
            data object SoftUpdate : OnSplashResultState()

            /** The content is ready: the splash reveals it, then [Content] follows. */
            @Parcelize
            data object ContentRequested : OnSplashResultState()
        }
    }

    @Parcelize
    data class EnvironmentLabel(val name: String) : Parcelable {
        fun applyTo(view: TextView) {
            view.text = name
        }
    }

    sealed class Msg {
        /** System back, or the retry/update button: what it does depends on the state shown. */
        data class OnBackClicked(val activity: Activity) : Msg()

        /** Holds the controller's next states back while [postpone] (a long press, or "later" on a soft update). */
        data class PostponeUiStateUpdates(val postpone: Boolean) : Msg()

        data object OnSwitchEnvironmentClicked : Msg()

        data class StateChanged(val state: State) : Msg()
    }

    object Effects {
        object SubscribeToStates : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.controller.sharedStateFlow.map { Msg.StateChanged(it) }
        })

        /** Runs [action] on the controller on the main thread, which it requires. */
        class OnController(val action: suspend SplashController.(Activity?) -> Unit, val activity: Activity? = null) :
            Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
                withContext(Dispatchers.Main) { deps.controller.action(activity) }
            })

        /** The reveal animation of [SplashFragment] runs this long before the content state. */
        val ShowContentAfterReveal = OnController({
            delay(REVEAL_MILLIS)
            updateState(State.Content)
        })

        const val REVEAL_MILLIS = 1_800L
    }

    class Deps @Inject constructor(val controller: SplashController)
}
