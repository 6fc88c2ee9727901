package com.privovik.squireui.list.delegates.inputs

import android.text.Editable
import lb.b_2

internal class TextChangeHandler(private val binding: b_2<*>?) : Function1<Editable?, Unit> {

    private val textChangedCallback: Function2<String?, String?, Unit?>? = null

    /**
     * The item is read on each change, so the inputId of the currently bound item is reported.
     */
    override fun invoke(editable: Editable?) {
        textChangedCallback!!.invoke(
            (binding!!.u() as MultilineInputListItem).inputId,
            editable?.toString()
        )
    }
}
