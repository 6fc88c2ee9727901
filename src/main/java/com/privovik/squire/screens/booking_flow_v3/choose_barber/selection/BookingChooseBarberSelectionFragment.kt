/*
 * Shows the barber list: a progress bar while loading, an any-barber button when the shop allows
 * it, and one button per barber plus one for his Instagram. Each click becomes a message for this
 * screen's view model. The list is rebuilt from scratch on every render. Its Deps are built from
 * this fragment's shop and what the DI scope provides, including the parent listener the flow
 * fragment binds.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.selection

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.databinding.FragmentBookingChooseBarberSelectionBinding
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Deps
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_barber.selection.BookingChooseBarberSelection.State
import javax.inject.Provider
import toothpick.config.Module

/** The barber step's list; its outputs go to the barber flow. */
class BookingChooseBarberSelectionFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_booking_choose_barber_selection) {

    /**
     * Set by newInstance and read whenever Deps are built.
     */
    var shop: Shop by FragmentArgumentDelegate()

    val viewModel: BookingChooseBarberSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseBarberSelectionViewModel::class.java]
    }

    override fun createViewModel() = viewModel

    private val binding by viewBindingFragment(FragmentBookingChooseBarberSelectionBinding::bind)

    /**
     * System back is turned into OnBackClicked for the loop.
     */
    override val backButtonCallback: () -> Unit
        get() = { dispatch(Msg.OnBackClicked) }

    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                // A new Deps is made on each request, reading the shop and the scope's instances
                // at that moment.
                bind(Deps::class.java).toProviderInstance(Provider {
                    Deps(shop, scope.getInstance(BarbersV3Api::class.java), scope.getInstance(BookingChooseBarberSelection.ParentListener::class.java), scope.getInstance(AlertShower.Inputs::class.java))
                })
            }
        })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.anyBarberButton.setOnClickListener { dispatch(Msg.OnAnyBarberClicked) }
    }

    override fun render(state: State) {
        binding.barberProgress.isVisible = state.isLoading
        // Hidden while loading, even when the shop allows any barber.
        binding.anyBarberButton.isVisible = state.shop.allowBookWithAnyBarber && !state.isLoading
        // Cleared first, so repeated renders do not stack duplicate buttons.
        binding.barberList.removeAllViews()
        // Empty while loading, so only the progress bar shows then.
        state.barbers.orEmpty().forEach { barber ->
            binding.barberList.addView(MaterialButton(requireContext()).apply {
                // A hidden barber is booked once his code unlocks him
                text = if (barber.requirePasscode) getString(R.string.booking_barber_locked, barber.name.toString()) else barber.name.toString()
                // Sends the same id-only message whether the barber is locked or not.
                setOnClickListener { dispatch(Msg.OnBarberClicked(barber.id)) }
            })
            // A barber with an Instagram gets a borderless button right after his own.
            barber.instagram?.let { instagram ->
                binding.barberList.addView(MaterialButton(requireContext(), null, R.attr.borderlessButtonStyle).apply {
                    text = "@${instagram.nickName}"
                    setOnClickListener { dispatch(Msg.OnInstagramClicked(barber.id)) }
                })
            }
        }
    }

    companion object {
        fun newInstance(shop: Shop) = BookingChooseBarberSelectionFragment().also { it.shop = shop }
    }
}
