package com.privovik.common.presentation.fragments.flow

import E8.f_2
import E8.g_2
import E8.i_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import toothpick.config.Module

class SquireNavigatorDelegate(
        val lifecycle: Lifecycle,
        val navigatorHolderProvider: () -> g_2,
        private val navigator: i_2,
        override val module: Module
) : SquireNavigator {

    /**
     * Attached only between onResume and onPause. Pausing clears the holder and active, so the
     * next resume attaches afresh.
     */
    val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            attach()
        }

        override fun onPause(owner: LifecycleOwner) {
            navigatorHolder?.a = null
            navigatorHolder = null
            active = false
        }
    }

    init {
        lifecycle.addObserver(lifecycleObserver)
    }

    var active = false

    var navigatorHolder: g_2? = null

    override fun attach() {
        // Guards against attaching and replaying twice when attach is called both directly and
        // from onResume.
        if (!active) {
            navigatorHolderProvider().also { holder ->
                // Hands the navigator to the holder and replays the commands queued meanwhile
                holder.a = navigator
                holder.b.forEach(navigator::c)
                // Cleared only after the replay, so no queued entry is dropped.
                holder.b.clear()
                navigatorHolder = holder
                active = true
            }
        }
    }

    /**
     * Goes straight to the wrapped navigator, whether or not it is attached.
     */
    override fun c(commands: Array<out f_2>) =
            navigator.c(commands)

}
