/*
 * Shows the confirmation's order, contact row and payment rows from each `State`. Its clicks
 * become `BookingConfirmFlow` messages. Its module makes the view model the listener of the sheets
 * it hosts. `render` rebuilds the whole list every time. It also remembers the last customer
 * shown, so the contact row can be rebound when the customer changes.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.screens.booking_flow_v3.booking.FunctionPredicate
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.booking.data.savedCard
import com.privovik.squire.screens.booking_flow_v3.booking.data.stripeCard
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.BookingConfirmPaymentMethodLoadingListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformationListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmPaymentMethodDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.bookingConfirmPaymentMethodLoadingDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.contactInformationDelegate
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.SquireRecyclerView
import com.privovik.squireui.list.delegates.HeaderListItem
import com.privovik.squireui.list.delegates.headerDelegate
import toothpick.config.Module

/**
 * The confirmation step: the order's shop, services and total, then the rows of the customer's
 * contact information and of the ways to pay, and "pay and book". Its sheets (card entry, your
 * info, taxes and fees) and the OTP flow open over it, in its container.
 */
class BookingConfirmFlowFragment :
    FlowContainerFragment<BookingConfirmFlow.State, BookingConfirmFlow.Msg, BookingConfirmFlow.Deps>(R.layout.fragment_booking_confirm) {

    /**
     * `ViewModelProvider` keeps one view model per fragment store, so the factory builds it only
     * once and the same loop survives view recreation.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingConfirmFlowViewModel::class.java]
    }

    /**
     * Adds `BookingConfirmFlowModule` to the parent modules, so card entry, your info and the OTP
     * flow resolve their `ParentListener` to this view model.
     */
    override val modules: Array<Module> get() = super.modules + BookingConfirmFlowModule(this)

    override fun viewModel() = viewModel

    /**
     * The header passes its own string, which is ignored; the message carries nothing.
     */
    private val onEditInfoClicked: (String) -> Unit = { dispatch(BookingConfirmFlow.Msg.OnEditInfoClicked) }

    /**
     * Holds the customer from the last `render`, so a change can be detected.
     */
    private var shownCustomer: Customer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.confirmPay).setOnClickListener { dispatch(BookingConfirmFlow.Msg.OnPayClicked) }
        view.requireViewById<View>(R.id.confirmAddPromo).setOnClickListener { dispatch(BookingConfirmFlow.Msg.OnAddPromoClicked) }
        view.requireViewById<View>(R.id.confirmTaxesAndFees).setOnClickListener { dispatch(BookingConfirmFlow.Msg.OnTaxesAndFeesClicked) }
        view.requireViewById<SquireRecyclerView>(R.id.confirmList).apply {
            setDelegates(
                headerDelegate(),
                contactInformationDelegate { dispatch(BookingConfirmFlow.Msg.OnContactInformationChanged(it)) },
                bookingConfirmPaymentMethodDelegate(
                    onItemClick = { dispatch(BookingConfirmFlow.Msg.OnPaymentMethodClicked(paymentMethod)) },
                    onEditClick = { paymentMethod?.let { dispatch(BookingConfirmFlow.Msg.OnEditCardClicked(it)) } },
                ),
                bookingConfirmPaymentMethodLoadingDelegate(),
            )
            // With no item animator, rows rebuilt on every render change in place, without fade
            // animations.
            itemAnimator = null
        }
    }

    /**
     * Runs on each new state and sets every view from that state alone.
     */
    override fun render(state: BookingConfirmFlow.State) {
        val view = requireView()
        val cart = state.bookingInfo?.cartInfo
        view.requireViewById<TextView>(R.id.confirmShopName).text = cart?.shop?.name
        view.requireViewById<TextView>(R.id.confirmServices).text =
            cart?.ordersInfo?.flatMap { it.services.orEmpty() }?.joinToString("\n") { "${it.name}  ${it.cost.format()}" }
        view.requireViewById<TextView>(R.id.confirmTotal).text = cart?.priceInformation?.total?.format()
        // The row takes typed text only on a full bind: the customer's details, changed, are put in again.
        val list = view.requireViewById<SquireRecyclerView>(R.id.confirmList)
        // For example, signing in moves from null to a customer. The two differ, so once the list
        // is set the contact row at index 1 is notified and rebound with the customer's details.
        // On a later render with the same customer, the callback is null.
        val customerChanged = state.customer != shownCustomer
        shownCustomer = state.customer
        list.setItems(rows(state), if (customerChanged) Runnable { list.adapter?.notifyItemChanged(CONTACT_ROW) } else null)
        // The button follows `canPay`. `update` checks it again, so a stale enabled button still
        // cannot pay.
        view.requireViewById<View>(R.id.confirmPay).isEnabled = state.canPay
    }

    /** The header, then the contact row ([CONTACT_ROW]), then the payment rows. */
    private fun rows(state: BookingConfirmFlow.State): List<SquireListItem> = ArrayList<SquireListItem>().apply {
        // While signed out, the header's action text is empty, so there is nothing to tap to edit.
        val signedIn = state.customer != null
        add(HeaderListItem("yourInfo", Text.ResText(R.string.your_info_title), Text.PlainText(if (signedIn) getString(R.string.booking_confirm_edit_info) else ""), onClick = onEditInfoClicked))
        // Signed in, the customer's details show locked; the sheet edits them.
        add(ContactInformationListItem(state.contactInformation, isEnabled = !signedIn, isEmailLocked = signedIn))
        add(HeaderListItem("payment", Text.ResText(R.string.booking_confirm_payment_title), Text.PlainText("")))
        // The placeholder shows only while cards load and none are known yet, so a reload after
        // adding a card keeps the old rows.
        if (state.isLoadingCards && state.cards.isNullOrEmpty()) BookingConfirmPaymentMethodLoadingListItem().applyDecorations(this)
        val selected = state.paymentMethod
        // Saved cards come first, then the card entered here.
        val saved = state.cards.orEmpty().map { PaymentMethod.PaymentCard(it) }
        val methods = ArrayList<PaymentMethod>(saved + listOfNotNull(state.newCard))
        // A card entered here and saved to the account shows once, among the account's cards.
        methods.removeIf(FunctionPredicate { method -> method === state.newCard && saved.any { it.card.id == method.savedCard()?.id } })
        // Each row shares one `selected`, so at most the matching rows show as picked.
        methods.forEach { method -> add(paymentRow(method, selected, state.isAddingCard)) }
        // The "add card" row always comes last. Its null `paymentMethod` becomes
        // `OnPaymentMethodClicked(null)`, which opens card entry.
        add(
            BookingConfirmPaymentMethodListItem(
                "addCard", Text.ResText(R.string.booking_confirm_add_card), Image.ResImage(R.drawable.ic_credit_card), Image.ResImage(R.drawable.ic_checkmark),
                isSelected = false, isEnabled = !state.isAddingCard, isEditable = false, paymentMethod = null,
            )
        )
    }

    /**
     * Saved cards come from the account and entered cards from card entry. `last4` falls back to
     * an empty string when neither has it.
     */
    private fun paymentRow(method: PaymentMethod, selected: PaymentMethod?, isAddingCard: Boolean): BookingConfirmPaymentMethodListItem {
        val saved = method.savedCard()
        val entered = method.stripeCard()
        val last4 = saved?.last4 ?: entered?.cardInfo?.last4.orEmpty()
        val isSelected = when {
            // Saved cards compare by id because each render wraps them in new `PaymentCard`
            // objects. An entered card compares by equality with the selected one.
            saved != null -> selected?.savedCard()?.id == saved.id
            else -> selected?.stripeCard() == entered
        }
        // The row key is the saved card id, else the entered card's token, else the method's
        // `toString()`. Only entered cards are editable, matching `OnEditCardClicked`, which
        // passes `stripeCard()`.
        return BookingConfirmPaymentMethodListItem(
            saved?.id ?: entered?.token ?: method.toString(),
            Text.ResText(R.string.booking_confirm_card, listOf(last4)),
            Image.ResImage(R.drawable.ic_credit_card), Image.ResImage(R.drawable.ic_checkmark),
            isSelected = isSelected, isEnabled = !isAddingCard, isEditable = entered != null, paymentMethod = method,
        )
    }

    private companion object {
        /**
         * `rows` puts the "yourInfo" header at 0 and the contact row at 1. Adding a row before
         * them means changing this value.
         */
        const val CONTACT_ROW = 1
    }
}
