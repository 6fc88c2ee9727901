package com.privovik.common.presentation.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

/**
 * Makes a screen's view model through Toothpick: each one gets its own sub-scope of [scope] that
 * binds its SavedStateHandle (restored from [owner]'s saved state), closed when the model is cleared.
 */
class ViewModelFactory(
    private val scope: Scope,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = (owner as? Fragment)?.arguments,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        val name = ViewModelScopeName(key)
        val viewModelScope = scope.openSubScope(name).installModules(object : Module() {
            init {
                bind(SavedStateHandle::class.java).toInstance(handle)
            }
        })
        return viewModelScope.getInstance(modelClass).also { viewModel ->
            (viewModel as? EffektViewModel<*, *, *>)?.onCleared = { Toothpick.closeScope(name) }
        }
    }

    /** Scope names are global in Toothpick: one object per view model keeps them apart. */
    private class ViewModelScopeName(val key: String) {
        override fun toString() = "ViewModel($key)@${hashCode()}"
    }
}

/** The screen's view model of type [VM], made through the screen's scope on first read. */
inline fun <reified VM : ViewModel> com.privovik.common.presentation.fragments.EffektFragment<*, *, *>.viewModel(): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { androidx.lifecycle.ViewModelProvider(this, ViewModelFactory(scope, this))[VM::class.java] }
