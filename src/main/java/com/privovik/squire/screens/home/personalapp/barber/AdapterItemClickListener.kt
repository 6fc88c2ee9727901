package com.privovik.squire.screens.home.personalapp.barber

import android.view.View
import com.privovik.squire.screens.home.personalapp.search.list.adapter.SearchForProfessionalListItem
import com.privovik.squireui.list.delegates.IconTitleDetailListItem
import com.privovik.squireui.list.delegates.IconTitleListItem
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.PrimaryButtonListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.surveys.steps.ButtonItem
import com.privovik.surveys.steps.FaceItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Click listener shared by several list adapters: [kind] selects the row item type whose
 * value is read from [binding] and passed to [onClick].
 */
class AdapterItemClickListener(
    val onClick: ((Any) -> Unit)?,
    val binding: AdapterDelegateViewBindingViewHolder<*, *>,
    val kind: Int,
) : View.OnClickListener {

    // The icon-title-detail row's form: its item's own listener gets the id.
    constructor(binding: AdapterDelegateViewBindingViewHolder<*, *>) : this({ (binding.item as IconTitleDetailListItem).onClick(it as String) }, binding, 2)

    override fun onClick(view: View) {
        // Each kind casts binding.item to one fixed row type. The adapter must pair kind with
        // matching items, or the cast throws ClassCastException. onClick must be set, or !!
        // throws; the one-argument form sets it.
        when (kind) {
            0 ->
                onClick!!.invoke((binding.item as BarberAdditionalAppointmentItem).booking)

            1 ->
                onClick!!.invoke((binding.item as SearchForProfessionalListItem).id)

            2 ->
                onClick!!.invoke((binding.item as IconTitleDetailListItem).id)

            3 ->
                onClick!!.invoke((binding.item as IconTitleListItem).id)

            4 ->
                onClick!!.invoke((binding.item as PrimaryButtonIndicatorListItem).id)

            5 ->
                onClick!!.invoke((binding.item as PrimaryButtonListItem).id)

            6 ->
                onClick!!.invoke((binding.item as TextBlockListItem).id)

            // Kind 7 reads ButtonItem. Every other kind, including 8 and above and negatives,
            // reads FaceItem.
            7 ->
                onClick!!.invoke((binding.item as ButtonItem).value)

            else ->
                onClick!!.invoke((binding.item as FaceItem).value)
        }
    }
}
