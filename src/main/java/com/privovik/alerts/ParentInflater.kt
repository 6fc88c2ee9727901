/*
 * Gives the adapter delegate a LayoutInflater taken from the parent view's context.
 */
package com.privovik.alerts

import android.view.LayoutInflater
import android.view.ViewGroup

/* ktlint-disable parameter-name */

internal object ParentInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
}
