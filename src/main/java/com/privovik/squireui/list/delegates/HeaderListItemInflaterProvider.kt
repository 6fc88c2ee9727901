/*
 * Gives the header row a layout inflater taken from the parent view group's context.
 */
package com.privovik.squireui.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup

class HeaderListItemInflaterProvider : (ViewGroup) -> LayoutInflater {

    override fun invoke(root: ViewGroup): LayoutInflater {
        return LayoutInflater.from(root.context)
    }

}
