/*
 * Gives a LayoutInflater made from the context of the given parent view.
 */
package com.privovik.squireui.list.delegates.interpolatable

import android.view.LayoutInflater
import android.view.ViewGroup

val interpolatableItemDelegateDefault2: (ViewGroup) -> LayoutInflater = { parent -> LayoutInflater.from(parent.context) }
