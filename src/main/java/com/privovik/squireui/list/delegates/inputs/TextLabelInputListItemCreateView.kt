/*
 * Forwards view creation unchanged to the supplied createView function. Any matching factory, such
 * as TextLabelInputListItemInflate, can be used wherever this type is expected.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding

import android.view.LayoutInflater
import android.view.ViewGroup

public class TextLabelInputListItemCreateView(public val createView: (LayoutInflater, ViewGroup) -> ComponentItemInputTextLabelBinding) : (LayoutInflater, ViewGroup) -> ComponentItemInputTextLabelBinding {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ComponentItemInputTextLabelBinding {

        return createView(inflater, root)
    }
}
