package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.applyInputState
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class PhoneInputBind(
        private val bind: Function2<b_2, ItemChange?, Unit>,
        private val holder: b_2,
        private val inputSelector: Function1<a_2, SquireInput>,
) : Function1<List<Any>, Unit> {

    override fun invoke(payload: List<Any>) {
        // Only the first payload entry is used, and it must be an ItemChange or the cast throws.
        bind(holder, if (payload.isNotEmpty()) payload[0] as ItemChange else null)
        val input = inputSelector(holder.u)
        // Focus is requested only on a full bind, not on partial payload updates.
        if (payload.isEmpty()) {
            with(holder.u() as InputListItem) {
                if (autoFocus) {
                    input.post(PhoneInputFocusRunnable(input))
                }
            }
        }
        // State, texts and value are reapplied on every bind, including partial payload updates.
        input.applyInputState((holder.u() as InputListItem).inputState)
        input.error = (holder.u() as InputListItem).error?.let { it.resolve(input.context) }
        input.hint = (holder.u() as InputListItem).hint
        input.title = (holder.u() as InputListItem).title.let { it.resolve(input.context) }
        input.titleHint = (holder.u() as InputListItem).titleHint?.let { it.resolve(input.context) }
        (holder.u() as InputListItem).inputBackground?.let { input.inputBackground = it.resolve(input.context) }
        input.inputValue = (holder.u() as InputListItem).inputValue
    }

}
