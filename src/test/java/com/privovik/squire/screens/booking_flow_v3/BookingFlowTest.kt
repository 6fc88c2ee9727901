package com.privovik.squire.screens.booking_flow_v3

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.CalendarContract
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import android.widget.TextView
import com.privovik.alerts.AlertShower
import com.privovik.common.Money
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.data.notifications.NotificationType
import com.privovik.squire.data.notifications.SquireForegroundNotification
import com.privovik.squire.data.notifications.SquireForegroundNotifications
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.external.EmailCreator
import com.privovik.common.data.environment.Environment
import com.privovik.common.time.ShopDateTime
import com.privovik.common.trymonad.Try
import com.privovik.squire.R
import com.privovik.squire.android.app.SquireApplication
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.auth.AuthState
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPromptsFragment
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlowFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlowFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntryFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessingViewModel
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.common.presentation.viewmodel.EffektViewModel
import androidx.lifecycle.SavedStateHandle
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfoFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.TaxesAndFeesFragment
import com.privovik.squire.screens.otp.OtpFlowFragment
import com.privovik.squire.screens.otp.common.OtpCommonFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionFragment
import com.privovik.squire.data.features.times.DayInfo
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter.TimeslotItem
import androidx.core.view.children
import calendar.CalendarView
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYouFragment
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.root.RootFlowFragment
import com.privovik.stubs.backend.BackendStandIn
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Currency
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.google.android.material.card.MaterialCardView
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.cart.toBarber
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2BottomSheetFragment
import com.privovik.squire.screens.booking_flow_v3.cart.view.CustomTipView
import android.content.Context
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squireui.inputs.VerificationCodeTextfield
import preferences.AppPreferenceStore
import org.junit.After
import com.privovik.common.data.payment.cards.PaymentCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The booking flow inside the running app, against the backend stand-in: RootFlow opens it for the
 * home's "book at this shop"; once barber, service and time are chosen the backend makes the cart,
 * the confirmation shows its total and the saved card, and "pay and book" checks it out; the
 * thank-you sheet follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BookingFlowTest.TestApplication::class)
class BookingFlowTest {

    class TestApplication : SquireApplication() {
        override fun modules(scope: Scope): Array<Module> = super.modules(scope).also {
            // The app's environment binding comes first; a test module replaces it.
            scope.installTestModules(module {
                bind(Environment::class.java).toInstance(standIn.environment())
            })
        } + module {
            // What the home asks for and the start does not bind yet (the start's area).
            bind(EmailCreator::class.java).toInstance(EmailCreator(CurrentActivityWatcher()))
            bind(AlertShower.Inputs::class.java).toInstance(AlertShower.Inputs())
        }
    }

    companion object {
        val standIn: BackendStandIn by lazy { BackendStandIn().start() }
    }

    /** The flags a test sets on, at the LaunchDarkly stand-in. */
    @After
    fun clearFlags() {
        System.clearProperty("flags")
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The confirmation (its title in the flow's toolbar) pays with the saved card once the shop's agreements are accepted. */
    @Test
    fun theCartIsConfirmedAndCheckedOutWithTheSavedCardOnceTheAgreementsAreAccepted() {
        val (activity, flow) = openConfirmation()
        waitFor { activity.requireViewById<TextView>(R.id.bookingTitle).text.toString().takeIf { it == "Review and book" } }
        // $40.00 + 8.875% tax + $1.50 fee + the shop's default 20% tip of $8.00
        assertEquals("$53.05", activity.requireViewById<TextView>(R.id.confirmTotal).text.toString())
        waitFor { activity.window.decorView.texts().firstOrNull { it == "•••• 4242" } }

        activity.requireViewById<android.view.View>(R.id.confirmPay).performClick()
        val agreements = waitFor { flow.allFragments().filterIsInstance<BookingAgreementPromptsFragment>().firstOrNull()?.view?.takeIf { "Cancellation policy" in it.texts() } }
        assertTrue(agreements.texts().toString(), agreements.texts().any { it.matches(Regex("You can cancel up to (1 hour|2 hours) before your appointment.")) })
        tap(agreements, "Agree and book")
        val order = waitFor { flow.viewModel.currentState.order }
        assertEquals(CurrentScreen.ThankYou, flow.viewModel.currentState.currentScreen)
        assertEquals(Money(Currency.getInstance("USD"), 5305), order.costs.total.totalChargeAmount)
    }

    /** A checkout the process died in is not restored as running: back leaves the step. */
    @Test
    fun aCheckoutCutOffWhenTheProcessDiedLetsBackLeave() {
        val scope = Toothpick.openScope(app)
        val outputs = java.util.Collections.synchronizedList(mutableListOf<BookingProcessing.Output>())
        val listener = object : BookingProcessing.ParentListener {
            override fun onBookingProcessingOutput(output: BookingProcessing.Output) { outputs += output }
        }
        val saved = SavedStateHandle(mapOf(EffektViewModel.STATE_KEY to BookingProcessing.State(isProcessing = true)))
        val viewModel = BookingProcessingViewModel(saved, BookingProcessing.Deps(BookingProcessing.Inputs(), listener,
            scope.getInstance(CartApi::class.java), scope.getInstance(CustomerRepository::class.java)))
        viewModel.dispatch(BookingProcessing.Msg.OnBackClicked)
        assertEquals(BookingProcessing.Output.Back, waitFor { outputs.firstOrNull() })
    }

    /**
     * Checkout shows the thank-you sheet over the flow with the appointment's shop and time; its close goes back to the home,
     * which loads the booking and opens its appointment.
     */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun theCheckedOutBookingIsThankedForAndItsCloseOpensItsAppointment() {
        val (activity, flow) = openConfirmation()
        payAndAgree(activity, flow)

        val sheet = waitFor { flow.allFragments().filterIsInstance<BookingThankYouFragment>().firstOrNull()?.view }
        val day = flow.viewModel.currentState.bookingInfo.orderSelection.apptOrderSelection!!.timeInfo
            .let { (it as BookingOrderSelection.SelectedTimeInfo.TimeSlot).dateTime!!.zonedDateTime }
        val texts = waitFor { sheet.texts().takeIf { "Ashford Barbers" in it } }
        waitFor { sheet.takeIf { it.alpha == 1f } }
        assertTrue(texts.toString(), "You're booked!" in texts)
        assertTrue(texts.toString(), day.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy • h:mm a")) in texts)
        // The service row holds the Haircut's price before taxes (the barber row holds the tip and the taxes)
        assertEquals("$40.00", sheet.requireViewById<TextView>(R.id.service_name_price).text.toString())

        val code = (flow.viewModel.currentState.order as BookingOrder.Booked).apptItems.first().confirmationCode
        sheet.requireViewById<android.view.View>(R.id.close).performClick()
        val root = activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().first()
        waitFor { root.allFragments().takeIf { fragments -> fragments.none { it is BookingFlowFragment } } }
        waitFor { activity.findViewById<TextView>(R.id.appointment_details_item_scheduling_id)?.takeIf { it.isShown && it.text == code } }
    }

    /** The sheet's "add to calendar" opens the calendar app's new event at the appointment's time. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun addToCalendarOpensTheCalendarsNewEventAtTheAppointmentsTime() {
        val (activity, flow) = openConfirmation()
        payAndAgree(activity, flow)
        val order = waitFor { flow.viewModel.currentState.order as? BookingOrder.Booked }
        val insert = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        shadowOf(app.packageManager).addResolveInfoForIntent(insert, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "calendar"; name = "Insert" } })

        val sheet = waitFor { flow.allFragments().filterIsInstance<BookingThankYouFragment>().firstOrNull()?.view }
        waitFor { sheet.views().firstOrNull { it is TextView && it.text.toString() == "Add to calendar" } }.performClick()

        val started = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_INSERT, started.action)
        assertEquals(order.apptItems.first().dateTime.zonedDateTime.toEpochSecond() * 1000L, started.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals("Ashford Barbers", started.getStringExtra(CalendarContract.Events.TITLE))
    }

    /**
     * A new (signed-out) customer gives their details on the confirmation, enters a new card and books with it; after the
     * booking the home's sign-in is the KYC one for that customer, who signs in by the code sent to their phone.
     */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aNewCustomerBooksWithTheirInfoAndANewCardEnteredOnTheConfirmation() {
        // Marco Rossi connected: the barber home has the sign-in button
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val (activity, flow) = openConfirmation(signedIn = false)
        val n = System.nanoTime() % 10_000
        val list = activity.requireViewById<android.view.View>(R.id.confirmList)
        type(list, R.id.firstName, "Robin")
        type(list, R.id.lastName, "Park")
        type(list, R.id.phone, "650253%04d".format(n))
        type(list, R.id.emailInput, "robin$n@example.com")
        enterCard(activity, flow, "4242424242424242")
        tap(activity.window.decorView, "Confirm card")
        waitFor { flow.allFragments().none { it is CardEntryFragment }.takeIf { it } }
        waitFor { list.texts().firstOrNull { it == "•••• 4242" } }

        payAndAgree(activity, flow)
        val customer = waitFor { flow.viewModel.currentState.order }.payingCustomer!!
        assertEquals(Name("Robin", "Park"), customer.name)
        assertEquals("+1650253%04d".format(n), standIn.customer(customer.id)!!.phone)

        // Done: the home opens the appointment booked; closed, the home's Sign in offers the customer's phone or e-mail
        waitFor { flow.allFragments().filterIsInstance<BookingThankYouFragment>().firstOrNull()?.view }.requireViewById<View>(R.id.close).performClick()
        waitFor { activity.findViewById<View>(R.id.appointment_details_close)?.takeIf { it.isShown } }.performClick()
        val home = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().first().allFragments().filterIsInstance<HomePersonalAppMainFlowFragment>().firstOrNull() }
        waitFor { home.createViewModel().currentState.authState as? AuthState.Kyc }
        waitFor { activity.findViewById<View>(R.id.buttonSignInSignUp)?.takeIf { it.isShown } }.performClick()
        waitFor { activity.findViewById<View>(R.id.phoneButton)?.takeIf { it.isShown } }.performClick()
        waitFor { activity.findViewById<TextView>(R.id.securityMessage)?.takeIf { it.isShown && "%04d".format(n) in it.text } }
        activity.requireViewById<VerificationCodeTextfield>(R.id.verificationCode).input.setText(standIn.sentCodes.getValue(customer.id))
        waitFor { activity.findViewById<View>(R.id.buttonMenu)?.takeIf { it.isShown } }
    }

    /** A card number failing its check is refused: the card's error shows and it can't be confirmed. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aCardNumberThatFailsItsCheckIsRefused() {
        val (activity, flow) = openConfirmation(signedIn = false)
        val sheet = enterCard(activity, flow, "4242424242424241")
        waitFor { sheet.texts().firstOrNull { it == "This card number is not valid" } }
        assertEquals(false, sheet.views().first { it is TextView && it.text.toString() == "Confirm card" }.isEnabled)
    }

    /** Signed out on the confirmation, the former customer's saved card chosen there no longer pays. */
    @Test
    fun signingOutDropsTheSavedCardChosen() {
        val card = PaymentCard("card-1", "cust-1", PaymentCard.Brand.VISA, true, "4242", 12, 2031)
        val chosen = BookingConfirmFlow.State(selectedPaymentMethod = PaymentMethod.PaymentCard(card))
        assertEquals(null, BookingConfirmFlow.update(BookingConfirmFlow.Msg.CustomerChanged(null), chosen).state.paymentMethod)
    }

    /** Edit your info: a new last name is saved and a new phone is the customer's once the code sent to it is entered. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun yourInfoSavesANewNameAndAPhoneConfirmedByTheCodeSentToIt() {
        val (activity, flow) = openConfirmation()
        val customerId = waitFor { confirmation(flow)?.viewModel?.currentState?.customer?.id }
        tap(activity.window.decorView, "Edit")
        val sheet = waitFor { flow.allFragments().filterIsInstance<EditYourInfoFragment>().firstOrNull()?.view }
        val phone = "650253%04d".format(System.nanoTime() % 10_000)
        type(sheet, R.id.lastName, "Kim")
        type(sheet, R.id.phone, phone)
        sheet.requireViewById<android.view.View>(R.id.actionButton).performClick()

        val otp = waitFor { flow.allFragments().filterIsInstance<OtpCommonFragment>().firstOrNull()?.view }
        type(otp, R.id.otpCode, waitFor { standIn.sentCodes[customerId] })
        waitFor { flow.allFragments().none { it is OtpFlowFragment }.takeIf { it } }
        waitFor { flow.allFragments().none { it is EditYourInfoFragment }.takeIf { it } }
        assertEquals("+1$phone" to "Kim", standIn.customer(customerId)!!.let { it.phone to it.lastName })
        waitFor { confirmation(flow)?.viewModel?.currentState?.contactInformation?.lastName?.takeIf { it == "Kim" } }
    }

    /** Taxes and fees: the cart's tax and booking fee, and their sum. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun taxesAndFeesListTheCartsTaxAndBookingFee() {
        val (activity, flow) = openConfirmation()
        activity.requireViewById<android.view.View>(R.id.confirmTaxesAndFees).performClick()
        val sheet = waitFor { flow.allFragments().filterIsInstance<TaxesAndFeesFragment>().firstOrNull()?.view?.takeIf { "Booking fee" in it.texts() } }
        assertEquals(listOf("Taxes", "$3.55", "Booking fee", "$1.50", "Total taxes and fees", "$5.05"), sheet.texts().dropWhile { it != "Taxes" })
    }

    private fun confirmation(flow: BookingFlowFragment) = flow.allFragments().filterIsInstance<BookingConfirmFlowFragment>().firstOrNull()

    /** "Add new card", then [number] with a future expiry in the card entry sheet. */
    private fun enterCard(activity: MainActivity, flow: BookingFlowFragment, number: String): android.view.View {
        tap(activity.window.decorView, "Add new card")
        val sheet = waitFor { flow.allFragments().filterIsInstance<CardEntryFragment>().firstOrNull()?.view }
        sheet.requireViewById<EditText>(com.stripe.android.R.id.card_number_edit_text).setText(number)
        sheet.requireViewById<EditText>(com.stripe.android.R.id.expiry_date_edit_text).setText("12/40")
        sheet.requireViewById<EditText>(com.stripe.android.R.id.cvc_edit_text).setText("123")
        return sheet
    }

    /** Pay and book, then "agree and book" on the agreements sheet. */
    private fun payAndAgree(activity: MainActivity, flow: BookingFlowFragment) {
        waitFor { activity.requireViewById<android.view.View>(R.id.confirmPay).takeIf { it.isEnabled } }.performClick()
        val agreements = waitFor { flow.allFragments().filterIsInstance<BookingAgreementPromptsFragment>().firstOrNull()?.view }
        tap(agreements, "Agree and book")
    }

    /** A tap on the enabled view showing [text] (or the row around it that listens). */
    private fun tap(root: android.view.View, text: String) = waitFor {
        root.views().firstOrNull { it is TextView && it.text.toString() == text && it.isEnabled }
            ?.let { v -> generateSequence(v) { it.parent as? android.view.View }.firstOrNull { it.hasOnClickListeners() } }
    }.performClick()

    /** [text] typed into the input [id] (or the first input in it) under [root]. */
    private fun type(root: android.view.View, id: Int, text: String) =
        root.requireViewById<android.view.View>(id).views().filterIsInstance<EditText>().first().setText(text)

    private fun android.view.View.views(): List<android.view.View> =
        listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).views() } } ?: emptyList())

    private fun Fragment.allFragments(): List<Fragment> = childFragmentManager.fragments.flatMap { listOf(it) + it.allFragments() }

    private fun android.view.View.texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString() }

    @Test
    fun aPromoCodeLowersTheConfirmedTotal() {
        val (activity, _) = openConfirmation()
        activity.requireViewById<android.view.View>(R.id.confirmAddPromo).performClick()
        waitFor { activity.findViewById<EditText>(R.id.promoCodeInput) }.setText("WELCOME10")
        activity.requireViewById<android.view.View>(R.id.applyButton).performClick()

        // 10% off $40.00, tax on $36.00 ($3.20), the $8.00 tip and the $1.50 fee
        waitFor { activity.findViewById<TextView>(R.id.confirmTotal)?.text?.toString()?.takeIf { it == "$48.70" } }
    }

    /** The cart (v1) shows the appointment's tips; the total follows the one chosen. */
    @Test
    fun theCartsTotalFollowsTheTipChosen() {
        val (activity, _) = openConfirmation()
        // The shop's default 20% tip
        val total = waitFor { activity.findViewById<TextView>(R.id.totalPrice)?.takeIf { it.text.toString() == "$53.05" } }
        tapText(activity.window.decorView, "15%")
        waitFor { total.text.toString().takeIf { it == "$51.05" } }
        tapText(activity.window.decorView, "20%")
        waitFor { total.text.toString().takeIf { it == "$53.05" } }
        assertTrue(activity.views().filterIsInstance<MaterialCardView>().single { card -> card.views().any { it is TextView && it.text.toString() == "20%" } }.isChecked)
    }

    /** A custom tip of $5.00 instead of the 20%: the cart's pay and book checks it out, the thank-you sheet shows its code and that total. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aCustomTipIsCheckedOutAndThanked() {
        val (activity, flow) = openConfirmation()
        waitFor { activity.window.decorView.texts().firstOrNull { it == "•••• 4242" } }
        val custom = waitFor { activity.views().filterIsInstance<CustomTipView>().singleOrNull() }
        custom.performClick()
        custom.requireViewById<EditText>(R.id.input).setText("5")
        custom.requireViewById<View>(R.id.confirm).performClick()
        // $40.00 + $3.55 tax + $1.50 fee + the $5.00 tip
        waitFor { activity.requireViewById<TextView>(R.id.totalPrice).text.toString().takeIf { it == "$50.05" } }

        activity.requireViewById<View>(R.id.buttonToPayment).performClick()
        tap(waitFor { flow.allFragments().filterIsInstance<BookingAgreementPromptsFragment>().firstOrNull()?.view }, "Agree and book")
        val order = waitFor { flow.viewModel.currentState.order as? BookingOrder.Booked }
        assertEquals(Money(Currency.getInstance("USD"), 5005), order.costs.total.totalChargeAmount)
        val sheet = waitFor { flow.allFragments().filterIsInstance<BookingThankYouFragment>().firstOrNull()?.view }
        val texts = waitFor { sheet.texts().takeIf { order.apptItems.single().confirmationCode in it } }
        assertTrue(texts.toString(), "$50.05" in texts)
    }

    /** A custom tip confirmed empty changes nothing: the cart keeps its tip and total. */
    @Test
    fun aCustomTipLeftEmptyKeepsTheTip() {
        val (activity, flow) = openConfirmation()
        val custom = waitFor { activity.views().filterIsInstance<CustomTipView>().singleOrNull() }
        custom.performClick()
        custom.requireViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, flow.viewModel.currentState.isProcessing)
        assertEquals("$53.05", activity.requireViewById<TextView>(R.id.totalPrice).text.toString())
    }

    /** With group appointments the cart is v2: tapped open, its appointment's tip row sets the tip and its total follows. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun withGroupAppointmentsTheCartV2SetsTheTip() {
        System.setProperty("flags", "group-appointments")
        val barber = runBlocking { (Toothpick.openScope(app).getInstance(BarbersV3Api::class.java).getShopBarbers("shop-1") as Try.Success).value.first().toBarber() }
        val (activity, flow) = openConfirmation(SelectedBarberInfo.WithBarber(barber))
        assertTrue(flow.childFragmentManager.fragments.any { it is BookingCartV2BottomSheetFragment })
        // Services and the default 20% tip
        waitFor { activity.findViewById<TextView>(R.id.minimizedPrice)?.text?.toString()?.takeIf { it == "$48.00" } }
        activity.requireViewById<View>(R.id.minimizedCart).performClick()
        tapText(activity.window.decorView, "No tip")
        waitFor { activity.requireViewById<TextView>(R.id.totalPrice).text.toString().takeIf { it == "$40.00" } }
        assertEquals(null, flow.viewModel.currentState.bookingInfo.orderSelection.apptOrderSelection?.tipInfo?.selectedTip)
    }

    /** With flexible tipping the thank-you sheet's tip row takes a tip after booking: the order's tip and total follow. */
    @Test
    @Config(qualifiers = "w411dp-h2000dp")
    fun aLateTipFromTheThankYouSheet() {
        System.setProperty("flags", "flexible-tipping")
        val (activity, flow) = openConfirmation()
        waitFor { activity.window.decorView.texts().firstOrNull { it == "•••• 4242" } }
        activity.requireViewById<View>(R.id.buttonToPayment).performClick()
        tap(waitFor { flow.allFragments().filterIsInstance<BookingAgreementPromptsFragment>().firstOrNull()?.view }, "Agree and book")
        val sheet = waitFor { flow.allFragments().filterIsInstance<BookingThankYouFragment>().firstOrNull()?.view }
        tapText(sheet, "25%")
        // The $10.00 tip in place of the $8.00 one
        val order = waitFor { (flow.viewModel.currentState.order as? BookingOrder.Booked)?.takeIf { it.costs.tips.amount.amount == 1000L } }
        assertEquals(5505L, order.costs.total.totalChargeAmount.amount)
        waitFor { sheet.texts().takeIf { "$55.05" in it } }
    }

    /** A tap on [text] reaches the nearest view that listens for clicks. */
    private fun tapText(root: View, text: String) =
        waitFor { root.views().firstOrNull { it is TextView && it.text.toString() == text } }.let { view ->
            generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        }

    private fun MainActivity.views() = window.decorView.views()

    /** The flow as RootFlow opens it for "book at this shop", with barber, service and time chosen: the confirmation. */
    private fun openConfirmation(barber: SelectedBarberInfo = SelectedBarberInfo.AnyBarber, signedIn: Boolean = true): Pair<MainActivity, BookingFlowFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val scope = Toothpick.openScope(app)
        if (signedIn) signUpWithCard(scope)
        val shop = runBlocking { scope.getInstance(ShopsApi::class.java).getShop("shop-1").let { (it as? Try.Success ?: error(it.toString())).value.toShop() } }

        // The home sends the output: RootFlow shows it first
        val root = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().firstOrNull()?.takeIf { r -> r.childFragmentManager.fragments.any { it is HomePersonalAppMainFlowFragment } } }
        root.viewModel.onHomeMainFlowOutput(HomeMainFlow.Output.BookAtSpecificShop(shop))
        val flow = waitFor { root.childFragmentManager.fragments.filterIsInstance<BookingFlowFragment>().firstOrNull() }

        // The barber and service steps, once shown, tell the flow what the customer chose; the time is tapped.
        val haircut = Service.DefaultService("svc-cut", "Haircut", null, 0, null, false, Currency.getInstance("USD"),
            Money(Currency.getInstance("USD"), 4000), Duration.ofMinutes(30))
        waitFor { flow.childFragmentManager.fragments.filterIsInstance<BookingChooseBarberFlowFragment>().firstOrNull() }
        flow.viewModel.onBookingChooseBarberFlowOutput(BookingChooseBarberFlow.Output.BarberSelected(barber))
        waitFor { flow.childFragmentManager.fragments.filterIsInstance<BookingChooseServiceFragment>().firstOrNull() }
        flow.viewModel.onBookingChooseServiceOutput(BookingChooseService.Output.ServicesSelected(listOf(haircut)))

        // The time step: a day of the calendar with a free time (case 16), then its first free time.
        val chooseTime = waitFor {
            flow.childFragmentManager.fragments.filterIsInstance<BookingChooseTimeSelectionFragment>().firstOrNull()?.takeIf { it.viewModel.currentState.days != null }
        }
        val calendar = activity.requireViewById<CalendarView>(R.id.chooseTimeCalendar)
        val freeDays = chooseTime.viewModel.currentState.days!!.filter { (it as DayInfo.SingleAppointmentDayInfo).dayTimeInfo.availableCount > 0 }.map { it.day }.sorted()
        val day = waitFor { freeDays.lastOrNull { calendar.findViewWithTag<View>(it.hashCode()) != null } ?: null.also { calendar.scrollBy(calendar.width, 0) } }
        calendar.findViewWithTag<View>(day.hashCode()).performClick()
        val times = activity.requireViewById<RecyclerView>(R.id.chooseTimeTimes)
        val timeslot = waitFor {
            times.children.map { times.getChildViewHolder(it) as AdapterDelegateViewBindingViewHolder<*, *> }
                .firstOrNull { (it.item as? TimeslotItem)?.run { date == day && timeInfo.available } == true }
        }
        val time = (timeslot.item as TimeslotItem).let { ShopDateTime(it.date.atTime(it.timeInfo.time).atZone(shop.zoneId)) }
        timeslot.itemView.performClick()
        waitFor { activity.findViewById<TextView>(R.id.confirmTotal)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals(
            BookingOrderSelection.SelectedTimeInfo.TimeSlot(time),
            flow.viewModel.currentState.bookingInfo.orderSelection.apptOrderSelection?.timeInfo,
        )
        return activity to flow
    }

    /** MainActivity's banner tap goes through ClickDispatcher case 0: the notification is handled and the banner is let go. */
    @Test
    fun tappingTheNotificationBannerHandlesTheNotification() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val notification = SquireForegroundNotification(
            Text.PlainText("Booked"), Text.PlainText("See you Monday"), Image.ResImage(R.drawable.abc_ic_clear_material),
            NotificationType.BOOKED, "ABC123", null,
        )
        val notifications = Toothpick.openScope(app).getInstance(SquireForegroundNotifications::class.java)
        waitFor { notifications.subscriptionCount.value.takeIf { it > 0 } }
        runBlocking { notifications.emit(notification) }
        waitFor { activity.viewModel.currentState.notification }

        activity.requireViewById<android.view.View>(R.id.notification).performClick()
        waitFor { activity.viewModel.currentState.takeIf { it.notification == null } }
        assertEquals(false, activity.requireViewById<android.view.View>(R.id.notification).hasOnClickListeners())
    }

    /** A new customer signed in on the app, with a Visa card saved at the backend. */
    private fun signUpWithCard(scope: Scope) {
        val http = OkHttpClient()
        fun post(path: String, body: String, token: String? = null): JSONObject = http.newCall(
            Request.Builder().url(standIn.apiUrl.resolve(path)!!).post(body.toRequestBody("application/json".toMediaType()))
                .apply { token?.let { header("Authorization", it) } }.build()
        ).execute().use { JSONObject(it.body!!.string()) }

        // Each test signs up its own customer: the stand-in outlives the test.
        val email = "sam-${System.nanoTime()}@example.com"
        val phone = "+1212${System.nanoTime() % 10_000_000}"
        val signUp = post("signup?include=customer", """{"user":{"username":"$email","password":"x","kind":1},"firstName":"Sam","lastName":"Lee","phone":"$phone","email":"$email"}""")
        val token = signUp.getString("token")
        val customerId = signUp.getJSONObject("user").getJSONObject("customer").getString("id")
        val cardToken = post("tokens", """{"type":"card","data":{"number":"4242424242424242","expYear":"2040","expMonth":"12","cvc":"123","zipCode":null}}""").getString("token")
        post("customers/$customerId/payment-cards", """{"token":"$cardToken","makeDefault":true}""", token)

        runBlocking { scope.getInstance(AuthManager::class.java).onSignedIn(token, Customer(customerId, Name("Sam", "Lee"), email, phone, null)) }
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            Thread.sleep(20)
        }
    }
}
