/*
 * Lets a fragment host an extra view that follows its view lifecycle. Each new view lifecycle
 * owner gets an observer: on create it builds content through onCreateView and adds it to the root
 * from rootProvider, and on destroy it calls onDestroyView and detaches that content. Subclasses
 * supply the two hooks, and getValue returns the delegate itself so it can be used with by.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.privovik.common.utils.detach
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class FragmentUiDelegate<T : Any>(
        val fragment: Fragment,
        val rootProvider: () -> View?
) : ReadOnlyProperty<Fragment, FragmentUiDelegate<T>> {

    init {
        fragment.viewLifecycleOwnerLiveData.observeForever { viewLifecycleOwner ->
            viewLifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { source, event ->
                when (event) {
                    // The root must be a ViewGroup; a null or other view throws here.
                    Lifecycle.Event.ON_CREATE ->
                        (rootProvider() as ViewGroup).also { root ->
                            onCreateView(root).also { view ->
                                contentView = view
                                root.addView(view)
                            }
                        }
                    Lifecycle.Event.ON_DESTROY -> {
                        onDestroyView()
                        contentView?.let(::detach)
                        contentView = null
                    }
                    else -> Unit
                }
            })
        }
    }

    var contentView: View? = null
    abstract fun onCreateView(group: ViewGroup): View
    abstract fun onDestroyView()
    override fun getValue(thisRef: Fragment, property: KProperty<*>) = this
}
