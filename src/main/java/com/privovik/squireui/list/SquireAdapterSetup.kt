package com.privovik.squireui.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Gives [list] a fresh adapter for [fragment]'s view, let go when that view is destroyed. */
fun setupSquireAdapter(fragment: Fragment, list: SquireRecyclerView) {
    list.setDelegates()
    fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) list.adapter = null
    })
}
