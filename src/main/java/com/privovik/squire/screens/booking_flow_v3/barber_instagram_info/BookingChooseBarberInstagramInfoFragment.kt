/*
 * Draws the barber's Instagram sheet by finding its views by id rather than through a view
 * binding. onViewCreated sets the close and handle click listeners, a three-column grid and the
 * photo cell delegate; render then writes the handle and replaces the grid's items on every state.
 * The view model comes from the fragment's scope, whose module is built from this fragment.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import com.privovik.squireui.list.SquireRecyclerView
import toothpick.config.Module

/** The barber's Instagram sheet: a grid of his photos, his handle to open Instagram, a close button. */
class BookingChooseBarberInstagramInfoFragment : BottomSheetFragment<
    BookingChooseBarberInstagramInfo.State, BookingChooseBarberInstagramInfo.Msg, BookingChooseBarberInstagramInfo.Deps,
    >(R.layout.fragment_booking_choose_barber_instagram_info) {

    /**
     * Set by newInstance before the fragment is shown.
     */
    var args: BookingChooseBarberInstagramInfoArgs by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseBarberInstagramInfoViewModel::class.java]
    }

    override fun modules(): Array<Module> = arrayOf(BookingChooseBarberInstagramInfoModule(this))

    override fun viewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Close and handle share one listener class, told apart by the number passed.
        view.requireViewById<View>(R.id.instagramInfoClose).setOnClickListener(InstagramInfoClickListener(this, 0))
        view.requireViewById<View>(R.id.instagramInfoHandle).setOnClickListener(InstagramInfoClickListener(this, 1))
        view.requireViewById<SquireRecyclerView>(R.id.instagramInfoPhotos).apply {
            layoutManager = GridLayoutManager(context, 3)
            // The grid's single delegate turns each BookingChooseBarberInstagramInfoCellListItem
            // into a photo cell.
            setDelegates(
                adapterDelegateViewBinding(
                    BookingChooseBarberInstagramInfoCellBinder,
                    BookingChooseBarberInstagramInfoCellIsForViewType(),
                    BookingChooseBarberInstagramInfoCellInflaterSource,
                    BookingChooseBarberInstagramInfoCellBindingDelegate,
                )
            )
        }
    }

    override fun render(state: BookingChooseBarberInstagramInfo.State) {
        // The handle gets an @ in front; a null handle sets the text to null. Example:
        // "shop.barber" shows "@shop.barber".
        requireView().requireViewById<TextView>(R.id.instagramInfoHandle).text = state.instagramHandle?.let { "@$it" }
        // Each render replaces the whole grid with one cell per photo, in state order.
        requireView().requireViewById<SquireRecyclerView>(R.id.instagramInfoPhotos)
            .setItems(state.instagramPhotos.map { BookingChooseBarberInstagramInfoCellListItem(it) }, null)
    }

    companion object {
        /**
         * args is set before the fragment is returned.
         */
        fun newInstance(args: BookingChooseBarberInstagramInfoArgs) = BookingChooseBarberInstagramInfoFragment().also { it.args = args }
    }
}
