/*
 * Routes a view click to one action on a single target object, chosen by kind. Each branch casts
 * target to the type it expects. It then dismisses the target, calls one of its methods, or
 * dispatches a message into it. Several branches first check a flag or state on the target, and
 * two first try to hide the keyboard, so a click can end up doing nothing. Neither target nor kind
 * can change after construction.
 */
package app.ui

import android.content.Context
import android.view.View
import com.privovik.common.presentation.fragments.DialogFragment
import com.privovik.common.utils.hideKeyboardIfShown
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.splash.environment_switcher.EnvironmentSwitcherFragment
import com.privovik.squire.screens.appointment_lookup.AppointmentLookup
import com.privovik.squire.screens.appointment_lookup.AppointmentLookupFragment
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformationFragment
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2Fragment
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2UIHelperRenderer
import com.privovik.squire.screens.booking_flow_v3.cart.v2.TipViewsController
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocationFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoFragment
import com.privovik.squire.screens.booking_flow_v3.choose_service.adapter.ServiceWidget
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.ui.BookingChooseTimeCalendarWidget
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.CardEntryFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.EditYourInfoFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method.EditPaymentMethodFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessingFragment
import com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees.TaxesAndFeesFragment
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCodeFragment
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYouFragment
import com.privovik.squire.screens.home.cards.list.CardsList
import com.privovik.squire.screens.home.cards.list.CardsListFragment
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.HomeMainFlowFragment
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalFragment
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarber
import com.privovik.squire.screens.home.personalapp.welcome.HomeWelcomeBarberFragment
import com.privovik.squire.utils.tooltip.createTooltip
import hints.showTooltip

/**
 * One listener class serves many views. The value of kind fixes which type target must be, and a
 * mismatch throws ClassCastException on click. Any kind above 28 falls to the last branch, so
 * target must then be a HomeWelcomeBarberFragment. The third-party kinds (0: a payment button's
 * click state, 1-5: Media3's player controls and track-selection lists) are taken out: they reach
 * private or R8-renamed members of those libraries.
 */
class ClickHandler(
    val target: Any,
    val kind: Int
): View.OnClickListener {
    /**
     * Only kinds 8 and 25 read the clicked view, for its context; every other branch acts on
     * target alone.
     */
    override fun onClick(view: View) {
        when(kind) {
            6 -> {
                target as DialogFragment
                // Only dialogs whose closeOnClick is true are closed; otherwise the click does
                // nothing.
                if (target.closeOnClick) {
                    target.close()
                }
            }
            7 -> {
                target as EnvironmentSwitcherFragment
                target.dismiss()
            }
            8 -> {
                target as AppointmentLookupFragment
                val context: Context = view.context
                // a tap that only hides the keyboard does not close the screen
                if (!hideKeyboardIfShown(context, view)) {
                    target.dispatch(AppointmentLookup.Msg.Close())
                }
            }
            9 -> {
                target as RequiredInformationFragment
                target.submit()
            }
            10 -> {
                target as SignUpStep1Fragment
                target.dispatch(SignUpStep1.Msg.Continue())
            }
            11 -> {
                target as SignUpStep2Fragment
                target.continueSignUp()
            }
            12 -> {
                target as BookingCartV2UIHelperRenderer
                // The renderer's addGuestClick function is called with no arguments.
                target.addGuestClick.invoke()
            }
            13 -> {
                target as TipViewsController
                // isPercentage picks the tooltip text: true selects the percentage tooltip string,
                // false selects the amount one. The tooltip is built from the controller's own
                // context rather than the clicked view's.
                val text = Text.ResText(if (target.isPercentage) R.string.booking_cart_tip_percentage_tooltip else R.string.booking_cart_tip_amount_tooltip)
                val tooltip = createTooltip(target.context, text)
                // The tooltip is anchored to the binding's anchorView, not to the clicked view, so
                // its position does not depend on which view carries this listener.
                showTooltip(target.binding.anchorView(), tooltip)
            }
            14 -> {
                target as BookingChooseLocationFragment
                target.dispatch(BookingChooseLocation.Msg.OnSearchClosed)
            }
            15 -> {
                target as BookingMapLocationInfoFragment
                target.dispatch(BookingMapLocationInfo.Msg.OnChooseConfirmed)
            }
            16 -> {
                target as ServiceWidget
                // onInfoClicked is optional, and when it is null the click does nothing. When it
                // is set, it receives the widget's top-left point, computed at click time.
                target.onInfoClicked?.invoke(target.getTopLeftPoint())
            }
            17 -> {
                target as BookingChooseTimeCalendarWidget
                // A click asks for the calendar only while no date is selected. Once selectedDate
                // is set, or if calendarListener is null, the click does nothing.
                if (target.selectedDate == null) {
                    target.calendarListener?.onCalendarRequested()
                }
            }
            18 -> {
                target as CardEntryFragment
                // Kinds 18, 19, 20, 22 and 23 all do the same thing on different fragment types:
                // they dismiss it with no check.
                target.dismiss()
            }
            19 -> {
                target as EditYourInfoFragment
                target.dismiss()
            }
            20 -> {
                target as EditPaymentMethodFragment
                target.dismiss()
            }
            21 -> {
                target as BookingProcessingFragment
                // canGoBack gates the back message, so a tap while it is false is dropped.
                if (target.canGoBack) {
                    target.dispatch(BookingProcessing.Msg.OnBackClicked)
                }
            }
            22 -> {
                target as TaxesAndFeesFragment
                target.dismiss()
            }
            23 -> {
                target as BookingPromoCodeFragment
                target.dismiss()
            }
            24 -> {
                target as BookingThankYouFragment
                target.dispatch(BookingThankYou.Msg.OnBackClicked())
            }
            25 -> {
                target as CardsListFragment
                val context: Context = view.context
                // Same rule as kind 8: a tap that only hides the keyboard leaves the cards list
                // open.
                if (!hideKeyboardIfShown(context, view)) {
                    target.dispatch(CardsList.Msg.Close())
                }
            }
            26 -> {
                target as HomeMainFlowFragment
                target.dispatch(HomeMainFlow.Msg.OnSignInOrSignUpClicked())
            }
            27 -> {
                // Kind 27 sends the same HomeMainFlow message as kind 26, even though the target
                // is a HomePersonalAppMainFlowFragment.
                target as HomePersonalAppMainFlowFragment
                target.dispatch(HomeMainFlow.Msg.OnSignInOrSignUpClicked())
            }
            28 -> {
                target as SearchForProfessionalFragment
                // This target receives its message through send rather than dispatch.
                target.send(SearchForProfessional.Msg.OnPrivoVikClicked())
            }
            else -> {
                // Kinds 0 to 5 and any negative kind also land here, not only kinds above 28.
                target as HomeWelcomeBarberFragment
                target.dispatch(HomeWelcomeBarber.Msg.ConnectToMyBarber())
            }
        }
    }
}
