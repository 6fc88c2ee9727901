/*
 * Drives booking as one update function: each child screen's Output comes in wrapped in
 * Msg.ChildOutput, and the flow answers with a new State and effects that navigate, call CartApi
 * or push inputs into the children through the Inputs in Deps. The selection fills in location,
 * barber, services and time; each change drops the cart, sends the new BookingInfo to the cart and
 * confirmation screens and opens the next step. A complete selection sends CreateCart, whose
 * CartLoaded opens the confirmation; Confirmed opens the agreements sheet for the cart, Accepted
 * starts checkout on the processing screen, and Booked opens the thank-you sheet. Tips go through
 * SetTip before booking and LateTip after, each answered by its own message.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import android.os.Parcelable
import androidx.core.os.bundleOf
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.features.permissions.Permissions
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.appointments.BookingOrder
import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.cart.api.CartRequest
import com.privovik.squire.data.features.cart.api.CheckoutRequest
import com.privovik.squire.data.features.cart.api.TipsRequest
import com.privovik.squire.data.features.cart.toBookingOrder
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import com.privovik.squire.data.features.cart.toCartInfo
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPromptsFragment
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreen
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.PaymentMethod
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseServiceFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.data.BookingChooseServiceArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelectionFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlowFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessingFragment
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeature
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCodeFragment
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYouFragment
import com.privovik.squire.screens.booking_flow_v3.thank_you.data.BookingThankYouArgs
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.parcelize.Parcelize
import navigation.AppointmentDetailsDependencies
import navigation.FragmentScreenSpec

/**
 * The booking flow's contract: the customer's selection step by step (location, barber, services,
 * time), the cart the backend makes of it, confirmation, checkout and the thank-you screen. Its
 * view model is every child screen's parent listener. What it reports to its parent is [Output].
 */
object BookingFlow {

    /**
     * currentScreen is the step the flow is on and goes to currentScreenInput with every change;
     * order is set when processing books and replaced when a late tip succeeds; isProcessing is
     * true while a cart call or checkout is pending; error keeps the last failure's text.
     */
    @Parcelize
    data class State(
        val args: BookingFlowArgs,
        val bookingInfo: BookingInfo,
        val currentScreen: CurrentScreen? = null,
        val isProcessing: Boolean = false,
        val error: Text? = null,
        val order: BookingOrder? = null,
    ) : Parcelable

    /**
     * Each wraps one child screen's Output for update.
     */
    sealed class Msg {
        sealed class ChildOutput : Msg() {
            data class ChooseLocationFlowOutput(val output: BookingChooseLocationFlow.Output) : ChildOutput()
            data class ChooseBarberFlowOutput(val output: BookingChooseBarberFlow.Output) : ChildOutput()
            data class ChooseServiceOutput(val output: BookingChooseService.Output) : ChildOutput()
            data class ChooseTimeFlowOutput(val output: BookingChooseTimeFlow.Output) : ChildOutput()
            data class AgreementPromptsOutput(val output: BookingAgreementPrompts.Output) : ChildOutput()
            data class ConfirmFlowOutput(val output: BookingConfirmFlow.Output) : ChildOutput()
            data class ProcessingOutput(val output: BookingProcessing.Output) : ChildOutput()
            data class CartOutput(val output: BookingCart.Output) : ChildOutput()
            data class CartV2Output(val output: BookingCartV2.Output) : ChildOutput()
            data class ThankYouOutput(val output: BookingThankYou.Output) : ChildOutput()
            /**
             * update has no branch for this and the next three; they reach its else and leave the
             * state unchanged.
             */
            data class AboutLocationOutput(val output: BookingAboutLocation.Output) : ChildOutput()
            data class MapOutput(val output: BookingMap.GlobalOutput) : ChildOutput()
            data class PermissionsOutput(val output: Permissions.Output) : ChildOutput()
            data class NewFeatureOutput(val output: NewFeature.Output) : ChildOutput()
            data class PromoCodeOutput(val output: BookingPromoCode.Output) : ChildOutput()
        }

        /**
         * The cart CreateCart made, mapped to CartInfo; a failure leaves the flow on the time step
         * with the error.
         */
        data class CartLoaded(val result: Try<CartInfo>) : Msg()

        /** The backend's cart once the tip changed. */
        data class CartUpdated(val result: Try<CartInfo>) : Msg()

        /** The booked order once a tip was added after booking. */
        data class OrderUpdated(val result: Try<BookingOrder>) : Msg()
        /**
         * Exits the top screen through the router, whatever the step.
         */
        data object OnBackClicked : Msg()
    }

    sealed class Output {
        /** The customer left the flow without booking. */
        data object Closed : Output()

        /** The customer booked [order] and closed the thank-you screen. */
        data class Booked(val order: BookingOrder) : Output()

        /** The new time of the appointment the flow reschedules. */
        data class RescheduleTimeChosen(val dateTime: ShopDateTime) : Output()
    }

    interface ParentListener {
        fun onBookingFlowOutput(output: Output)
    }

    enum class TitleColorMode { Dark, Light }

    /** What the flow's screens ask of the flow's toolbar. */
    sealed class ToolbarInput {
        data class UpdateTitle(val title: Text?, val colorMode: TitleColorMode, val animate: Boolean) : ToolbarInput()
        data class UpdateProgress(val progress: Float) : ToolbarInput()
    }

    class ToolbarInputs {
        /**
         * replay = 1 keeps the latest request for a toolbar that starts collecting later;
         * extraBufferCapacity = 8 lets up to eight more wait for a slow collector before emit
         * suspends or tryEmit fails.
         */
        val flow = MutableSharedFlow<ToolbarInput>(replay = 1, extraBufferCapacity = 8)
    }

    class Deps @Inject constructor(
        val args: BookingFlowArgs,
        @FlowNavigation val router: AppointmentDetailsDependencies,
        val parentListener: ParentListener,
        val cartApi: CartApi,
        val toolbarInputs: ToolbarInputs,
        val currentScreenInput: CurrentScreenInput,
        val cartInputs: BookingCart.Inputs,
        val cartV2Inputs: BookingCartV2.Inputs,
        val confirmInputs: BookingConfirmFlow.Inputs,
        val processingInputs: BookingProcessing.Inputs,
        val thankYouInputs: BookingThankYou.Inputs,
    )

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingFlowOutput(output) })

        /** The cart follows the flow's selection. */
        data class SendBookingInfo(val bookingInfo: BookingInfo) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.cartInputs.emit(BookingCart.Input.BookingInfoUpdated(bookingInfo))
            // Both cart versions and the confirmation get the same BookingInfo, whichever of them
            // is on screen; init and every selection change send it.
            deps.cartV2Inputs.emit(BookingCartV2.Input.BookingInfoUpdated(bookingInfo))
            deps.confirmInputs.emit(BookingConfirmFlow.Input.BookingInfoUpdated(bookingInfo))
        })

        /** The backend's cart for the selection: one appointment with the chosen barber (or any), services and time. */
        data class CreateCart(val selection: BookingOrderSelection) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val appt = selection.apptOrderSelection!!
            // The !! and the cast throw when the appointment, shop, time slot or its dateTime is
            // missing, so this must run on a complete selection; update sends it only after
            // isComplete holds.
            val time = appt.timeInfo as BookingOrderSelection.SelectedTimeInfo.TimeSlot
            // action is null and there is one item: the barber id (null for any barber), the
            // service ids (empty when none) and the slot's zoned time.
            val request = CartRequest(
                action = null,
                shopId = selection.shop!!.id,
                items = listOf(
                    CartRequest.Item(
                        barberId = (appt.selectedBarber as? SelectedBarberInfo.WithBarber)?.barber?.id,
                        serviceIds = appt.services.orEmpty().map { it.id },
                        dateTime = time.dateTime!!.zonedDateTime,
                    )
                ),
            )
            // A success becomes CartInfo through toCartInfo; a failure is passed on unchanged, for
            // update to show.
            Msg.CartLoaded(
                when (val result = deps.cartApi.createCart(request)) {
                    is Try.Success -> Try.Success(result.value.toCartInfo())
                    is Try.Failure -> result
                }
            )
        })

        /** The tip for the barber of the cart's appointment [index]; the cart's total follows it. */
        data class SetTip(val cart: CartInfo, val index: Int, val tip: Tip?) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.CartUpdated(
                when (val result = deps.cartApi.setTips(cart.cartId, tipsRequest(cart.ordersInfo[index].barber!!.id, tip))) {
                    is Try.Success -> Try.Success(result.value.toCartInfo())
                    is Try.Failure -> result
                }
            )
        })

        /** A tip after booking for the barber of [order]'s appointment [index]: the checked-out cart takes it, its order then reads it. */
        data class LateTip(val order: BookingOrder.Booked, val index: Int, val tip: Tip?) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.OrderUpdated(
                when (val tips = deps.cartApi.setTips(order.id, tipsRequest(order.apptItems[index].barber!!.id, tip))) {
                    is Try.Failure -> tips
                    is Try.Success -> when (val result = deps.cartApi.checkout(order.id, CheckoutRequest(null))) {
                        is Try.Success -> Try.Success(result.value.toBookingOrder())
                        is Try.Failure -> result
                    }
                }
            )
        })

        /** The cart's buttons wait while the flow changes the cart. */
        data class CartProcessing(val processing: Boolean) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.cartInputs.emit(BookingCart.Input.ParentProcessing(processing))
            // Both cart versions get the flag; setTip sends true, and CartUpdated sends false on
            // either result.
            deps.cartV2Inputs.emit(BookingCartV2.Input.ParentProcessing(processing))
        })

        /** The cart's pay and book: the confirmation pays as it would on its own button. */
        object Pay : Effekt<Deps, Msg> by Effekt.ofUnit({ it.confirmInputs.emit(BookingConfirmFlow.Input.PayRequested) })

        /**
         * One input per effect; OrderUpdated puts two in one set, the new order and the Close
         * button state.
         */
        data class SendThankYouInput(val input: BookingThankYou.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.thankYouInputs.emit(input) })

        /** Checkout of the flow's cart, paid as chosen on the confirmation. */
        data class StartProcessing(val bookingInfo: BookingInfo) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.processingInputs.emit(BookingProcessing.Input.Checkout(bookingInfo.cartInfo!!.cartId, bookingInfo.paymentMethod, bookingInfo.contactInformation))
        })

        /**
         * Each open function builds a FragmentScreenSpec keyed by the fragment's class name and
         * navigates with the flow's router; root is true only when init calls openStep.
         */
        fun openChooseLocation(root: Boolean) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(BookingChooseLocationFlowFragment::class.java.name) { BookingChooseLocationFlowFragment() }, root
        ) { it.router }

        /**
         * The barber step needs the shop, so it follows a chosen location or args that name a
         * shop.
         */
        fun openChooseBarber(shop: Shop, root: Boolean) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(BookingChooseBarberFlowFragment::class.java.name) { BookingChooseBarberFlowFragment.newInstance(shop) }, root
        ) { it.router }

        fun openChooseService(args: BookingChooseServiceArgs, root: Boolean) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(BookingChooseServiceFragment::class.java.name) { BookingChooseServiceFragment.newInstance(args) }, root
        ) { it.router }

        fun openChooseTime(args: BookingChooseTimeSelection.Args, root: Boolean) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(BookingChooseTimeSelectionFragment::class.java.name) { BookingChooseTimeSelectionFragment.newInstance(args) }, root
        ) { it.router }

        /**
         * The confirmation gets no arguments; its booking comes through confirmInputs from the
         * SendBookingInfo sent in the same set.
         */
        fun openConfirm() = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(BookingConfirmFlowFragment::class.java.name) { BookingConfirmFlowFragment() }
        ) { it.router }

        /** The shop's agreements, a sheet over the confirmation. */
        fun openAgreementPrompts(cartId: String) = NavigationEffects.NavigateTo<Deps>(
            FragmentScreenSpec(BookingAgreementPromptsFragment::class.java.name) { BookingAgreementPromptsFragment().also { it.args = BookingAgreementPrompts.Args(cartId) } }
        ) { it.router }

        /** The processing step in place of the agreements sheet (one command: effects run side by side). */
        fun openProcessing() = NavigationEffects.Replace<Deps>(
            FragmentScreenSpec(BookingProcessingFragment::class.java.name) { BookingProcessingFragment() }
        ) { it.router }

        /** The promo sheet over the confirmation (added, the confirmation stays under it). */
        fun openPromo(cartId: String) = NavigationEffects.NavigateTo<Deps>(
            object : FragmentScreenSpec(BookingPromoCodeFragment::class.java.name, { BookingPromoCodeFragment().also { it.args = BookingPromoCode.Args(cartId) } }) {
                override val clearContainer: Boolean get() = false
            }
        ) { it.router }

        /** The thank-you sheet over the flow for the [order] just booked. */
        fun openThankYou(order: BookingOrder, paymentMethod: PaymentMethod?) = NavigationEffects.NavigateTo<Deps>(
            object : FragmentScreenSpec(BookingThankYouFragment::class.java.name, {
                // The args go into the bundle under bookingThankYouArgs, a key the thank-you
                // fragment has to read back.
                BookingThankYouFragment().apply { arguments = bundleOf("bookingThankYouArgs" to BookingThankYouArgs(order, paymentMethod)) }
            }) {
                override val clearContainer: Boolean get() = false
            }
        ) { it.router }

        /**
         * Exit on the flow's router; update uses it to leave a step, close the agreements or promo
         * sheet, and return from processing to the confirmation.
         */
        fun back() = NavigationEffects.Exit<Deps> { it.router }
    }

    /** A percentage of the barber's services, an amount, or no tip (nothing). */
    private fun tipsRequest(barberId: String, tip: Tip?) = TipsRequest(
        listOf(TipsRequest.Tip(barberId, (tip as? Tip.Predefined)?.percentage, if ((tip as? Tip.Predefined)?.percentage != null) null else tip?.amount?.amount ?: 0L))
    )

    /** The backend's [cart] in the booking: the appointment's tips and the barber the shop gave it. */
    private fun BookingInfo.withCart(cart: CartInfo): BookingInfo {
        // Only the cart's first order is read; an empty list leaves defaultBarber and tipInfo
        // null.
        val order = cart.ordersInfo.firstOrNull()
        // With no appointment selected appt stays null and only cartInfo changes. Tips are offered
        // only when the order's barber does not report supportsEarlyTipping = false (a null barber
        // or flag passes) and there are predefined tips; otherwise tipInfo is null.
        val appt = orderSelection.apptOrderSelection?.copy(
            defaultBarber = order?.barber?.let { SelectedBarberInfo.WithBarber(it) },
            tipInfo = order?.takeIf { it.barber?.supportsEarlyTipping != false && !it.predefinedTips.isNullOrEmpty() }?.let {
                // A predefined tip the cart selected wins; a custom tip counts only while
                // selectedTipAmount is not zero. Example: a custom tip with a zero amount gives
                // selected = null.
                val selected = it.selectedPredefinedTip ?: it.customTip?.takeIf { _ -> it.selectedTipAmount?.isNotZero() == true }
                // The third argument keeps the selection only when it is a Tip.Custom, the fourth
                // keeps it of either kind; the currency comes from the cart's total, and early
                // tipping is on only when the shop says true, not when it is null.
                TipInfo(it.predefinedTips.orEmpty(), cart.priceInformation.total.currency, selected as? Tip.Custom, selected, cart.shop?.earlyTipping == true, null)
            },
        )
        // Only cartInfo and the appointment change; the payment method and contact information
        // already in the booking are kept.
        return copy(cartInfo = cart, orderSelection = orderSelection.copy(apptOrderSelection = appt))
    }

    /** The tip for the cart's appointment [index]; the cart waits for the new total. */
    private fun State.setTip(index: Int, tip: Tip?): Upd<State, Effekt<Deps, Msg>> = bookingInfo.cartInfo?.let {
        // isProcessing and the cart's wait stay on until CartUpdated clears both; without a cart
        // nothing is sent and the state is unchanged.
        Upd(copy(isProcessing = true), setOf(Effects.SetTip(it, index, tip), Effects.CartProcessing(true)))
    } ?: Upd(this)

    /**
     * Every change of currentScreen in this object sends this effect with it, giving the step and
     * the way to currentScreenInput from Deps.
     */
    private fun screenEffects(screen: CurrentScreen): Set<Effekt<Deps, Msg>> = setOf(
        BookingFlowEffects.UpdateCurrentScreen(screen) { deps: Deps -> deps.currentScreenInput },
    )

    /** The choose step's screen for [screen] with [selection] so far (choose time only while no time is chosen); the first step is the flow's [root], so its back leaves the flow. */
    private fun openStep(screen: CurrentScreen, selection: BookingOrderSelection, root: Boolean = false): Set<Effekt<Deps, Msg>> = setOfNotNull(when (screen) {
        CurrentScreen.ChooseLocation -> Effects.openChooseLocation(root)
        // shop!! throws with no shop; this step is reached after a location is chosen or from args
        // that name a shop.
        CurrentScreen.ChooseBarber -> Effects.openChooseBarber(selection.shop!!, root)
        // The service step gets the shop and the barber chosen so far, or null.
        CurrentScreen.ChooseService -> Effects.openChooseService(BookingChooseServiceArgs(selection.shop!!, selection.apptOrderSelection?.selectedBarber), root)
        // After TimeSelected the flow calls select with ChooseTime again; once isComplete holds
        // this opens nothing and CreateCart follows instead. Without a barber the time screen gets
        // AnyBarber, and missing services become an empty list. Any other screen value opens
        // nothing here: those screens are opened by their own effects in update.
        CurrentScreen.ChooseTime -> if (selection.isComplete) null else Effects.openChooseTime(
            BookingChooseTimeSelection.Args(
                selection.shop!!,
                listOf(BookingChooseTimeSelection.Args.Appointment(selection.apptOrderSelection?.selectedBarber ?: SelectedBarberInfo.AnyBarber, selection.apptOrderSelection?.services.orEmpty())),
            ),
            root,
        )
        else -> null
    })

    /**
     * Builds the selection from args and starts at the first step they leave open.
     */
    fun init(args: BookingFlowArgs): Upd<State, Effekt<Deps, Msg>> {
        // An appointment is created only when args name a barber, so services given without a
        // barber are dropped.
        val selection = BookingOrderSelection(
            shop = args.shop,
            apptOrderSelection = args.barber?.let { BookingOrderSelection.ApptOrderSelection(selectedBarber = SelectedBarberInfo.WithBarber(it), services = args.services) },
        )
        // The first missing piece picks the step. Example: shop and barber given, services null or
        // empty, gives ChooseService; all three given gives ChooseTime.
        val screen = when {
            args.shop == null -> CurrentScreen.ChooseLocation
            args.barber == null -> CurrentScreen.ChooseBarber
            args.services.isNullOrEmpty() -> CurrentScreen.ChooseService
            else -> CurrentScreen.ChooseTime
        }
        val info = BookingInfo(selection)
        // SendBookingInfo gives the cart and confirmation screens the starting selection before
        // any cart exists.
        return Upd(State(args, info, screen), screenEffects(screen) + Effects.SendBookingInfo(info) + openStep(screen, selection, root = true))
    }

    /**
     * A restored state runs no effects: no screen is opened and no input is sent again.
     */
    fun restore(state: State): Upd<State, Effekt<Deps, Msg>> = Upd(state)

    /** The selection changed by [change]; the cart follows it and the flow goes on to [next]. */
    private fun State.select(next: CurrentScreen, change: (BookingOrderSelection) -> BookingOrderSelection): Upd<State, Effekt<Deps, Msg>> {
        // cartInfo is dropped on every change so no screen gets a cart made for the old selection;
        // an earlier error is cleared too.
        val info = bookingInfo.copy(orderSelection = change(bookingInfo.orderSelection), cartInfo = null)
        return Upd(copy(bookingInfo = info, currentScreen = next, error = null), screenEffects(next) + Effects.SendBookingInfo(info) + openStep(next, info.orderSelection))
    }

    /**
     * Edits the appointment, starting from an empty ApptOrderSelection when none exists yet.
     */
    private fun BookingOrderSelection.appt(change: (BookingOrderSelection.ApptOrderSelection) -> BookingOrderSelection.ApptOrderSelection) =
        copy(apptOrderSelection = change(apptOrderSelection ?: BookingOrderSelection.ApptOrderSelection()))

    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.ChildOutput.ChooseLocationFlowOutput -> when (val output = msg.output) {
            is BookingChooseLocationFlow.Output.LocationSelected ->
                state.select(CurrentScreen.ChooseBarber) { BookingOrderSelection(shop = output.shop) }
            // A new location above starts a fresh selection, dropping barber, services and time;
            // Back from any step exits it through the router.
            BookingChooseLocationFlow.Output.Back -> Upd(state, setOf(Effects.back()))
        }
        is Msg.ChildOutput.ChooseBarberFlowOutput -> when (val output = msg.output) {
            is BookingChooseBarberFlow.Output.BarberSelected ->
                state.select(CurrentScreen.ChooseService) { it.appt { appt -> appt.copy(selectedBarber = output.barber) } }
            // A new barber keeps the services and time already in the appointment.
            BookingChooseBarberFlow.Output.Back -> Upd(state, setOf(Effects.back()))
        }
        is Msg.ChildOutput.ChooseServiceOutput -> when (val output = msg.output) {
            is BookingChooseService.Output.ServicesSelected ->
                state.select(CurrentScreen.ChooseTime) { it.appt { appt -> appt.copy(services = output.services) } }
            // New services keep the barber and time already chosen.
            BookingChooseService.Output.Back -> Upd(state, setOf(Effects.back()))
        }
        is Msg.ChildOutput.ChooseTimeFlowOutput -> when (val output = msg.output) {
            // A reschedule ends with the new time.
            is BookingChooseTimeFlow.Output.TimeSelected -> if (state.args.rescheduleAppointmentId != null) {
                // A reschedule hands the time to the parent and changes neither the selection nor
                // the screen.
                Upd(state, setOf(Effects.NotifyParent(Output.RescheduleTimeChosen(output.dateTime))))
            } else state.select(CurrentScreen.ChooseTime) {
                // The time is stored as a TimeSlot, replacing any earlier one.
                it.appt { appt -> appt.copy(timeInfo = BookingOrderSelection.SelectedTimeInfo.TimeSlot(output.dateTime)) }
            }.let { upd ->
                // The time completes the selection: the backend makes the cart of it.
                val selection = upd.state.bookingInfo.orderSelection
                // When isComplete holds, isProcessing goes up and CreateCart joins select's
                // effects in the same Upd; CartLoaded brings isProcessing down. Otherwise select's
                // update stands as it is.
                if (selection.isComplete) Upd(upd.state.copy(isProcessing = true), upd.effects + Effects.CreateCart(selection)) else upd
            }
            BookingChooseTimeFlow.Output.Back -> Upd(state, setOf(Effects.back()))
        }
        is Msg.CartLoaded -> when (val result = msg.result) {
            is Try.Success -> {
                // withCart copies the cart's barber and tips into the appointment before the
                // confirmation opens.
                val info = state.bookingInfo.withCart(result.value)
                // On success the flow moves to Confirm; on failure it stays on the time step with
                // the error and opens nothing.
                Upd(
                    state.copy(bookingInfo = info, isProcessing = false, currentScreen = CurrentScreen.Confirm, error = null),
                    screenEffects(CurrentScreen.Confirm) + Effects.SendBookingInfo(info) + Effects.openConfirm(),
                )
            }
            is Try.Failure -> Upd(state.copy(isProcessing = false, error = result.error.toText()))
        }
        is Msg.CartUpdated -> when (val result = msg.result) {
            is Try.Success -> state.bookingInfo.withCart(result.value).let { info ->
                Upd(state.copy(bookingInfo = info, isProcessing = false, error = null), setOf(Effects.SendBookingInfo(info), Effects.CartProcessing(false)))
            }
            is Try.Failure -> Upd(state.copy(isProcessing = false, error = result.error.toText()), setOf(Effects.CartProcessing(false)))
        }
        is Msg.OrderUpdated -> when (val result = msg.result) {
            is Try.Success -> Upd(
                state.copy(order = result.value, error = null),
                setOf(Effects.SendThankYouInput(BookingThankYou.Input.OrderUpdated(result.value)), Effects.SendThankYouInput(BookingThankYou.Input.ButtonStateChanged(BookingThankYou.ButtonState.Close))),
            )
            is Try.Failure -> Upd(state.copy(error = result.error.toText()), setOf(Effects.SendThankYouInput(BookingThankYou.Input.ButtonStateChanged(BookingThankYou.ButtonState.Close))))
        }
        is Msg.ChildOutput.ConfirmFlowOutput -> when (val output = msg.output) {
            // A promo needs a cart; without cartInfo nothing opens. PromoApplied later swaps in
            // the cart with the code.
            BookingConfirmFlow.Output.AddPromoClicked ->
                Upd(state, setOfNotNull(state.bookingInfo.cartInfo?.let { Effects.openPromo(it.cartId) }))
            // The agreements come first; accepted, the booking is paid for.
            is BookingConfirmFlow.Output.Confirmed -> {
                // Payment method and contact go into bookingInfo here, since StartProcessing reads
                // them after the agreements are accepted.
                val info = state.bookingInfo.copy(paymentMethod = output.paymentMethod, contactInformation = output.contactInformation)
                // Without a cart no sheet opens and only the choices are kept.
                Upd(state.copy(bookingInfo = info, error = null), setOfNotNull(info.cartInfo?.let { Effects.openAgreementPrompts(it.cartId) }))
            }
        }
        // The flow takes the agreements sheet away either way (accepted, the processing step takes its place).
        is Msg.ChildOutput.AgreementPromptsOutput -> when (msg.output) {
            // StartProcessing gets the bookingInfo holding the payment and contact stored at
            // Confirmed; the screen change, the replace and the checkout input go out in one set.
            BookingAgreementPrompts.Output.Accepted -> Upd(
                state.copy(isProcessing = true, currentScreen = CurrentScreen.Processing, error = null),
                screenEffects(CurrentScreen.Processing) + Effects.openProcessing() + Effects.StartProcessing(state.bookingInfo),
            )
            // Declined only closes the sheet; the state is unchanged.
            BookingAgreementPrompts.Output.Declined -> Upd(state, setOf(Effects.back()))
        }
        is Msg.ChildOutput.ProcessingOutput -> when (val output = msg.output) {
            is BookingProcessing.Output.Booked -> Upd(
                state.copy(isProcessing = false, currentScreen = CurrentScreen.ThankYou, order = output.order),
                screenEffects(CurrentScreen.ThankYou) + Effects.openThankYou(output.order, state.bookingInfo.paymentMethod),
            )
            // Back to the confirmation, with the reason.
            is BookingProcessing.Output.Failed -> Upd(
                state.copy(isProcessing = false, currentScreen = CurrentScreen.Confirm, error = output.error),
                screenEffects(CurrentScreen.Confirm) + Effects.back(),
            )
            // Failed and Back both return to the confirmation and clear isProcessing; Failed sets
            // its error, Back keeps any earlier one.
            BookingProcessing.Output.Back -> Upd(
                state.copy(isProcessing = false, currentScreen = CurrentScreen.Confirm),
                screenEffects(CurrentScreen.Confirm) + Effects.back(),
            )
        }
        is Msg.ChildOutput.ThankYouOutput -> when (val output = msg.output) {
            is BookingThankYou.Output.Close -> Upd(state, setOf(Effects.NotifyParent(Output.Booked(output.order))))
            is BookingThankYou.Output.TipSelected -> (state.order as? BookingOrder.Booked)?.let {
                // A late tip needs a Booked order, otherwise nothing happens. LateTip sets the tip
                // on the order's id and then checks out again to read the updated order; a failed
                // tip call skips the checkout. The button shows Loading until OrderUpdated sets it
                // back to Close, whatever the result.
                Upd(state, setOf(Effects.LateTip(it, output.index, output.tip), Effects.SendThankYouInput(BookingThankYou.Input.ButtonStateChanged(BookingThankYou.ButtonState.Loading))))
            } ?: Upd(state)
            else -> Upd(state)
        }
        is Msg.ChildOutput.CartOutput -> when (val output = msg.output) {
            // Deleting the cart ends the flow as Closed.
            BookingCart.Output.OnDeleteCart -> Upd(state, setOf(Effects.NotifyParent(Output.Closed)))
            is BookingCart.Output.OnTipSelected -> state.setTip(0, output.tip)
            // Going forward from the cart pays only while the current step is Confirm; on any
            // other step it does nothing.
            BookingCart.Output.OnGoForwardClicked -> Upd(state, setOfNotNull(Effects.Pay.takeIf { state.currentScreen == CurrentScreen.Confirm }))
            else -> Upd(state)
        }
        is Msg.ChildOutput.CartV2Output -> when (val output = msg.output) {
            // The second cart version follows the same rules, but the tip goes to the item index
            // it reports instead of index 0.
            BookingCartV2.Output.OnDeleteCart -> Upd(state, setOf(Effects.NotifyParent(Output.Closed)))
            is BookingCartV2.Output.OnTipSelected -> state.setTip(output.itemIndex, output.tip)
            BookingCartV2.Output.OnGoForwardClicked -> Upd(state, setOfNotNull(Effects.Pay.takeIf { state.currentScreen == CurrentScreen.Confirm }))
            else -> Upd(state)
        }
        // The cart with the code: the confirmation shows its new total, the sheet goes.
        is Msg.ChildOutput.PromoCodeOutput -> when (val output = msg.output) {
            is BookingPromoCode.Output.PromoApplied -> state.bookingInfo.copy(cartInfo = output.cartInfo).let { info ->
                Upd(state.copy(bookingInfo = info), setOf(Effects.SendBookingInfo(info), Effects.back()))
            }
        }
        // Back exits the top screen through the router; messages with no branch fall to the else
        // and change nothing.
        Msg.OnBackClicked -> Upd(state, setOf(Effects.back()))
        else -> Upd(state)
    }
}
