package com.privovik.squireui.list.delegates.inputs

import com.privovik.common.utils.applyEnabled
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange
import lb.b_2
import u4.a_2

public class TextLabelInputListItemBindPayload(
    private val bindPayload: (b_2, ItemChange?) -> Unit,
    private val holder: b_2,
    private val inputSelector: (a_2) -> SquireInput) : (List<Any?>) -> Unit {

    override fun invoke(payload: List<Any?>) {
        // An empty payload means a full bind; otherwise only the first element is read, and it
        // must be an ItemChange or the cast throws.
        val change = if(payload.isNotEmpty()) {
            payload[0] as ItemChange
        } else {
            null
        }

        bindPayload(holder,change)

        val input = inputSelector(holder.u)

        // Focus is only requested on a full bind, not on a payload update
        if (payload.isEmpty() && (holder.u() as InputListItem).focused) {
            // Deferred with post rather than focusing during the bind itself.
            input.post(TextLabelInputListItemFocusRunnable(input))
        }

        input.applyEnabled((holder.u() as InputListItem).enabled)

        // Error and title hint are assigned even when null, so old values are overwritten; a null
        // background is skipped, keeping whatever was set before.
        input.error = (holder.u() as InputListItem).getError()?.resolve(input.context)

        input.setHint((holder.u() as InputListItem).hint)
        input.title = (holder.u() as InputListItem).getTitle().resolve(input.context)
        input.titleHint = (holder.u() as InputListItem).getTitleHint()?.resolve(input.context)

        (holder.u() as InputListItem).background?.let { input.inputBackground = it.resolve(input.context) }

        input.inputValue = (holder.u() as InputListItem).inputValue
    }
}
