/*
 * Hosts the about sheet over the location list. It renders the shop's rows through map, photo and
 * text-block delegates, and shows the choose button according to confirmVisible. The close button,
 * the sheet's own close and the choose button each dispatch a message to the view model. Args are
 * bound into the scope for the Deps factory.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation.listItems
import com.privovik.squireui.list.delegates.textBlockDelegate
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/** About a location, over the location list: its map, photos and address, and "choose this location". */
class BookingAboutLocationFragment : BottomSheetFragment<BookingAboutLocation.State, BookingAboutLocation.Msg, BookingAboutLocation.Deps>(R.layout.fragment_booking_about_location) {

    var args: BookingAboutLocation.Args by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingAboutLocationViewModel::class.java]
    }

    /**
     * Makes the Args available to BookingAboutLocation$Deps__Factory's first it.get().
     */
    override fun modules(): Array<Module> = arrayOf(module { bind<BookingAboutLocation.Args>().toInstance(args) })

    override fun viewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet's own close is handled exactly like the close button, so it both exits and
        // tells the parent.
        onCloseClicked = { dispatch(BookingAboutLocation.Msg.OnCloseClicked) }
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentBookingAboutLocationBinding.bind(view)
        // Each row type listItems can produce needs a delegate here: map, photo and text block.
        binding.aboutLocationList.setDelegates(
            bookingAboutLocationMapItemDelegate(childFragmentManager), bookingAboutLocationPhotoListItemDelegate(), textBlockDelegate(),
        )
        binding.aboutLocationChoose.setOnClickListener { dispatch(BookingAboutLocation.Msg.OnChooseClicked) }
        binding.aboutLocationClose.setOnClickListener { dispatch(BookingAboutLocation.Msg.OnCloseClicked) }
    }

    override fun render(state: BookingAboutLocation.State) {
        val binding = FragmentBookingAboutLocationBinding.bind(requireView())
        // With userLocation null, the distance row can only come from the shop's stored
        // distanceMiles.
        binding.aboutLocationList.setItems(state.shopInfo.listItems(withMap = true, userLocation = null), null)
        // The view model always sets confirmVisible to true for this sheet, so the button shows.
        binding.aboutLocationChoose.isVisible = state.shopInfo.confirmVisible
    }

    companion object {
        /**
         * Wraps the shop in Args before the fragment is returned.
         */
        fun newInstance(shop: com.privovik.squire.data.features.shops.Shop) = BookingAboutLocationFragment().also { it.args = BookingAboutLocation.Args(shop) }
    }
}
