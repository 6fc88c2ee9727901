/*
 * Builds the adapter delegates of the thank-you list, each pairing one list item class with its
 * inflated view binding. Code in a delegate's block runs once per view holder, so click listeners
 * and the tip controller are set up there, while bind runs for every item shown. Listeners read
 * item when tapped, so they see the item currently bound. Taps leave through the callbacks the
 * caller passes in, and the list type is Any so all delegates share one list.
 */
package com.privovik.squire.screens.booking_flow_v3.thank_you.adapter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.ItemBookingThankYouAddToCalendarBinding
import com.privovik.squire.databinding.ItemBookingThankYouBarberAndMainServiceBinding
import com.privovik.squire.databinding.ItemBookingThankYouConfirmationCodeBinding
import com.privovik.squire.databinding.ItemBookingThankYouPaymentMethodBinding
import com.privovik.squire.databinding.ItemBookingThankYouTaxesAndFeesBinding
import com.privovik.squire.databinding.ItemBookingThankYouTipChangeBinding
import com.privovik.squire.databinding.ItemBookingThankYouVerifyPhoneBinding
import com.privovik.squire.databinding.ItemBookingThankYouWaitingListInfoBinding
import com.privovik.squire.screens.booking_flow_v3.cart.v2.TipViewsController
import com.privovik.squire.screens.booking_flow_v3.cart.v2.toTipViewBinding
import com.privovik.squireui.label.Label
import com.privovik.squireui.utils.setText

/** The verify-phone row; a tap asks to verify. */
fun verifyPhoneDelegate(onClick: () -> Unit) =
    adapterDelegateViewBinding<BookingThankYouVerifyPhoneListItem, Any, ItemBookingThankYouVerifyPhoneBinding>(
        { inflater, root -> ItemBookingThankYouVerifyPhoneBinding.inflate(inflater, root, false) }
    ) {
        // The tap carries no data; only the digits differ between items.
        binding.root.setOnClickListener { onClick() }
        bind { binding.verifyPhoneDigits.setText(item.lastDigits) }
    }

/** The subtotal with taxes and fees; a tap on the row toggles the details, one on the details shows [onTooltip]. */
fun taxesAndFeesDelegate(onTooltip: (View) -> Unit) =
    adapterDelegateViewBinding<BookingThankYouTaxesAndFeesListItem, Any, ItemBookingThankYouTaxesAndFeesBinding>(
        { inflater, root -> ItemBookingThankYouTaxesAndFeesBinding.inflate(inflater, root, false) }
    ) {
        binding.root.setOnClickListener(DelegateClickListener(this, 0))
        // The tapped details view is what onTooltip receives.
        binding.feesDetails.setOnClickListener { onTooltip(it) }
        bind {
            binding.feesTitle.setText(item.subTotalPrice)
            binding.feesDetails.setText(item.taxAndFeesPrice)
        }
    }

/** The appointment's tip with the choices to change it, on the cart's tip controller (in the payment style). */
fun tipChangeDelegate(onTipSelected: (Tip?, Int) -> Unit, onTipInfoClicked: () -> Unit) =
    adapterDelegateViewBinding<BookingThankYouTipChangeListItem, Any, ItemBookingThankYouTipChangeBinding>(
        { inflater, root -> ItemBookingThankYouTipChangeBinding.inflate(inflater, root, false) }
    ) {
        // Made once per view holder and reused for each item bound to it. The tip callback reads
        // item when a tip is chosen, so a holder rebound from appointment 0 to appointment 1
        // reports index 1.
        val controller = TipViewsController(
            context = context,
            binding = binding.toTipViewBinding(),
            onTipSelected = { tip -> onTipSelected(tip, item.appointmentIndex) },
            onCustomTipViewFocused = {},
            cartStyle = false,
        )
        // tipInfo may be null and is passed through as is.
        bind { controller.bindTipInfo(item.tipInfo, displayTipChanger = true, editDisabled = null, saveSelectedTip = true) }
    }

/** The barber over the main service, with their prices. */
fun barberAndMainServiceDelegate() =
    adapterDelegateViewBinding<BookingThankYouBarberAndMainServiceListItem, Any, ItemBookingThankYouBarberAndMainServiceBinding>(
        { inflater, root -> ItemBookingThankYouBarberAndMainServiceBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.barberAvatarLabel.setText(item.barberAvatarLabel)
            // A missing name shows as empty text.
            binding.barberName.text = item.barberName.orEmpty()
            binding.barberNamePrice.setText(item.barberNamePrice)
            binding.serviceName.setText(item.serviceName)
            binding.serviceNamePrice.setText(item.serviceNamePrice)
        }
    }

/** How the order is paid. */
fun paymentMethodDelegate() =
    adapterDelegateViewBinding<BookingThankYouPaymentMethodListItem, Any, ItemBookingThankYouPaymentMethodBinding>(
        { inflater, root -> ItemBookingThankYouPaymentMethodBinding.inflate(inflater, root, false) }
    ) {
        bind {
            // The icon is an Image resolved with the holder's context for each item.
            binding.paymentMethodIcon.setImageDrawable(item.icon.resolve(context))
            binding.paymentMethodLabel.setText(item.label)
            // Only a Solid label is shown; null or any other kind of label hides the tag.
            val tag = item.tag as? Label.Solid
            binding.paymentMethodTag.visibility = if (tag != null) View.VISIBLE else View.GONE
            // The text is set only for a shown tag.
            tag?.let { binding.paymentMethodTag.setText(it.text) }
        }
    }

/** "Add to calendar"; a tap reports the row's id. */
fun addToCalendarDelegate(onClick: (String) -> Unit) =
    adapterDelegateViewBinding<BookingThankYouAddToCalendarListItem, Any, ItemBookingThankYouAddToCalendarBinding>(
        { inflater, root -> ItemBookingThankYouAddToCalendarBinding.inflate(inflater, root, false) }
    ) {
        // Nothing varies per item, so there is no bind; the reported id is what itemEffect in
        // BookingThankYou compares with "AddToCalendar".
        binding.root.setOnClickListener { onClick(item.id) }
    }

/** The waiting-list entry. */
fun waitingListInfoDelegate() =
    adapterDelegateViewBinding<BookingThankYouWaitingListInfoListItem, Any, ItemBookingThankYouWaitingListInfoBinding>(
        { inflater, root -> ItemBookingThankYouWaitingListInfoBinding.inflate(inflater, root, false) }
    ) {
        bind {
            binding.waitingListTitle.setText(item.title)
            binding.waitingListSubtitle.setText(item.subtitle)
            binding.waitingListPosition.setText(item.waitingListPosition)
        }
    }

/** The confirmation code; a tap reports the code. */
fun confirmationCodeDelegate(onClick: (String) -> Unit) =
    adapterDelegateViewBinding<BookingThankYouConfirmationCodeListItem, Any, ItemBookingThankYouConfirmationCodeBinding>(
        { inflater, root -> ItemBookingThankYouConfirmationCodeBinding.inflate(inflater, root, false) }
    ) {
        // Reports confirmationCode, which is kept apart from the displayed code Text.
        binding.root.setOnClickListener { onClick(item.confirmationCode) }
        bind {
            binding.confirmationCodeTitle.setText(item.title)
            binding.confirmationCodeValue.setText(item.code)
            // The copy icon is resolved against the holder's context on every bind.
            binding.confirmationCodeCopy.setImageDrawable(item.copyIcon.resolve(context))
        }
    }
