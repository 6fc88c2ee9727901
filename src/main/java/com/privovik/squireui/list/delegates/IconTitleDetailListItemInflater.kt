/*
 * Gives rows a LayoutInflater made from the parent's context, so they inflate with the parent's
 * theme.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

class IconTitleDetailListItemInflater : (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
