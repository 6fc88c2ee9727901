/*
 * Inflates the phone input item layout into a binding without attaching it to the parent, so the
 * caller attaches the view.
 */
package com.privovik.squireui.list.delegates.inputs

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding

internal class PhoneInputBindingFactory : Function2<LayoutInflater, ViewGroup, ComponentItemInputPhoneBinding> {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup) =
            ComponentItemInputPhoneBinding.inflate(inflater, root, false)

}
