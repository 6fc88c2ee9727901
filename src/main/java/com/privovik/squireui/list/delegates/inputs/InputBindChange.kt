/*
 * Pushes the bound InputListItem's state into a SquireInput each time the holder is bound with a
 * payload list. It reports the change to bindChange first. It then picks the input out of the
 * holder's binding and sets enabled state, error, hint, title, title hint, background and value,
 * resolving Text and Image against the input's context.
 */
package com.privovik.squireui.list.delegates.inputs

import androidx.viewbinding.ViewBinding

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.inputs.SquireInput
import com.privovik.squireui.list.ItemChange

public class InputBindChange : Function1<List<*>, kotlin.Unit> {

    private val holder: AnyHolder

    private val inputSelector: Function1<ViewBinding, Any?>

    private val bindChange: Function2<AnyHolder, ItemChange?, kotlin.Unit>

    constructor(
        bindChange: Function2<AnyHolder, ItemChange?, kotlin.Unit>,
        holder: AnyHolder,
        inputSelector: Function1<ViewBinding, Any?>,
    ) {
        this@InputBindChange.bindChange = bindChange
        this@InputBindChange.holder = holder
        this@InputBindChange.inputSelector = inputSelector
    }

    /**
     * An empty list means a full bind: bindChange gets null and focus may be restored. Otherwise
     * the first payload is cast to ItemChange.
     */
    public override fun invoke(p: List<*>) {
        // Announce the change
        bindChange.invoke(
            holder,
            if (p.isNotEmpty()) p[0] as ItemChange else null
        )

        // Access Input
        val binding = holder.binding
        val input = inputSelector.invoke(binding) as SquireInput

        // Check for Initial Change
        if (p.isEmpty()) {
            val updateFocus = (holder.item as InputListItem<*>).isFocused
            if (updateFocus) {
                // Posting defers the focus request until after this bind returns.
                input.post(input::requestInputFocus)
            }
        }

        // Apply the item state
        val state = (holder.item as InputListItem<*>).isEnabled
        input.isEnabled = state

        // Set Error Text
        val error: Text? = (holder.item as InputListItem<*>).error
        input.setError(if (error != null) error.resolve(input.context) else null)

        // Set Hint
        val hint = (holder.item as InputListItem<*>).hint
        input.setHint(hint)

        // Set Title
        val title: Text = (holder.item as InputListItem<*>).title
        input.setTitle(title.resolve(input.context))

        // Set Title Hint
        val titleHint: Text? = (holder.item as InputListItem<*>).titleHint
        input.setTitleHint(if (titleHint != null) titleHint.resolve(input.context) else null)

        // Set Background
        val background: Image? = (holder.item as InputListItem<*>).background
        // A null background keeps whatever background the input already has, whereas a null error
        // or title hint is passed on as null.
        background?.let {
            input.setInputBackground(it.resolve(input.context))
        }

        // Set Input Value
        input.setInputValue((holder.item as InputListItem<*>).value)
    }

}
