package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.ItemBinding
import functions.TwoArgFunction

/**
 * Forwards every call to inflate, so it inflates exactly as inflate does.
 */
class InflateWrapper(
    val inflate: TwoArgFunction<LayoutInflater, ViewGroup, ItemBinding>,
) : TwoArgFunction<LayoutInflater, ViewGroup, ItemBinding> by inflate
