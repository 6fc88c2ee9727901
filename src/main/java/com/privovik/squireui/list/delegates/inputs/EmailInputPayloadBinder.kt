package com.privovik.squireui.list.delegates.inputs

import com.privovik.alerts.LayoutInflaterUtils
import com.privovik.common.utils.applyKeyboard
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

class EmailInputPayloadBinder(
    val binder: (b_2, ItemChange?) -> Unit,
    val holder: b_2,
    val inputSelector: (a_2) -> SquireInput,
) : (List<Any>) -> Unit {
    override fun invoke(p1: List<Any>) {
        // A non-empty payload list marks a partial update. Only its first entry is passed, and it
        // must be an ItemChange or the cast throws.
        binder(holder, if (p1.isNotEmpty()) p1[0] as ItemChange else null)
        val binding = holder.u
        val input = inputSelector(binding)
        // Focus is only requested on a full bind, not on payload updates
        if (p1.isEmpty() && (holder.u() as InputListItem).requestFocus) {
            input.post(EmailInputPostRunnable(input))
        }
        applyKeyboard(input, (holder.u() as InputListItem).keyboard)
        // When the item has no error, null is passed to setError.
        input.setError((holder.u() as InputListItem).error()
            ?.let { LayoutInflaterUtils.resolveText(input, "getContext(...)", it) })
        input.setHint((holder.u() as InputListItem).hint)
        input.setTitle((holder.u() as InputListItem).title
            .asString(input.context))
        input.setTitleHint((holder.u() as InputListItem).titleHint
            ?.let { LayoutInflaterUtils.resolveText(input, "getContext(...)", it) })
        (holder.u() as InputListItem).inputBackground
            ?.let {
                input.setInputBackground(it.asDrawable(input.context))
            }
        input.setInputValue((holder.u() as InputListItem).value)
    }
}
