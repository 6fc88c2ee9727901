/*
 * Hosts the promo-code logic in a bottom sheet. The args go into the sheet's scope through
 * modules, and the view model is built from that scope. Taps are dispatched as messages, and
 * render reflects isApplying and the error.
 */
package com.privovik.squire.screens.booking_flow_v3.promo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingPromoCodeBinding
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoEditorActionListener
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/** The promo-code sheet over the confirmation: type a code, apply it to the cart. */
class BookingPromoCodeFragment :
    BottomSheetFragment<BookingPromoCode.State, BookingPromoCode.Msg, BookingPromoCode.Deps>(R.layout.fragment_booking_promo_code) {

    /**
     * The delegate keeps this in the fragment's arguments, and modules binds it, which is how Deps
     * receives the cart id.
     */
    var args: BookingPromoCode.Args by FragmentArgumentDelegate()

    /**
     * Built on first use with the sheet's scope, so Deps gets the Args bound in modules.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingPromoCodeViewModel::class.java]
    }

    override fun modules(): Array<Module> = arrayOf(module { bind<BookingPromoCode.Args>().toInstance(args) })

    override fun viewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentBookingPromoCodeBinding.bind(view)
        // The raw text, possibly null, is sent; trimming and the blank check happen in update.
        binding.applyButton.setOnClickListener { dispatch(BookingPromoCode.Msg.OnApplyClicked(binding.promoCodeInput.text)) }
        binding.promoCodeInput.setOnEditorActionListener(AppointmentAddPromoEditorActionListener(binding, 5))
    }

    override fun render(state: BookingPromoCode.State) {
        // The binding is looked up again on each render instead of being stored, which needs the
        // view to exist.
        val binding = FragmentBookingPromoCodeBinding.bind(requireView())
        binding.applyButton.isEnabled = !state.isApplying
        // A null error sets null text, clearing a previous message.
        binding.promoCodeError.text = state.error?.resolve(requireContext())
    }
}
