package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.privovik.squireui.list.SquireRecyclerView

/** A form row whose field is a nested list; its value is the list's rows. */
class SquireListInput(context: Context, attrs: AttributeSet?) : SquireInput(context, attrs) {

    /** The inner views, as the rows reach them. */
    class Binding(val recyclerView: SquireRecyclerView)

    val binding = Binding(SquireRecyclerView(context).apply { isNestedScrollingEnabled = false })

    private var value: List<Any>? = null

    init {
        setField(binding.recyclerView)
    }

    override fun getField(): View = binding.recyclerView

    override fun showHint(hint: CharSequence?) = Unit

    override fun getInputValue(): List<Any>? = value

    @Suppress("UNCHECKED_CAST")
    override fun setInputValue(value: Any?) {
        this.value = value as List<Any>?
        binding.recyclerView.setItems(value.orEmpty(), null)
    }
}
