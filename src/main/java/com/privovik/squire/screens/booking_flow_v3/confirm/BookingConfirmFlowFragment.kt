package com.privovik.squire.screens.booking_flow_v3.confirm

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squire.R
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod

/** The confirmation step: the order's shop, services and total, the card, and "pay and book". */
class BookingConfirmFlowFragment :
    EffektFragment<BookingConfirmFlow.State, BookingConfirmFlow.Msg, BookingConfirmFlow.Deps>(R.layout.fragment_booking_confirm) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingConfirmFlowViewModel::class.java]
    }

    override fun viewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.confirmPay).setOnClickListener { dispatch(BookingConfirmFlow.Msg.OnPayClicked) }
        view.requireViewById<View>(R.id.confirmAddPromo).setOnClickListener { dispatch(BookingConfirmFlow.Msg.OnAddPromoClicked) }
    }

    override fun render(state: BookingConfirmFlow.State) {
        val view = requireView()
        val cart = state.bookingInfo?.cartInfo
        view.requireViewById<TextView>(R.id.confirmShopName).text = cart?.shop?.name
        view.requireViewById<TextView>(R.id.confirmServices).text =
            cart?.ordersInfo?.flatMap { it.services.orEmpty() }?.joinToString("\n") { "${it.name}  ${it.cost.format()}" }
        view.requireViewById<TextView>(R.id.confirmTotal).text = cart?.priceInformation?.total?.format()
        view.requireViewById<TextView>(R.id.confirmPaymentMethod).text = when (val method = state.paymentMethod) {
            is PaymentMethod.PaymentCard -> getString(R.string.booking_confirm_card, method.card.brand.name, method.card.last4)
            else -> null
        }
        view.requireViewById<View>(R.id.confirmPay).isEnabled = cart != null
    }
}
