/*
 * Defines the pieces of an MVU-style screen module: a parcelable State holding one
 * ConnectionState, the Msg events fed in, the Output sent up to a ParentListener, and Effects that
 * run with Deps and either return a Msg or call the parent. The clipboard check reads the first
 * clip item as text on the main dispatcher and returns it as ClipboardCheckResult, a Try holding
 * the parsed config or the error.
 */
package com.privovik.squire.screens.home.personalapp.welcome

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Parcelable
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The personal app's first screen while no barber is connected: it looks for the barber's link in
 * the clipboard and offers to connect to that barber.
 */
object HomeWelcomeBarber {

    @Parcelize
    data class State(val connectionState: ConnectionState) : Parcelable {
        sealed class ConnectionState : Parcelable {
            @Parcelize
            data object Loading : ConnectionState()

            @Parcelize
            data class ReadyToConnect(val config: PersonalAppConfig) : ConnectionState()

            @Parcelize
            data object BarberNotFound : ConnectionState()
        }
    }

    sealed class Msg {
        class ScreenResumed : Msg()
        data class ClipboardCheckResult(val config: Try<PersonalAppConfig>) : Msg()
        class ConnectToMyBarber : Msg()
    }

    sealed class Output {
        data class ConnectToMyBarber(val enteredText: PersonalAppConfig) : Output()
        data object Loaded : Output()
    }

    interface ParentListener {
        fun onWelcomeBarberOutput(output: Output)
    }

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onWelcomeBarberOutput(output)
        })

        /**
         * Reads the clipboard's text as a barber link (…/shops/{shopId}/barbers/{barberId}); no text
         * or no such link is a failure.
         */
        data class CheckBarberInfoInClipboard(val screenResumed: Boolean) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val text = withContext(Dispatchers.Main) {
                (deps.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(deps.context)?.toString()
            }
            // runCatching catches checkNotNull's IllegalStateException and the parser's
            // IllegalArgumentException alike and folds them into Try.Failure; a parsed config
            // becomes Try.Success.
            Msg.ClipboardCheckResult(
                runCatching { parseBarberLink(checkNotNull(text) { "Clipboard is empty" }) }
                    .fold({ Try.Success(it) }, { Try.Failure(it) })
            )
        })

        private fun parseBarberLink(text: String): PersonalAppConfig {
            // Example: a path of /shops/12/barbers/34 gives segments [shops, 12, barbers, 34], so
            // shopId is 12 and barberId is 34; when a name appears twice, its first occurrence
            // wins.
            val segments = Uri.parse(text.trim()).pathSegments
            // indexOf gives -1 for a missing name, and getOrNull(0) then returns the first
            // segment, so the lookup alone can't tell a barber link from any other path; the
            // membership checks in the require rule that out. A name as the last segment gives
            // null.
            val shopId = segments.getOrNull(segments.indexOf("shops") + 1)
            val barberId = segments.getOrNull(segments.indexOf("barbers") + 1)
            require("shops" in segments && "barbers" in segments && shopId != null && barberId != null) { "No barber link in the clipboard" }
            return PersonalAppConfig.SimplePersonalAppConfig(shopId, barberId)
        }
    }

    class Deps @Inject constructor(
        val context: Context,
        @FlowNavigation val router: Router,
        val parentListener: ParentListener,
        val analyticsService: AnalyticsService,
    )
}
