/*
 * Passes the LayoutInflater and parent ViewGroup unchanged to the supplied inflate function and
 * returns its binding, so any inflating lambda can fill this function type.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputTextBinding

import android.view.LayoutInflater
import android.view.ViewGroup

class TextInputInflater(val inflate: Function2<LayoutInflater, ViewGroup, ComponentItemInputTextBinding>) :
    Function2<LayoutInflater, ViewGroup, ComponentItemInputTextBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup): ComponentItemInputTextBinding {
        return inflate(p1, p2)
    }
}
