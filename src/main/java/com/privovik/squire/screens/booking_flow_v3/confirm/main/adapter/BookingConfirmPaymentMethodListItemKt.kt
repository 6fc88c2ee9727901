/*
 * Builds the list adapter delegate that draws payment method rows from
 * BookingConfirmPaymentMethodListItem values. The binding lambda inflates the row and looks up
 * four child views, throwing an exception that names the first one it can't find. The holder block
 * sets the click listeners once per holder and then rebinds state on every bind. A full bind, with
 * no payloads, sets the title, icon and checkmark visibility. A partial bind reads an ItemChange
 * payload and only updates the checkmark, animating it in when the row becomes selected.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovik.squire.databinding.ItemBookingConfirmPaymentMethodBinding
import com.privovik.squireui.list.ItemChange
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.utils.bindText
import androidx.viewbinding.ViewBindings
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

fun bookingConfirmPaymentMethodDelegate(
    onItemClick: BookingConfirmPaymentMethodListItem.() -> Unit,
    onEditClick: (BookingConfirmPaymentMethodListItem.() -> Unit)?,
): AdapterDelegate<List<SquireListItem>> {
    // view binding, item predicate, layout inflater, holder setup
    return adapterDelegateViewBinding<BookingConfirmPaymentMethodListItem, SquireListItem, ItemBookingConfirmPaymentMethodBinding>(
        binding@{ inflater: LayoutInflater, parent: ViewGroup ->
            val view = inflater.inflate(2131558693, parent, false)
            // id is reassigned before each lookup, so when a lookup returns null it still holds
            // the ID of the missing view, which the error at the end reports.
            var id = 2131362194
            val checkmark = ViewBindings.findChildViewById<ImageView>(view, id)
            if (checkmark != null) {
                id = 2131362355
                val edit = ViewBindings.findChildViewById<TextView>(view, id)
                if (edit != null) {
                    id = 2131362580
                    val icon = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (icon != null) {
                        id = 2131363293
                        val title = ViewBindings.findChildViewById<TextView>(view, id)
                        if (title != null) {
                            return@binding ItemBookingConfirmPaymentMethodBinding(
                                view as ConstraintLayout,
                                checkmark,
                                edit,
                                icon,
                                title,
                            )
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the failing ID into
            // a readable name for the exception message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        },
        { item: SquireListItem, _: List<SquireListItem>, _: Int ->
            item is BookingConfirmPaymentMethodListItem
        },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
    ) {
            val itemView: View = binding.root
            // Listeners are set once per holder rather than in bind, and they read the holder's
            // current item when clicked, so a recycled row reports the item it shows at that
            // moment.
            itemView.setOnClickListener { item.onItemClick() }
            itemView.clipToOutline = true
            // With a null onEditClick no listener is attached, but bind still shows or hides the
            // edit view according to isEditable.
            onEditClick?.let { onEdit -> binding.edit.setOnClickListener { item.onEdit() } }
            bind { payloads: List<Any> ->

                // selectability
                binding.root.isEnabled = item.isEnabled
                // Disabled rows dim the icon and checkmark to 0.6 alpha; the title is not dimmed
                // here.
                binding.icon.alpha = if (item.isEnabled) 1F else 0.6F
                binding.checkmark.alpha = if (item.isEnabled) 1F else 0.6F

                // The checkmark drawable, enabled state and edit visibility are set on every bind,
                // including payload binds.
                binding.checkmark.setImageDrawable(item.checkmarkImage.resolve(context))
                binding.edit.visibility = if (item.isEditable) View.VISIBLE else View.GONE

                // Empty payloads mean a full bind. This happens for a new or recycled row, so
                // every field is set directly and nothing is animated.
                if (payloads.isEmpty()) {
                    binding.title.bindText(item.title)
                    binding.icon.setImageDrawable(item.icon.resolve(context))
                    binding.checkmark.visibility = if (item.isSelected) View.VISIBLE else View.GONE
                } else {
                    // Only the first payload is read, and it must be an ItemChange holding two
                    // payment method items, otherwise the casts throw. Title and icon are not
                    // refreshed on this path.
                    val change = payloads[0] as ItemChange
                    val old = change.oldItem as BookingConfirmPaymentMethodListItem
                    val new = change.newItem as BookingConfirmPaymentMethodListItem
                    if (old.isSelected != new.isSelected) {
                        // When selection turns on, the checkmark is shown at 80% scale and
                        // animated up to full size.
                        if (new.isSelected) {
                            binding.checkmark.run {
                                scaleX = 0.8F
                                scaleY = 0.8F
                                visibility = View.VISIBLE
                                animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .start()
                            }
                        } else {
                            // When selection turns off, the checkmark is hidden at once, with no
                            // animation.
                            binding.checkmark.visibility = View.GONE
                        }
                    }
                }
            }
    }
}
