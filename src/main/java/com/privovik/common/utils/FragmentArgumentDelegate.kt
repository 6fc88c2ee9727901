package com.privovik.common.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment's argument kept in its arguments bundle under the property's name. */
class FragmentArgumentDelegate<T : Parcelable> : ReadWriteProperty<Fragment, T> {
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        thisRef.requireArguments().getParcelable<Parcelable>(property.name) as T

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).putParcelable(property.name, value)
    }
}

/** The view binding of the fragment's current view. */
fun <T : ViewBinding> viewBindingFragment(bind: (android.view.View) -> T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> bind(fragment.requireView()) }

val ViewBinding.context: android.content.Context get() = root.context
