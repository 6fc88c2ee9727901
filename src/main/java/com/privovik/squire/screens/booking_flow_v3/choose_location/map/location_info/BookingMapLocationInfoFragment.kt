/*
 * Shows the map's shop sheet as a bottom sheet that is set not dismissible, is not closed by a
 * scrim tap and has a transparent scrim. Its resting height follows the header: the staticHeight
 * box is shared with the appearance helper, whose static appearance returns it as the sheet's
 * fixed height. render hides the choose button while no shop is set and fills the list from the
 * shop's info.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.resources.Color
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation.listItems
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.bookingAboutLocationPhotoListItemDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import kotlin.jvm.internal.Ref

/**
 * The expanded map's sheet: the shop tapped, its choose button resting over the map and the rest
 * (photos, address, distance) pulled up. The map stays usable around it.
 */
class BookingMapLocationInfoFragment : BottomSheetFragment<BookingMapLocationInfo.State, BookingMapLocationInfo.Msg, BookingMapLocationInfo.Deps>(
    R.layout.fragment_booking_about_location,
) {
    /**
     * The lazy is unsynchronized, so the ViewModel is looked up on first use through
     * ViewModelProvider with this fragment's scope.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingMapLocationInfoViewModel::class.java]
    }

    override fun viewModel() = viewModel

    /**
     * Created in configureBottomSheet; until then it is null and the list callback in render does
     * nothing.
     */
    private var sheetListener: BookingAboutLocationSheetListener? = null
    /**
     * staticHeight and latestPercent are Ref boxes handed by reference to the layout listener and
     * the appearance helper, so a new value put in the shared box is the one the static appearance
     * reads.
     */
    private val staticHeight = Ref.IntRef()
    private val latestPercent = Ref.FloatRef()

    override fun getScrimColor(): Color = Color.PlainColor(android.graphics.Color.TRANSPARENT)

    /** The sheet can't be closed on its own: back is the map's (an expanded map minimizes, a minimized one leaves it to the list). */
    override val backButtonCallback: (() -> Unit)? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        useCustomAppearance = true
        closeOnScrimClick = false
        // With setDismissible(false) and closeOnScrimClick false, the sheet stays open beside the
        // map.
        setDismissible(false)
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentBookingAboutLocationBinding.bind(view)
        binding.aboutLocationClose.isVisible = false
        binding.aboutLocationChoose.setOnClickListener(ClickHandler(this, 15))
        binding.aboutLocationList.setDelegates(bookingAboutLocationPhotoListItemDelegate(), textBlockDelegate())
        // The listener gets the same Ref boxes the appearance helper reads, so it can change the
        // sheet's resting height after a layout of the root.
        binding.root.addOnLayoutChangeListener(BookingAboutLocationLayoutListener(latestPercent, binding, staticHeight))
    }

    override fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        super.configureBottomSheet(behavior, container)
        val helper = BookingAboutLocationAppearanceHelper(behavior, staticHeight)
        sheetListener = BookingAboutLocationSheetListener(helper)
        // Only the static appearance is registered and set, so the sheet rests at the header's
        // height over the map.
        behavior.setAppearances(listOf(helper.staticAppearance))
        behavior.setAppearance(helper.staticAppearance)
    }

    override fun render(state: BookingMapLocationInfo.State) {
        val binding = FragmentBookingAboutLocationBinding.bind(requireView())
        // The choose button shows only once a shop is set; with no shop the list below is empty
        // too.
        binding.aboutLocationChoose.isVisible = state.shopInfo != null
        val items = state.shopInfo?.listItems(withMap = false, userLocation = state.userLocation).orEmpty()
        // Once the list has applied the items, the sheet listener is told about them, with an
        // empty list passed as the old one.
        binding.aboutLocationList.setItems(items) { sheetListener?.onCurrentListChanged(emptyList(), items) }
    }
}
