/*
 * Delegates view creation to the wrapped factory. It passes the inflater and parent through
 * unchanged and returns that factory's binding as is.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class PhoneInputViewFactory(private val factory: Function2<LayoutInflater, ViewGroup, ComponentItemInputPhoneBinding>) :
    Function2<LayoutInflater, ViewGroup, ComponentItemInputPhoneBinding> {

    override fun invoke(inflater: LayoutInflater, root: ViewGroup) = factory(inflater, root)

}
