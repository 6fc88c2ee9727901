/*
 * Renders one booking-cart appointment as a card. bindAppointment takes a CartApptUiModel and
 * fills in the barber name and avatar, the subtotal, the main service, one row per addon, and the
 * time together with the total duration. It then passes the tip data to a TipViewsController. That
 * controller is created during the first bind and reused on every later bind. It forwards tip
 * picks and custom-tip focus changes to the two public callback properties.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.children
import androidx.core.view.isGone
import com.privovik.common.utils.formatDate
import com.privovik.common.utils.formatSpecificTime
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.databinding.ItemBookingCartV2AppointmentBinding
import com.privovik.squire.databinding.ItemBookingCartV2RowTitleValueBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2Mapper
import com.privovik.squire.screens.booking_flow_v3.cart.v2.TipViewsController
import com.privovik.squire.screens.booking_flow_v3.cart.v2.toTipViewBinding
import com.privovik.squire.utils.priceText
import com.privovik.squire.utils.durationText
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.utils.resolveThemeColor
import com.privovik.squireui.utils.rippleColor
import com.privovik.squireui.utils.setCharSequence
import com.privovik.squireui.utils.setText
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import logging.ErrorReporter

class CartAppointmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding = ItemBookingCartV2AppointmentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Receives the tip picked in the tip controls, or null. The property is read at the moment
     * each pick happens, so it can be set or replaced at any time.
     */
    var onTipSelected: ((Tip?) -> Unit)? = null
    var onCustomTipViewFocused: ((Boolean) -> Unit)? = null
    /**
     * Null until the first bindAppointment call creates it. Later binds reuse the same instance.
     */
    private var tipViewsController: TipViewsController? = null

    init {
        // Gives a flat card with a cut-corner shape, no checked icon, no foreground tint, the
        // theme's surface-container background and the app ripple colour.
        checkedIcon = null
        cardElevation = 0f
        shapeAppearanceModel = ShapeAppearanceModel.builder(context, R.style.ShapeAppearanceOverlay_Squire_SmallComponent_Cut, 0).build()
        setCardForegroundColor(null)
        setCardBackgroundColor(context.resolveThemeColor(R.attr.colorSurfaceContainer))
        setRippleColor(context.rippleColor())
    }

    /**
     * The lambdas read the callback properties when invoked instead of capturing their current
     * values, so reassigning onTipSelected later still takes effect.
     */
    private fun getBookingCartV2UIHelperApptTips(): TipViewsController = with(binding) {
        TipViewsController(
            context = context,
            binding = toTipViewBinding(),
            onTipSelected = { tip ->
                onTipSelected?.invoke(tip)
            },
            onCustomTipViewFocused = {
                onCustomTipViewFocused?.invoke(it)
            },
            cartStyle = true,
        )
    }

    fun bindAppointment(cartApptUiModel: CartApptUiModel) = with(binding) {
        val selectedBarberInfo = cartApptUiModel.barberInfo
        val isForAnyBarber = selectedBarberInfo is SelectedBarberInfo.AnyBarber
        // A null barber info maps to null here, and the elvis then falls back to the select-barber
        // prompt.
        apptBarberName.setText(
            when (selectedBarberInfo) {
                is SelectedBarberInfo.AnyBarber -> Text.ResText(R.string.anyBarber)
                is SelectedBarberInfo.WithBarber -> Text.PlainText(selectedBarberInfo.barber.name.toString())
                null -> null
            } ?: Text.ResText(R.string.bookaa_appt_selectbarber),
        )

        when {
            // "Any barber" and "no barber yet" both show the generic avatar. Only a concrete
            // barber loads a photo, by name and optional URL.
            isForAnyBarber || selectedBarberInfo == null -> {
                apptAvatarForBarber.isGone = true
                apptAvatarForAnyBarber.isGone = false
            }
            selectedBarberInfo is SelectedBarberInfo.WithBarber -> {
                apptAvatarForAnyBarber.isGone = true
                apptAvatarForBarber.isGone = false
                val barber = selectedBarberInfo.barber
                val barberName = barber.name.toString()
                val avatarURL = barber.photo?.url
                apptAvatarForBarber.state = SquireAvatarView.State.Load(barberName, avatarURL)
            }
        }

        apptSubtotalPrice.setText(cartApptUiModel.subTotalPriceText)
        val mainService = cartApptUiModel.mainService

        apptMainServiceName.setText(BookingCartV2Mapper.toServiceText(mainService, false))
        // Hidden whenever the mapper yields empty or null text.
        apptMainServiceName.isGone = apptMainServiceName.text.isNullOrEmpty()
        // Shown only when the main price text differs from the subtotal. For example, a 30 main
        // service with a 10 addon gives a subtotal of 40, so both prices appear.
        apptMainServicePrice.isGone = !cartApptUiModel.hasPriceDifference
        apptMainServicePrice.setText(cartApptUiModel.mainServicePriceText)

        val subAddons = cartApptUiModel.addonServices.map {
            (BookingCartV2Mapper.toServiceText(it, true) to it.priceText())
        }
        // Reuse the existing rows when their count matches, otherwise inflate a fresh row per addon
        val rowBindings = if (apptServicesAddons.childCount == subAddons.size) {
            // Rebinds the existing children as row bindings. This relies on every child being a
            // row inflated by the branch below.
            apptServicesAddons.children.map { ItemBookingCartV2RowTitleValueBinding.bind(it) }.toList()
        } else {
            // The count changed, for example from 2 rows to 3 addons. All rows are dropped and 3
            // are inflated fresh.
            apptServicesAddons.removeAllViews()
            val inflater = LayoutInflater.from(context)
            List(subAddons.size) {
                ItemBookingCartV2RowTitleValueBinding.inflate(inflater, apptServicesAddons, false).also {
                    apptServicesAddons.addView(it.root)
                }
            }
        }
        subAddons.forEachIndexed { index, (name, price) ->
            val rowBinding = rowBindings[index]
            rowBinding.run {
                // A row with no name is hidden but kept in place, so indexes stay aligned with
                // subAddons.
                root.isGone = name == null
                title.setText(name)
                value.setText(price)
            }
        }

        // A time slot yields date plus time. A waiting list yields only its date. A missing date
        // or missing info yields null, which hides the time row.
        val apptTime = when (val info = cartApptUiModel.timeInfo) {
            is BookingOrderSelection.SelectedTimeInfo.TimeSlot -> {
                info.dateTime?.let {
                    val parts = listOf(
                        Text.PlainText(it.zonedDateTime.formatDate()),
                        formatSpecificTime(it, 8),
                    )
                    Text.TemporalText(it.zonedDateTime, R.string.bookaa_time_summary_format, parts)
                }
            }
            is BookingOrderSelection.SelectedTimeInfo.WaitingList -> {
                info.date?.let {
                    Text.TemporalText(it, R.string.book_waitinglist_rowtitle)
                }
            }
            null -> null
        }
        // The duration covers the main service, when present, plus every addon.
        val orderedServices = mutableListOf<Service>().apply {
            mainService?.let { add(it) }
            addAll(cartApptUiModel.addonServices)
        }
        val durationText = orderedServices.durationText()
        apptTimeInfo.run {
            // The row depends only on the time. The duration text may be null and simply leaves
            // the value empty.
            root.isGone = apptTime == null
            title.setCharSequence(apptTime?.resolve(context))
            value.setCharSequence(durationText?.resolve(context))
        }

        if (tipViewsController == null) {
            // Reported, then created, so that tips still render.
            ErrorReporter.report("tipViewsController == null for $selectedBarberInfo")
            tipViewsController = getBookingCartV2UIHelperApptTips()
        }
        // Tips are rebound from the current model on every call.
        tipViewsController?.bindTipInfo(
            tipInfo = cartApptUiModel.tipInformation,
            displayTipChanger = cartApptUiModel.shouldDisplayTipsSelection,
            editDisabled = null,
            saveSelectedTip = true,
        )
        // Makes the with block, and so bindAppointment, return Unit regardless of what bindTipInfo
        // returns.
        Unit
    }
}
