/*
 * Wraps an inflate function and forwards every invoke call to it through Kotlin interface
 * delegation.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class InflateWrapper<V : ViewBinding>(
    val inflate: Function2<LayoutInflater, ViewGroup, V>,
) : Function2<LayoutInflater, ViewGroup, V> by inflate
