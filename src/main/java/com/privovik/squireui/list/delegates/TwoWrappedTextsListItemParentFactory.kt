/*
 * Gives the delegate an inflater from the parent's context, so rows inflate with that context's
 * theme.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

class TwoWrappedTextsListItemParentFactory : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
