package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.applyConfig
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class BindInputItem(
    private val bindFunction: Function2<b_2<*>?, ItemChange?, Unit?>?,
    private val binding: b_2<*>,
    private val inputSelector: Function1<a_2?, SquireInput?>?
) : Function1<MutableList<Any?>, Unit> {
    override fun invoke(payloads: MutableList<Any?>) {
        // Only the first payload is read and must be an ItemChange or the cast throws; no payloads
        // means a full bind with a null change.
        val change = if (payloads.isNotEmpty()) payloads[0] as ItemChange else null
        bindFunction!!.invoke(binding, change)
        val input =
            inputSelector!!.invoke(binding.u) as SquireInput
        // Focus is requested only on a full bind, never on a payload-only update.
        if (payloads.isEmpty() && (binding.u() as InputListItem).shouldFocus()) {
            input.post(PostInputRunnable(input))
        }
        input.applyConfig((binding.u() as InputListItem).inputConfig())
        input.setError(
            ((binding.u() as InputListItem).errorText()?.let {
                it.resolve(
                    input.context
                )
            })
        )
        input.setHint((binding.u() as InputListItem).hint())
        input.setTitle(
            (binding.u() as InputListItem).title().resolve(
                input.context
            )
        )
        input.setTitleHint(
            ((binding.u() as InputListItem).titleHint()?.let {
                it.resolve(
                    input.context
                )
            })
        )
        (binding.u() as InputListItem).inputBackground()?.let {
            // The background is replaced only when the item supplies one; otherwise the view keeps
            // its current background.
            input.setInputBackground(
                it.toDrawable(
                    input.context
                )
            )
        }
        input.setInputValue((binding.u() as InputListItem).inputValue())
    }
}
