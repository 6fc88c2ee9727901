/*
 * Routes view clicks to screen and list actions. Each instance holds an integer that selects one
 * branch and two captured objects, which that branch casts to a fragment, view binding, callback,
 * view holder or data item. Most branches build a message from the current input text or captured
 * data and pass it to the fragment's dispatch. The others invoke a stored callback or listener
 * with an item. Several close or back branches call hideKeyboard first and stop when it returns
 * true, so the close message is sent only on a click where it returns false.
 */
package app.ui.handlers

import android.view.View
import com.privovik.common.utils.contextOf
import com.privovik.common.utils.hideKeyboard
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.databinding.FragmentAccountDetailsBinding
import com.privovik.squire.databinding.FragmentAuthHomeBinding
import com.privovik.squire.databinding.FragmentBookingPromoCodeBinding
import com.privovik.squire.databinding.FragmentRequiredInformationBinding
import com.privovik.squire.databinding.FragmentSearchForProfessionalBinding
import com.privovik.squire.databinding.FragmentSignInBinding
import com.privovik.squire.databinding.FragmentSignInSignedOutIncludeBinding
import com.privovik.squire.databinding.FragmentSignupStep1Binding
import com.privovik.squire.databinding.FragmentSignupStep2Binding
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.squire.screens.account.details.AccountDetailsFragment
import com.privovik.squire.screens.appointment_details.AppointmentDetails
import com.privovik.squire.screens.appointment_details.AppointmentDetailsFragment
import com.privovik.squire.screens.appointment_details.UiModel
import com.privovik.squire.screens.auth_flow.auth_home.AuthHome
import com.privovik.squire.screens.auth_flow.auth_home.AuthHomeFragment
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformation
import com.privovik.squire.screens.auth_flow.required_information.RequiredInformationFragment
import com.privovik.squire.screens.auth_flow.sign_in.SignIn
import com.privovik.squire.screens.auth_flow.sign_in.SignInFragment
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1
import com.privovik.squire.screens.auth_flow.sign_up_step_1.SignUpStep1Fragment
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2
import com.privovik.squire.screens.auth_flow.sign_up_step_2.SignUpStep2Fragment
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCodeFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalFragment
import com.privovik.squire.screens.surveys.step.OpenQuestionSurveyStepView
import com.privovik.squireui.list.delegates.TripleActionListItem
import com.privovik.squireui.widgets.CountryCodeViewHolder
import com.privovik.squireui.widgets.CountryItem
import com.privovik.squireui.widgets.SimpleTextItem
import com.privovik.squireui.widgets.SimpleTextViewHolder
import com.privovik.squireui.widgets.calendar.BaseViewContainer
import com.privovik.squireui.widgets.calendar.ClickableDay
import com.privovik.squireui.widgets.calendar.DayBinderManager
import com.privovik.take_photo.gallery_flow.gallery.ChooseImageViewHolder
import com.privovik.take_photo.gallery_flow.gallery.Gallery

// Shared click listener: caseId selects the behaviour, owner and payload are the captured objects.
class ClickDispatcher(
    val owner: Any?,
    val caseId: Int,
    val payload: Any?
) : View.OnClickListener {

    // Secondary constructor used by case 13 only: the action item's own listener gets its action.
    constructor(item: TripleActionListItem.ActionItem) : this(item.onClick, 13, item)

    /**
     * caseId picks the branch, and each branch casts owner and payload to its own types. A pairing
     * that does not match its id throws ClassCastException on click. Stripe's cases (0: 3DS2
     * challenge cancel, 18: single-select list, 19: payment-methods list, and the action list that
     * took every other id) are taken out: they reach Stripe's internal classes and members.
     */
    override fun onClick(v: View?) {
        // There is no else branch. An id without a case here makes the click do nothing, and no
        // exception is thrown.
        when (caseId) {
            1 -> {
                val fragment = owner as AccountDetailsFragment
                val binding = payload as FragmentAccountDetailsBinding
                // Both name fields are read at click time and converted to String, so the message
                // carries whatever the user has typed, including empty strings.
                fragment.dispatch(
                    AccountDetails.Msg.UserActions.OnSaveCustomerNameRequested(
                        binding.firstNameInput.text.toString(),
                        binding.lastNameInput.text.toString()
                    )
                )
            }
            2 -> {
                val fragment = owner as AppointmentDetailsFragment
                val apptVm = payload as UiModel.MainContent.InternalApptInfo
                // The appointment comes from the model captured when the listener was built. A
                // listener kept after the screen's model changes still sends the older
                // appointment.
                fragment.dispatch(AppointmentDetails.Msg.ViewClickedMsg.AddToCalendar(apptVm.appointment))
            }
            3 -> {
                // Close only when the click did not just dismiss the keyboard.
                val binding = owner as FragmentAuthHomeBinding
                val fragment = payload as AuthHomeFragment
                val ctx = contextOf(binding)
                // Here the clicked view is passed to hideKeyboard with !!, so a null v throws
                // NullPointerException. Cases 4, 7, 8 and 11 repeat the same pattern with their
                // own binding, fragment and close message.
                if (hideKeyboard(ctx, v!!)) return
                fragment.dispatch(AuthHome.Msg.Close())
            }
            4 -> {
                val binding = owner as FragmentRequiredInformationBinding
                val fragment = payload as RequiredInformationFragment
                val ctx = contextOf(binding)
                if (hideKeyboard(ctx, v!!)) return
                fragment.dispatch(RequiredInformation.Msg.Close())
            }
            5 -> {
                val binding = owner as FragmentSignInBinding
                val fragment = payload as SignInFragment
                val ctx = contextOf(binding)
                val focusView = binding.inputField.input
                // Unlike the other close branches, this one hides the keyboard relative to the
                // input field rather than the clicked view. A null v is therefore accepted and
                // does not throw.
                if (hideKeyboard(ctx, focusView)) return
                fragment.dispatch(SignIn.Msg.UserActions.Close())
            }
            6 -> {
                val fragment = owner as SignInFragment
                val binding = payload as FragmentSignInSignedOutIncludeBinding
                // The email is passed as the field's text value without toString, unlike case 1,
                // which converts each name to a String.
                fragment.dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed(binding.emailInput.text))
            }
            7 -> {
                val binding = owner as FragmentSignupStep1Binding
                val fragment = payload as SignUpStep1Fragment
                val ctx = contextOf(binding)
                if (hideKeyboard(ctx, v!!)) return
                fragment.dispatch(SignUpStep1.Msg.Close())
            }
            8 -> {
                val binding = owner as FragmentSignupStep2Binding
                val fragment = payload as SignUpStep2Fragment
                val ctx = contextOf(binding)
                if (hideKeyboard(ctx, v!!)) return
                fragment.dispatch(SignUpStep2.Msg.Close())
            }
            9 -> {
                val fragment = owner as BookingPromoCodeFragment
                val binding = payload as FragmentBookingPromoCodeBinding
                // A disabled clicked view returns without dispatching, so the promo code is
                // applied only from an enabled view. v must not be null.
                if (!v!!.isEnabled()) return
                fragment.dispatch(BookingPromoCode.Msg.OnApplyClicked(binding.promoCodeInput.text))
            }
            10 -> {
                // The cast checks only that owner is a Function1. A callback expecting some other
                // argument type fails when it is invoked, not here, and its return value is
                // discarded.
                val onPrimaryAppointmentClicked = owner as Function1<Any?, *>
                val customerBooking = payload as CustomerBookingSummary.CustomerBooking
                onPrimaryAppointmentClicked.invoke(customerBooking)
            }
            11 -> {
                val binding = owner as FragmentSearchForProfessionalBinding
                val fragment = payload as SearchForProfessionalFragment
                val ctx = contextOf(binding)
                if (hideKeyboard(ctx, v!!)) return
                fragment.dispatch(SearchForProfessional.Msg.OnBackClicked())
            }
            12 -> {
                val onSubmitClick = owner as Function1<Any?, *>
                val view2 = payload as OpenQuestionSurveyStepView
                // The answer is read from the survey view's field at click time, so the callback
                // gets the current input rather than a value captured earlier.
                onSubmitClick.invoke(view2.binding.answerField.inputValue)
            }
            13 -> {
                val onActionClicked = owner as Function1<Any?, *>
                val item = payload as TripleActionListItem.ActionItem
                // The callback receives the item's action, not the item. With the secondary
                // constructor, owner is the item's own onClick, so each action item calls its own
                // handler.
                onActionClicked.invoke(item.action)
            }
            14 -> {
                val item = payload as CountryItem
                val vh = owner as CountryCodeViewHolder
                // The listener is read from the view holder at click time, so replacing it on the
                // holder takes effect without rebuilding this dispatcher. Case 14 does the same
                // for country items.
                vh.clickListener.onItemSelected(item)
            }
            15 -> {
                val item = payload as SimpleTextItem
                val vh = owner as SimpleTextViewHolder
                vh.selectedListener.onItemSelected(item)
            }
            16 -> {
                val container = owner as BaseViewContainer
                val manager = payload as DayBinderManager
                val day = container.day
                val dayItem = container.dayItem
                // The click is forwarded only when the container has both a day and a day item and
                // that item is a ClickableDay. For example, a container whose day is still null
                // ignores the click.
                if (day != null && dayItem != null && dayItem is ClickableDay) {
                    manager.onDayClick.invoke(day.date, dayItem)
                }
            }
            17 -> {
                val item = payload as Gallery.SelectablePhotoInfo
                val vh = owner as ChooseImageViewHolder
                // The listener receives only the photo, not the surrounding SelectablePhotoInfo
                // wrapper.
                vh.itemClickListener.invoke(item.photo)
            }
        }
    }
}
