/*
 * Starts from BookingFlow.init(deps.args) and gives EffektViewModel BookingFlow.restore,
 * BookingFlow.update and the SavedStateHandle. Each of the fifteen listener methods below wraps
 * its child's output in the matching ChildOutput message and dispatches it. None of them touches
 * state or calls a child back, so BookingFlow.update alone decides what every child output does.
 * Adding a child screen means adding its listener interface here, a ChildOutput case for it, and
 * handling that case in update.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.features.permissions.Permissions
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFlow.Msg.ChildOutput
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeature
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import javax.inject.Inject

/**
 * The booking flow's loop, from BookingFlow.init of the fragment's args or a restored state. It is
 * every child screen's parent listener (BookingFlowModule binds each listener to it), so child
 * outputs enter the same update loop.
 */
class BookingFlowViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: BookingFlow.Deps,
) : EffektViewModel<BookingFlow.State, BookingFlow.Msg, BookingFlow.Deps>(
    BookingFlow.init(deps.args),
    BookingFlow::restore,
    BookingFlow::update,
    deps, savedStateHandle,
),
    BookingChooseLocationFlow.ParentListener,
    BookingChooseBarberFlow.ParentListener,
    BookingChooseService.ParentListener,
    BookingChooseTimeFlow.ParentListener,
    BookingAgreementPrompts.ParentListener,
    BookingConfirmFlow.ParentListener,
    BookingProcessing.ParentListener,
    BookingCart.ParentListener,
    BookingCartV2.ParentListener,
    BookingThankYou.ParentListener,
    BookingAboutLocation.ParentListener,
    BookingMap.GlobalParentListener,
    Permissions.PermissionsListener,
    NewFeature.ParentListener,
    BookingPromoCode.ParentListener {

    /**
     * Location, barber, service and time steps, in the order the flow lists them.
     */
    override fun onBookingChooseLocationFlowOutput(output: BookingChooseLocationFlow.Output) = dispatch(ChildOutput.ChooseLocationFlowOutput(output))
    override fun onBookingChooseBarberFlowOutput(output: BookingChooseBarberFlow.Output) = dispatch(ChildOutput.ChooseBarberFlowOutput(output))
    override fun onBookingChooseServiceOutput(output: BookingChooseService.Output) = dispatch(ChildOutput.ChooseServiceOutput(output))
    override fun onBookingChooseTimeFlowOutput(output: BookingChooseTimeFlow.Output) = dispatch(ChildOutput.ChooseTimeFlowOutput(output))
    /**
     * Agreement prompts, confirmation and then processing each report through their own
     * ChildOutput case.
     */
    override fun onBookingAgreementPromptsOutput(output: BookingAgreementPrompts.Output) = dispatch(ChildOutput.AgreementPromptsOutput(output))
    override fun onBookingConfirmFlowOutput(output: BookingConfirmFlow.Output) = dispatch(ChildOutput.ConfirmFlowOutput(output))
    override fun onBookingProcessingOutput(output: BookingProcessing.Output) = dispatch(ChildOutput.ProcessingOutput(output))
    /**
     * Both cart versions report here, but the fragment adds only one sheet, chosen by the group
     * appointments flag. Each method uses an expression body that returns what dispatch returns,
     * which must fit the listener's return type (Unit for BookingCart's).
     */
    override fun onBookingCartOutput(output: BookingCart.Output) = dispatch(ChildOutput.CartOutput(output))
    override fun onBookingCartV2Output(output: BookingCartV2.Output) = dispatch(ChildOutput.CartV2Output(output))
    /**
     * Thank-you and about-location outputs follow the same pattern.
     */
    override fun onBookingThankYouOutput(output: BookingThankYou.Output) = dispatch(ChildOutput.ThankYouOutput(output))
    override fun onBookingAboutLocationOutput(output: BookingAboutLocation.Output) = dispatch(ChildOutput.AboutLocationOutput(output))
    /**
     * The map's GlobalOutput is wrapped as MapOutput, a name that differs from its type.
     */
    override fun onBookingMapGlobalOutput(output: BookingMap.GlobalOutput) = dispatch(ChildOutput.MapOutput(output))
    /**
     * Permissions is not a booking step, yet its output enters the same loop.
     */
    override fun onPermissionsOutput(output: Permissions.Output) = dispatch(ChildOutput.PermissionsOutput(output))
    override fun onNewFeatureOutput(output: NewFeature.Output) = dispatch(ChildOutput.NewFeatureOutput(output))
    /**
     * Promo code outputs reach update like any other step's.
     */
    override fun onBookingPromoCodeOutput(output: BookingPromoCode.Output) = dispatch(ChildOutput.PromoCodeOutput(output))
}
