/*
 * Inflates the money input item layout through its generated view binding. With attachToParent
 * false, parent supplies layout params but the view is left unattached for the caller.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding

public class MoneyInputViewFactory : (LayoutInflater, ViewGroup) -> ComponentItemInputMoneyBinding {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup): ComponentItemInputMoneyBinding {
        return ComponentItemInputMoneyBinding.inflate(inflater, parent, false)
    }

}
