/*
 * Adapts the Cicerone AppNavigator to an EffektFragment's child fragment manager. Command batches
 * are posted to the main looper and applied only if the manager has not saved its state by then. A
 * Back at the root of a fragment inside a FlowContainer goes to the parent flow's navigator, which
 * pops the whole flow. Each transaction gets either framework transitions or custom animations,
 * chosen by a low_memory_for_transition preference that HoldBackground transitions switch on.
 */
package com.privovik.common.presentation.navigation

import app.runnables.DispatchRunnable
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.privovik.common.R
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentWithTransition
import com.privovik.common.presentation.fragments.HoldBackground
import com.privovik.common.presentation.fragments.flow.FlowContainer

open class SquireAppNavigator(
    private val fragment: EffektFragment<*, *, *>,
    fragmentContainerId: Int = R.id.fragmentContainer,
    /**
     * Will apply all predefined transitions EXCEPT for first fragment
     */
    private val skipAnimationForFirstFragment: Boolean = true,
) : AppNavigator(
    fragment.requireActivity(),
    fragmentContainerId,
    fragment.childFragmentManager,
) {

    /**
     * Bound to the main looper, so posted batches run on the main thread whatever thread called
     * applyCommands.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Looked up in the fragment's scope on first use; its low_memory_for_transition flag is read
     * both here and in setupFragmentTransaction.
     */
    private val prefs by lazy { fragment.scope.getInstance(SharedPreferences::class.java) }

    final override fun applyCommands(commands: Array<out Command>) {
        // Applied on the main thread later; dropped if the fragment manager has saved its state by then
        mainHandler.post(DispatchRunnable(this, 8, commands))
    }

    /**
     * Private, so the companion function is its only caller; it hands the batch to AppNavigator's
     * own applyCommands.
     */
    private fun dispatchUnlessStateSaved(commands: Array<out Command>) {
        if (!fragmentManager.isStateSaved) super.applyCommands(commands)
    }

    /**
     * AppNavigator calls this when a Back has no local back stack entry to pop.
     */
    override fun activityBack() {
        val parentFragment = fragment.parentFragment
        // Inside a flow, leaving the root pops the flow from the parent's navigator instead of
        // leaving the activity.
        return if (parentFragment is FlowContainer) {
            val container = fragmentManager.findFragmentById(containerId)
            val containerFragment = container as? EffektFragment<*, *, *>

            // Only when the contained fragment is the last screen, has a return transition and
            // transitions are not switched off.
            if (containerFragment != null
                && fragmentManager.backStackEntryCount == 0
                && containerFragment.returnTransition != null
                && !prefs.getBoolean("low_memory_for_transition", false)
            ) {
                // This flow fragment is what the parent pops, so it takes over the return
                // transition and the child's copy is cleared.
                fragment.returnTransition = containerFragment.returnTransition
                containerFragment.returnTransition = null
            }

            // Throws if the parent flow has no navigator; the Back is itself deferred by the
            // parent's applyCommands.
            parentFragment.navigator!!.applyCommands(arrayOf(Back()))
        } else super.activityBack()
    }

    final override fun setupFragmentTransaction(
        screen: FragmentScreen,
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment,
    ) {
        // With the default true, the very first screen, where no fragment is current yet, gets no
        // transition.
        if (skipAnimationForFirstFragment && currentFragment == null) {
            return
        }
        // Only FragmentWithTransition screens define transitions or animations; other screens keep
        // the defaults.
        if (nextFragment !is FragmentWithTransition) {
            return
        }
        // Nothing in this class clears the flag, so once set, every later transaction uses custom
        // animations.
        if (prefs.getBoolean("low_memory_for_transition", false)) {
            val animation = nextFragment.animation
            // A null animation leaves the transaction with no custom animation.
            if (animation != null) {
                transaction.setCustomAnimations(
                    animation.enter,
                    animation.exit,
                    animation.popEnter,
                    animation.popExit,
                )
            }
        } else {
            nextFragment.enterTransition = nextFragment.transitions.enterTransition
            nextFragment.exitTransition = nextFragment.transitions.exitTransition
                ?.apply {
                    // The flag is written asynchronously and affects only later transactions; the
                    // transitions assigned here still run.
                    if (this is HoldBackground) this.onLowMemory = {
                        prefs.edit().putBoolean("low_memory_for_transition", true).apply()
                    }
                }
            nextFragment.reenterTransition = nextFragment.transitions.reenterTransition
                ?.apply {
                    if (this is HoldBackground) this.onLowMemory = {
                        prefs.edit().putBoolean("low_memory_for_transition", true).apply()
                    }
                }
            nextFragment.returnTransition = nextFragment.transitions.returnTransition
        }
    }

    /**
     * Exposes the private dispatch step to code outside the class.
     */
    companion object {
        /** Applies [navigator]'s batch unless its state is saved by now (DispatchRunnable case 8). */
        fun dispatchUnlessStateSaved(navigator: SquireAppNavigator, commands: Array<out Command>) =
            navigator.dispatchUnlessStateSaved(commands)
    }
}
