/*
 * Renders a booking cart screen from a State snapshot into a view binding: it sets the action
 * buttons, payment button text, shop and barber details, service rows, time row, total price and
 * tips. A state reaches the static renderState either directly through RenderStateCallback or
 * again from lastState through RenderLastStateAction. Row text goes to the injected renderRow, and
 * tip rendering goes to renderTips. An appearance callback registered at construction runs
 * pendingAction once, when the bottom sheet reports it cannot appear. PostponeAction uses
 * lastState to decide whether to call its onPostpone.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.addAppearanceCallback
import com.privovik.common.utils.formatDay
import com.privovik.common.utils.formatSpecificTime
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.databinding.FragmentBookingCartV1Binding
import com.privovik.squire.databinding.ItemBookingCartRowTitleValueBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.utils.durationText
import com.privovik.squire.utils.nameText
import com.privovik.squire.utils.priceText
import com.privovik.squire.utils.totalPriceText
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.utils.setText

class BookingCartUIHelperRenderer(
    private val context: Context,
    behavior : SquireBottomSheetBehavior,
    private val binding: FragmentBookingCartV1Binding,
    private val renderTips : (BookingOrderSelection?) -> Unit,
    private val renderRow: (ItemBookingCartRowTitleValueBinding, CharSequence?, CharSequence?) -> Unit
) {

    init {
        // runs the postponed action once the bottom sheet is no longer visible
        behavior.addAppearanceCallback(visibilityAction = { _, canAppear ->
            if (canAppear.not()) {
                // The action is invoked and then cleared, so each assignment runs at most once;
                // assigning a new action before the sheet hides replaces the earlier one.
                pendingAction?.invoke()
                pendingAction = null
            }
        })
    }

    /**
     * One-shot action run by the appearance callback in init; it stays null until a caller sets
     * it.
     */
    var pendingAction : (() -> Unit)? = null
    /**
     * State read by RenderLastStateAction and PostponeAction; both do nothing while this is null.
     */
    var lastState : State? = null

    /**
     * Resolves both texts against the context before handing them to renderRow; a null title or
     * value is passed on as null.
     */
    private fun bindRow(binding: ItemBookingCartRowTitleValueBinding, title : Text?, value : Text?) {
        renderRow(
            binding,
            title?.resolve(context),
            value?.resolve(context)
        )
    }

    /**
     * Reuses the container's existing rows when their count equals items.size and otherwise
     * rebuilds them all. For example, 2 children and 2 items rebinds both rows in place, while 2
     * children and 3 items removes the children and inflates 3 new rows.
     */
    private fun renderServiceItems(container: ViewGroup, items : List<Pair<Text?, Text?>>) {
        val bindings = if (container.childCount == items.size) {
            container.children
                .map {
                    // Binding an existing child only works if that child was inflated from the row
                    // layout, which the else branch ensures.
                    ItemBookingCartRowTitleValueBinding.bind(it)
                }
                .toList()
        } else {
            // Clearing first keeps stale rows from staying next to the new ones when the count
            // shrinks, including down to zero items.
            container.removeAllViews()
            val inflater = LayoutInflater.from(context)

            items.map {
                // Inflated with attachToRoot false so that the padding can be set before the view
                // is added explicitly below.
                ItemBookingCartRowTitleValueBinding.bind(
                    inflater.inflate(R.layout.item_booking_cart_row_title_value, container, false)
                )
            }
                .map {
                    val head = it.root
                    // Only the top padding is replaced, with the margin_16 dimension; the other
                    // three sides keep their layout values.
                    head.setPadding(
                        head.paddingLeft,
                        head.resources.getDimensionPixelSize(R.dimen.margin_16),
                        head.paddingRight,
                        head.paddingBottom
                    )
                    // Rows are added in item order, so bindings[index] lines up with items[index]
                    // in the loop below.
                    container.addView(head)
                    it
                }
        }

        items.forEachIndexed { index, pair ->
            bindRow(bindings[index], pair.first, pair.second)
        }
    }

    /**
     * Immutable snapshot of everything renderState needs; orderSelection is derived from
     * bookingInfo.
     */
    data class State(
        val bookingInfo: BookingInfo,
        val primaryAction: BookingCart.State.PrimaryAction,
        val secondaryAction: BookingCart.State.SecondaryAction,
        val cartIsMinimized: Boolean,
        val cartInfoIsVisible : Boolean,
        val servicesUiModel : ServicesUiModel,
        val isBookNoPayFeatureEnabled: Boolean
    ) {
        val orderSelection = bookingInfo.orderSelection

        companion object

        data class ServicesUiModel(
            val mainService : Service?,
            val otherServices : List<Service>,
            val subTotalPriceText: Text?,
            val mainServicePriceText : Text?
        ) {
            /**
             * Compares the two Text values with equals. renderState hides the main service's price
             * when they match, because servicesCost already shows the same amount.
             */
            val priceDiffers = subTotalPriceText != mainServicePriceText
        }
    }

    /**
     * Adapts renderState to a (State) -> Unit function type bound to one renderer.
     */
    class RenderStateCallback(private val renderer: BookingCartUIHelperRenderer) : (State) -> Unit {
        override fun invoke(p1: State) {
            renderState(renderer, p1)
        }
    }

    /**
     * Re-renders the renderer's lastState and does nothing when no state is stored.
     */
    class RenderLastStateAction(private val renderer: BookingCartUIHelperRenderer) : () -> Unit {
        override fun invoke() {
            renderer.lastState?.let {
                renderState(renderer, it)
            }
        }
    }

    /**
     * Calls onPostpone only when a last state exists and the cart info should not be shown for it.
     */
    class PostponeAction(private val renderer: BookingCartUIHelperRenderer, private val onPostpone : () -> Unit) : () -> Unit {
        override fun invoke() {
            renderer.lastState?.let {
                if (!shouldShowCartInfo(it)) {
                    onPostpone()
                }
            }
        }

    }

    companion object {

        /**
         * True only when the appointment selection has at least one service and cartInfoIsVisible
         * is set. A null appointment selection gives null services, which counts as empty and
         * yields false.
         */
        fun shouldShowCartInfo (state: State) : Boolean {
            return state.orderSelection.apptOrderSelection?.services.isNullOrEmpty().not() && state.cartInfoIsVisible
        }

        fun renderState (renderer: BookingCartUIHelperRenderer, state: State) {

            with(renderer.binding) {

                // TimeAdjustment shows two buttons, while Confirmation and Payment each show one;
                // any other action hides all four.
                buttonChooseTime.visibility = if (state.primaryAction == BookingCart.State.PrimaryAction.TimeAdjustment) View.VISIBLE else View.GONE
                this.buttonNextAvailableTime.visibility = if (state.primaryAction == BookingCart.State.PrimaryAction.TimeAdjustment) View.VISIBLE else View.GONE
                this.buttonImDone.visibility = if (state.primaryAction == BookingCart.State.PrimaryAction.Confirmation) View.VISIBLE else View.GONE
                this.buttonToPayment.visibility = if (state.primaryAction == BookingCart.State.PrimaryAction.Payment) View.VISIBLE else View.GONE

                // payment button text
                this.buttonToPayment.setText(when {
                    // The branches are checked in order, so in-person payment wins over
                    // book-no-pay. Book-no-pay needs both the feature flag and the payment option,
                    // and any other case uses the pay-and-book text.
                    state.orderSelection.apptOrderSelection?.isInPersonPayment == true -> R.string.cart_edit_in_person_payment_button_text
                    state.isBookNoPayFeatureEnabled && state.orderSelection.paymentOptions.isBookNoPayEnable -> R.string.cart_book_with_cash_booking_button_text
                    else -> R.string.cart_booking_pay_and_book_button_text
                })

                // The footer text appears only for in-person payment and is gone otherwise,
                // including when there is no appointment selection.
                this.motionLayoutFooterText.visibility = if (state.orderSelection.apptOrderSelection?.isInPersonPayment == true) View.VISIBLE else View.GONE
                this.shopName.setText(state.orderSelection.shop?.let {
                    Text.PlainText(it.name)
                })

                // The explicitly selected barber takes precedence and the default barber is the
                // fallback; both are null without an appointment selection.
                val barberInfo = state.orderSelection.apptOrderSelection?.selectedBarber ?: (state.orderSelection.apptOrderSelection?.defaultBarber )
                this.barberName.setText(when(barberInfo) {
                    is SelectedBarberInfo.AnyBarber -> Text.ResText(R.string.anyBarber)
                    is SelectedBarberInfo.WithBarber -> Text.PlainText(barberInfo.barber.name.toString())
                    null -> null
                })

                val avatarForAnyBarber = this.avatarForAnyBarber
                val avatarForBarber = this.avatarForBarber

                // At most one avatar is visible: the generic one for any barber, the loaded photo
                // for a specific barber, and neither when barberInfo is null.
                when {
                    barberInfo is SelectedBarberInfo.AnyBarber -> {
                        avatarForBarber.visibility = View.GONE
                        avatarForAnyBarber.visibility = View.VISIBLE
                    }

                    barberInfo is SelectedBarberInfo.WithBarber -> {
                        avatarForAnyBarber.visibility = View.GONE
                        avatarForBarber.visibility = View.VISIBLE
                        val url = barberInfo.barber.photo?.url
                        avatarForBarber.setState(
                            SquireAvatarView.State.Load(
                                barberInfo.barber.name.toString(),
                                url
                            )
                        )
                    }

                    else -> {
                        avatarForAnyBarber.visibility = View.GONE
                        avatarForBarber.visibility = View.GONE
                    }
                }

                // The subtotal goes in the header, while the main service row below shows its own
                // price text.
                this.servicesCost.setText(state.servicesUiModel.subTotalPriceText)

                renderer.bindRow(
                    this.mainServiceContainer,
                    state.servicesUiModel.mainService.nameText(withDuration = false),
                    state.servicesUiModel.mainServicePriceText
                )
                this.mainServiceContainer.value.visibility = if (state.servicesUiModel.priceDiffers) View.VISIBLE else View.GONE

                // Three or more other services collapse into a single summary row with the count
                // and a combined price from priceText(0L, list). For example, 4 services give one
                // row with count 4, while 2 services give two individual rows.
                renderer.renderServiceItems(
                    this.otherServicesCollapsedContainer,
                    if (state.servicesUiModel.otherServices.size >= 3) {
                        val mainText = Text.ResText(R.string.booking_cart_limited_booking_items, listOf(state.servicesUiModel.otherServices.size))
                        val priceText = priceText(0L, state.servicesUiModel.otherServices)
                        listOf(
                            Pair(mainText, priceText)
                        )
                    } else {
                        state.servicesUiModel.otherServices.map {
                            Pair(
                                it.nameText(
                                    withDuration = true
                                ),
                                it.priceText()
                            )
                        }
                    }
                )

                // The expanded container always lists every other service individually, whatever
                // the count.
                renderer.renderServiceItems(this.otherServicesExpandedContainer, state.servicesUiModel.otherServices.map {
                    Pair(
                        it.nameText(withDuration = true),
                        it.priceText()
                    )
                })

                // The row value is either a formatted day and time for a time slot or a date for
                // the waiting list. The title is null when there is no time info or the slot or
                // date is missing.
                renderer.bindRow(
                    this.timeContainer,
                    when (val timeSelection = state.orderSelection.apptOrderSelection?.timeInfo) {
                        is BookingOrderSelection.SelectedTimeInfo.TimeSlot -> timeSelection.dateTime?.let { temporal->
                            val day = formatDay(temporal.localDateTime)
                            val time = formatSpecificTime(temporal, 8)

                            Text.TemporalText(
                                temporal = temporal.zonedDateTime,
                                formatResource = R.string.booking_flow_time_with_description_text_template,
                                formatArgs = listOf(
                                    Text.PlainText(day),
                                    time
                                )
                            )
                        }
                        is BookingOrderSelection.SelectedTimeInfo.WaitingList -> timeSelection.date?.let {
                            Text.TemporalText(
                                temporal = it,
                                formatResource = R.string.booking_flow_waiting_list_date_template
                            )
                        }
                        null -> null
                    },
                    state.orderSelection.apptOrderSelection?.services?.durationText()
                )

                this.totalPrice.setText(state.bookingInfo.totalPriceText())

                // renderTips receives null when tipping is disabled, so the tip display is driven
                // with no selection in that case.
                if (state.orderSelection.isTippingEnabled) {
                    renderer.renderTips(state.bookingInfo.orderSelection)
                } else {
                    renderer.renderTips(null)
                }
            }

        }
    }
}
