package com.privovik.common.presentation.fragments.flow

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.github.terrakok.cicerone.Router
import com.privovik.common.R
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.squire.utils.mvu.FlowNavigation
import toothpick.config.Module
import kotlin.reflect.KProperty

/**
 * A screen that hosts a flow of screens in its container. Its scope binds the flow's own router
 * (@FlowNavigation), so its view model and the screens inside navigate this flow; the container's
 * navigator is attached while the view is resumed, and back on the flow's first screen goes to
 * the parent flow.
 */
abstract class FlowContainerFragment<S : Any, M, D>(@LayoutRes layoutId: Int) : EffektFragment<S, M, D>(layoutId), FlowContainer {

    open val containerNavigator: SquireAppNavigator by lazy { SquireAppNavigator(this, R.id.fragmentContainer) }

    private val flowNavigator = fragmentSquireNavigator({ containerNavigator }, FlowNavigation::class.java)

    override val navigator: SquireNavigator get() = flowNavigator.get()!!

    override val modules: Array<Module> get() = super.modules + moduleProvider(FlowNavigation::class.java)

    /** Back on a screen of the flow that has none of its own: the flow's router exits (on its first screen, to the parent flow). */
    override val backButtonCallback: (() -> Unit)? get() = { scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName).exit() }

    /** Whether the flow's own transaction goes on its parent's back stack. */
    open fun shouldAddToBackStack(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Made with the view, so it follows the view's resume and pause.
        navigator
        // Touches the flow's screens leave go no further than the flow
        view.setOnTouchListener(FlowTouchListener(0))
    }

    companion object {
        /** The flow's delegated properties, as Kotlin lists them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(FlowContainerFragment<*, *, *>::containerNavigator)
    }
}
