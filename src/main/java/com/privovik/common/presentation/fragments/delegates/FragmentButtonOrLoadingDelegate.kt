package com.privovik.common.presentation.fragments.delegates

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Shows either a button or a loader in its place: [state] switches between them on the views the
 * two providers give (the fragment's current view's).
 */
class FragmentButtonOrLoadingDelegate(
    private val containerLoadingView: () -> View,
    private val containerView: () -> View,
) : ReadOnlyProperty<Fragment, FragmentButtonOrLoadingDelegate> {

    enum class State { ShowButton, ShowLoading, ShowSuccess }

    /** While loading the button keeps its place, hidden; once done (or succeeded) the button is back. */
    var state: State = State.ShowButton
        set(value) {
            field = value
            val loading = value == State.ShowLoading
            containerLoadingView().visibility = if (loading) View.VISIBLE else View.GONE
            containerView().visibility = if (loading) View.INVISIBLE else View.VISIBLE
        }

    override fun getValue(thisRef: Fragment, property: KProperty<*>) = this
}

fun fragmentButtonOrLoading(containerLoadingView: () -> View, containerView: () -> View) =
    FragmentButtonOrLoadingDelegate(containerLoadingView, containerView)
