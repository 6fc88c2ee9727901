package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.applyEnabled
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2

public class MoneyInputPayloadBinder (
    private val bind: (b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>, ItemChange?) -> Unit,
    private val holder: b_2<MoneyInputListItem, ComponentItemInputMoneyBinding>,
    private val select: (ComponentItemInputMoneyBinding) -> SquireInput
) : (List<Any>) -> Unit {

    @Suppress("CyclomaticComplexMethod")
    override fun invoke(payload: List<Any>) {
        // Only the first payload entry is read, and it must be an ItemChange or the cast throws.
        // An empty payload means a full bind and passes null.
        bind(holder, if (payload.isNotEmpty()) {
                payload[0] as ItemChange
            } else {
            null
        })
        val binding = holder.u
        val input = select(binding)
        // Focus is only requested on a full bind, not on partial payload updates
        if (payload.isEmpty() && holder.u().shouldRequestFocus()) {
            input.post(MoneyInputFocusRunnable(input))
        }

        // Every field below is reapplied on both full and partial binds.
        input.applyEnabled(holder.u().isEnabled())
        input.setError(holder.u().errorText()?.resolve(input.context))
        input.hint = holder.u().hintText()
        input.title = holder.u().titleText().resolve(input.context)
        input.titleHint = holder.u().titleHintText()
            ?.resolve(input.context)
        holder.u().inputBackground()
            ?.let { image ->
            input.setInputBackground(image.toDrawable(input.context))
        }
        input.setInputValue(holder.u().inputValue())
    }


}
