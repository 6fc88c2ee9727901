package com.privovik.common.presentation.fragments

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.privovik.common.presentation.viewmodel.EffektViewModel
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

/**
 * A screen of the app: renders its view model's state and sends it messages. Its Toothpick scope
 * is a child of the nearest EffektFragment above it (else of the activity's scope) with [modules]
 * installed, and its fields are injected in onCreate. Subclasses name their view model through one
 * of [viewModelProvider], [createViewModel], [getViewModel], [effektViewModel] or [viewModel], and
 * their modules, animation and back handling through the property or the function of that name.
 */
abstract class EffektFragment<S : Any, M, D>(@LayoutRes layoutId: Int) : Fragment(layoutId), FragmentWithTransition {

    val scope: Scope by lazy {
        val parent = generateSequence(parentFragment) { it.parentFragment }.filterIsInstance<EffektFragment<*, *, *>>().firstOrNull()
        Toothpick.openScopes(parent?.scope?.name ?: activityScope().name, this).installModules(*modules)
    }

    fun scope(): Scope = scope

    open val modules: Array<Module> get() = modules()

    open fun modules(): Array<Module> = emptyArray()

    open val viewModelProvider: EffektViewModel<S, M, D>? get() = null

    open fun createViewModel(): EffektViewModel<S, M, D> =
        checkNotNull(viewModelProvider) { "${javaClass.simpleName} names no view model" }

    /** The view model of [modelClass] kept by [owner], made by [factory] the first time. */
    fun <VM : ViewModel> createViewModel(owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory, modelClass: Class<VM>): VM =
        ViewModelProvider(owner, factory)[modelClass]

    open fun getViewModel(): EffektViewModel<S, M, D> = createViewModel()

    open fun effektViewModel(): EffektViewModel<S, M, D> = getViewModel()

    open fun viewModel(): EffektViewModel<S, M, D> = effektViewModel()

    override val animation: FragmentAnimation? get() = null

    open fun animation(): FragmentAnimation? = animation

    open val transition: FragmentTransition? get() = null

    override val transitions: FragmentTransition get() = transition ?: FragmentTransition.none()

    /** What system back does on this screen; null leaves back to the activity. */
    open val backButtonCallback: (() -> Unit)? get() = null

    open fun backButtonCallback(): (() -> Unit)? = backButtonCallback

    private var backPressedCallback: OnBackPressedCallback? = null

    fun backPressedCallback(): OnBackPressedCallback? = backPressedCallback

    open fun render(state: S) = renderState(state)

    open fun renderState(state: S) {}

    open fun applyInsets() = setupInsets()

    open fun setupInsets() {}

    /** Where a screen subscribes to what its view model sends besides states. */
    open fun observeEffects() {}

    fun dispatch(msg: M) = viewModel().dispatch(msg)

    fun send(msg: M) = dispatch(msg)

    override fun onCreate(savedInstanceState: Bundle?) {
        Toothpick.inject(this, scope)
        super.onCreate(savedInstanceState)
        backButtonCallback()?.let { callback ->
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = callback()
            }.also { requireActivity().onBackPressedDispatcher.addCallback(this, it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyInsets()
        // The first render waits for the fragment manager to finish adding the view: it sets the view's
        // alpha back to what it was after onViewCreated, which would undo an entry animation's first frame.
        val owner = viewLifecycleOwner
        view.post { viewModel().states.observe(owner) { render(it) } }
        observeEffects()
        viewModel().onViewCreated()
    }

    override fun onDestroy() {
        super.onDestroy()
        Toothpick.closeScope(this)
    }
}

/**
 * The activity's scope, a child of the application's: the activity installs its modules into the
 * same scope by calling this with itself.
 */
fun Fragment.activityScope(): Scope = requireActivity().let { Toothpick.openScopes(it.application, it) }

fun Fragment.getScopeFromActivity(): Scope = activityScope()
