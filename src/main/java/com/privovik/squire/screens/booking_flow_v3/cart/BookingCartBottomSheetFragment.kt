/*
 * Shows the booking cart as a bottom sheet that starts hidden and cannot be dismissed. Render
 * turns each view-model state into a renderer state. The renderer helper draws it when it reports
 * that the cart info should show. Otherwise the sheet is hidden first and the content follows once
 * it is hidden. The renderer calls back into this fragment to draw title/value rows and tips. The
 * tips helper sends a chosen tip to the view model as a message, and its focus callback turns the
 * pay button off and on.
 */
package com.privovik.squire.screens.booking_flow_v3.cart

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.lifecycleLazy
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Color
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingCartV1Binding
import com.privovik.squire.databinding.ItemBookingCartRowTitleValueBinding
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.utils.priceText

/** What the tips helper's rows are drawn on: the cart sheet. */
typealias BookingCartView = BookingCartBottomSheetFragment

/**
 * The booking cart sheet (v1) at the foot of the booking flow once the backend has made the cart:
 * the shop, barber, services and time, the appointment's tip (its percentages or a custom
 * amount), the total, and pay and book. It cannot be closed; it slides away when the flow leaves
 * the confirmation.
 */
class BookingCartBottomSheetFragment :
    BottomSheetFragment<BookingCart.State, BookingCart.Msg, BookingCart.Deps>(R.layout.fragment_booking_cart_v1) {

    /**
     * Created on first use and returned again on later calls; the factory gets this fragment's
     * scope and the fragment itself.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingCartViewModel::class.java]
    }

    private val binding by viewBindingFragment(FragmentBookingCartV1Binding::bind)

    /**
     * Built on first use; requireNotNull throws if the sheet behavior is still null at that
     * moment. It is handed renderTips and renderRow, so the helper draws those parts through this
     * fragment.
     */
    private val renderer by lifecycleLazy {
        BookingCartUIHelperRenderer(requireContext(), requireNotNull(bottomSheetBehavior), binding, ::renderTips, ::renderRow)
    }

    /**
     * A chosen tip goes to the view model as OnTipSelected. While the focus callback reports true
     * the pay button is disabled, and false enables it again.
     */
    private val tips by lifecycleLazy {
        BookingCartUIHelperTips(
            binding,
            { tip -> dispatch(BookingCart.Msg.OnTipSelected(tip)) },
            { title, _, text -> title.text = text },
            { focused -> binding.buttonToPayment.isEnabled = !focused },
        )
    }

    override fun viewModel() = viewModel

    override fun getScrimColor(): Color = Color.Transparent

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before the base onCreate runs, so the flag is already in place during the base
        // class's setup.
        useCustomAppearance = true
        super.onCreate(savedInstanceState)
    }

    override fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        super.configureBottomSheet(behavior, container)
        // Wrap-content is the one appearance offered when shown; the sheet starts hidden, and
        // render switches between the two.
        behavior.setAppearances(listOf(WrapContentHeightBottomSheetAppearance()))
        behavior.setAppearance(HiddenBottomSheetAppearance)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDismissible(false)
        with(binding) {
            // Every button gets the same listener class with this fragment and its own index; the
            // index alone tells the five apart.
            buttonDelete.setOnClickListener(BookingCartClickListener(this@BookingCartBottomSheetFragment, 0))
            buttonChooseTime.setOnClickListener(BookingCartClickListener(this@BookingCartBottomSheetFragment, 1))
            buttonNextAvailableTime.setOnClickListener(BookingCartClickListener(this@BookingCartBottomSheetFragment, 2))
            buttonImDone.setOnClickListener(BookingCartClickListener(this@BookingCartBottomSheetFragment, 3))
            buttonToPayment.setOnClickListener(BookingCartClickListener(this@BookingCartBottomSheetFragment, 4))
        }
    }

    override fun render(state: BookingCart.State) {
        val info = state.bookingInfo
        // With no appointment selection this list is empty, so mainService and its price text are
        // null; with three services the first is the main one and the other two follow.
        val services = info.orderSelection.apptOrderSelection?.services.orEmpty()
        val rendererState = BookingCartUIHelperRenderer.State(
            bookingInfo = info,
            // The cart's button pays on the confirmation; the other steps have their own.
            primaryAction = if (state.currentScreen == CurrentScreen.Confirm) BookingCart.State.PrimaryAction.Payment else BookingCart.State.PrimaryAction.None,
            secondaryAction = when {
                // Progress outranks Delete: with both flags true the result is Progress, so the
                // delete button below is hidden.
                state.isParentProcessing -> BookingCart.State.SecondaryAction.Progress
                state.shouldShowDelete -> BookingCart.State.SecondaryAction.Delete
                else -> BookingCart.State.SecondaryAction.None
            },
            cartIsMinimized = !info.cartExpanded,
            cartInfoIsVisible = state.currentScreen == CurrentScreen.Confirm && state.overlayShowing != true && info.cartInfo != null,
            servicesUiModel = BookingCartUIHelperRenderer.State.ServicesUiModel(
                mainService = services.firstOrNull(),
                otherServices = services.drop(1),
                subTotalPriceText = priceText(0L, services),
                mainServicePriceText = services.firstOrNull()?.let { priceText(0L, listOf(it)) },
            ),
            // The view model keeps the book-without-payment flag as shouldShowDelete.
            isBookNoPayFeatureEnabled = state.shouldShowDelete,
        )
        // Nothing is drawn while the renderer or the sheet behavior is missing; the renderer state
        // built above is then dropped.
        val renderer = renderer ?: return
        val behavior = bottomSheetBehavior ?: return
        // Stored on the renderer before either branch runs, since the deferred action in the else
        // branch is built from the renderer alone.
        renderer.lastState = rendererState
        if (BookingCartUIHelperRenderer.shouldShowCartInfo(rendererState)) {
            // Clears any render queued by an earlier hide, so it cannot run after this direct one.
            renderer.pendingAction = null
            BookingCartUIHelperRenderer.RenderStateCallback(renderer).invoke(rendererState)
            binding.buttonDelete.isVisible = rendererState.secondaryAction == BookingCart.State.SecondaryAction.Delete
            // The pay button stays disabled while the parent is processing.
            binding.buttonToPayment.isEnabled = !state.isParentProcessing
            behavior.setAppearance(WrapContentHeightBottomSheetAppearance())
        } else {
            // The sheet slides away first; its content follows once it is hidden.
            renderer.pendingAction = BookingCartUIHelperRenderer.RenderLastStateAction(renderer)
            BookingCartUIHelperRenderer.PostponeAction(renderer) { behavior.setAppearance(HiddenBottomSheetAppearance) }.invoke()
        }
    }

    /** The appointment's tip: the chosen one in the tip row, the choices below it; none without tips. */
    private fun renderTips(selection: BookingOrderSelection?) {
        val tips = tips ?: return
        // Without tip info the tips helper hides its views and nothing below runs.
        val info = selection?.apptOrderSelection?.tipInfo ?: return tips.hide()
        binding.tipInfoContainer.root.isVisible = true
        // A null chosen tip reads as the no-tip text, and a predefined one reads as its percentage
        // with its amount.
        renderRow(binding.tipInfoContainer, getText(R.string.cart_tip_title), info.selectedTip.toTipName()?.resolve(requireContext()))
        // Choices are rebuilt only when the tip info differs from the last one drawn, so an
        // unchanged state leaves the choice views as they are.
        if (tips.currentTipInfo != info) {
            tips.render(info)
            tips.currentTipInfo = info
        }
    }

    private fun renderRow(row: ItemBookingCartRowTitleValueBinding, title: CharSequence?, value: CharSequence?) {
        // A null title hides the whole row, but the value text is still set.
        row.root.isVisible = title != null
        row.title.text = title
        row.value.text = value
    }
}
