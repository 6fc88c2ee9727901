package com.privovik.common.utils

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding: made from the fragment on first read while its view exists, and
 * dropped when that view is destroyed (so a fragment on the back stack holds no old views).
 */
class FragmentViewBindingProperty<F : Fragment, B>(private val factory: (F) -> B) : ReadOnlyProperty<F, B> {

    private var binding: B? = null

    override fun getValue(thisRef: F, property: KProperty<*>): B = binding ?: factory(thisRef).also { made ->
        binding = made
        thisRef.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) binding = null
        })
    }
}

/** Binding from the fragment's view ([bind], e.g. `XBinding::bind`) or from the fragment itself. */
fun <B> Fragment.viewBindingFragment(
    bind: ((View) -> B)? = null,
    viewBindingFactory: ((Fragment) -> B)? = null,
): FragmentViewBindingProperty<Fragment, B> =
    FragmentViewBindingProperty { fragment -> viewBindingFactory?.invoke(fragment) ?: bind!!(fragment.requireView()) }

@Suppress("UNUSED_PARAMETER")
fun <F : Fragment, B> viewBindingProperty(fragment: F? = null, factory: (F) -> B): FragmentViewBindingProperty<F, B> =
    FragmentViewBindingProperty(factory)

fun <F : Fragment, B> viewBinding(factory: (F) -> B): FragmentViewBindingProperty<F, B> = FragmentViewBindingProperty(factory)

val ViewBinding.context: Context get() = root.context

val ViewBinding.contextOf: Context get() = root.context

fun contextOf(binding: ViewBinding): Context = binding.root.context

fun ViewBinding.string(@StringRes id: Int): String = context.getString(id)

fun ViewBinding.getString(@StringRes id: Int): String = string(id)
