/*
 * Attaches a Cicerone navigator to a NavigatorHolder while its lifecycle is resumed and removes it
 * on pause. The observer registered in init calls attach on resume, and attach fetches the holder
 * from the provider and records it. Pause clears both the holder and the active flag, so the next
 * resume fetches the holder again.
 */
package com.privovik.common.presentation.fragments.flow

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.NavigatorHolder
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import toothpick.config.Module

class SquireNavigatorDelegate(
        val lifecycle: Lifecycle,
        val navigatorHolderProvider: () -> NavigatorHolder,
        private val navigator: Navigator,
        override val module: Module
) : SquireNavigator {

    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            attach()
        }

        override fun onPause(owner: LifecycleOwner) {
            navigatorHolder?.removeNavigator()
            navigatorHolder = null
            active = false
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    var active = false

    var navigatorHolder: NavigatorHolder? = null

    override fun attach() {
        // The active flag makes repeated attach calls, such as an explicit call followed by
        // onResume, set the navigator only once.
        if (!active) {
            navigatorHolderProvider().also { holder ->
                // Hands the navigator to the holder, which replays the commands queued meanwhile
                holder.setNavigator(navigator)
                navigatorHolder = holder
                active = true
            }
        }
    }

    override fun applyCommands(commands: Array<out Command>) =
            navigator.applyCommands(commands)

}
