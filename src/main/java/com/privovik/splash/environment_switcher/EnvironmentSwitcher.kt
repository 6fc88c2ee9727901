package com.privovik.splash.environment_switcher

import android.os.Parcelable
import com.privovik.common.data.environment.EnvironmentProvider
import com.privovik.mvu.v2.Effekt
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/**
 * The list of the app's environments (backends), the current one marked; picking one saves it as
 * the app's environment, used from the next start of the app.
 */
object EnvironmentSwitcher {

    @Parcelize
    data class State(val environments: List<String>, val current: String, val changed: Boolean = false) : Parcelable

    sealed class Msg {
        data class OnEnvironmentClicked(val name: String) : Msg()

        data class Changed(val name: String) : Msg()
    }

    object Effects {
        data class Change(val name: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            deps.environmentProvider.changeEnvironment(name)
            Msg.Changed(name)
        })
    }

    class Deps @Inject constructor(val environmentProvider: EnvironmentProvider)
}
