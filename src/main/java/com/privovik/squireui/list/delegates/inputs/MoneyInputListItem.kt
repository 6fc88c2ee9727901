/*
 * An amount form row tied to one currency, with no listener of its own: edits go to the listener
 * handed to moneyInputDelegate instead. MoneyHolder gives one short name to the holder that binds
 * such a row to its money input layout.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.Money
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.resources.Image
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.resources.Text
import com.privovik.squireui.list.decoration.Decoration
import java.util.Currency

/** An amount in [currency]; the delegate's listener gets (id, amount or null). */
data class MoneyInputListItem(
    override val id: String,
    override var decorations: List<Decoration> = emptyList(),
    override val title: Text,
    override val hint: Text,
    override val error: Text? = null,
    override val value: Money? = null,
    override val background: Image? = null,
    override val isEnabled: Boolean = true,
    override val isFocused: Boolean = false,
    val currency: Currency,
) : InputListItem<Money>()

/**
 * One name for a money row's holder together with its inflated binding.
 */
typealias MoneyHolder = AdapterDelegateViewBindingViewHolder<MoneyInputListItem, ComponentItemInputMoneyBinding>
