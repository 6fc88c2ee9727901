/*
 * Sets up the Toothpick bindings for one booking flow fragment's scope. Each child screen's
 * parent-listener interface is bound to a ParentListenerProvider tagged with a KIND constant, and
 * that provider hands back the fragment's view model, so child screens report their events to the
 * flow. Input and stream holders are bound to objects created once here. Every class injected from
 * this scope therefore shares the same holder and sees the same emissions.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.features.permissions.Permissions
import com.privovik.squire.screens.booking_flow_v3.agreement_prompts.BookingAgreementPrompts
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingFlowArgs
import com.privovik.squire.screens.booking_flow_v3.booking.data.CurrentScreenInput
import com.privovik.squire.screens.booking_flow_v3.booking.data.OverlayShowingInput
import com.privovik.squire.screens.booking_flow_v3.cart.BookingCart
import com.privovik.squire.screens.booking_flow_v3.cart.v2.BookingCartV2
import com.privovik.squire.screens.booking_flow_v3.choose_barber.BookingChooseBarberFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.BookingAboutLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.flow.BookingChooseLocationFlow
import com.privovik.squire.screens.booking_flow_v3.choose_location.main.BookingChooseLocation
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import com.privovik.squire.screens.booking_flow_v3.choose_service.BookingChooseService
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlow
import com.privovik.squire.screens.booking_flow_v3.choose_time.selection.BookingChooseTimeSelection
import com.privovik.squire.screens.booking_flow_v3.confirm.BookingConfirmFlow
import com.privovik.squire.screens.booking_flow_v3.confirm.processing.BookingProcessing
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeature
import com.privovik.squire.screens.booking_flow_v3.promo.BookingPromoCode
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorage
import com.privovik.squire.screens.booking_flow_v3.new_feature.NewFeatureStorageImpl
import com.privovik.squire.screens.booking_flow_v3.thank_you.BookingThankYou
import toothpick.config.Module

/**
 * Define parent-listeners and ui-event-streams here
 */
class BookingFlowModule(fragment: BookingFlowFragment) : Module() {
    init {
        // fragment.args is read once, while the module is being built, and the object it returns
        // is what every BookingFlowArgs injection receives.
        bind(BookingFlowArgs::class.java).toInstance(fragment.args)
        // Each provider only stores the fragment and the kind. fragment.parentListener() runs
        // inside get(), so the view model is looked up when a listener is injected, not when the
        // module is built.
        bind(BookingChooseLocationFlow.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_CHOOSE_LOCATION
            )
        )
        bind(BookingChooseBarberFlow.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_CHOOSE_BARBER
            )
        )
        bind(BookingChooseService.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_CHOOSE_SERVICE
            )
        )
        bind(BookingChooseTimeFlow.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_CHOOSE_TIME
            )
        )
        bind(BookingAgreementPrompts.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_AGREEMENT_PROMPTS
            )
        )
        bind(BookingConfirmFlow.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_CONFIRM
            )
        )
        bind(BookingProcessing.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_PROCESSING
            )
        )
        bind(BookingCart.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_CART
            )
        )

        bind(BookingCartV2.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_CART_V2
            )
        )

        bind(BookingThankYou.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_THANK_YOU
            )
        )
        bind(BookingAboutLocation.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_ABOUT_LOCATION
            )
        )

        // The map screen's listener type is GlobalParentListener rather than ParentListener, but
        // it is served by the same provider with KIND_MAP.
        bind(BookingMap.GlobalParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_MAP
            )
        )

        // The provider's result must be a subtype of the bound class, so BookingFlowViewModel has
        // to implement Permissions.PermissionsListener as well as every screen's listener.
        bind(Permissions.PermissionsListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_PERMISSIONS
            )
        )
        bind(BookingPromoCode.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_PROMO
            )
        )
        bind(NewFeature.ParentListener::class.java).toProviderInstance(
            ParentListenerProvider(
                fragment = fragment,
                routerKind = KIND_NEW_FEATURE
            )
        )

        // Each toInstance holder is created exactly once, here, and that same object goes to every
        // injection in this scope. This sharing is what lets one class emit on a flow, as
        // SendToolbarInput does with ToolbarInputs, while another collects it.
        bind(BookingFlow.ToolbarInputs::class.java).toInstance(BookingFlow.ToolbarInputs())
        bind(BookingCart.Inputs::class.java).toInstance(BookingCart.Inputs())
        bind(BookingCartV2.Inputs::class.java).toInstance(BookingCartV2.Inputs())
        bind(BookingChooseTimeSelection.Inputs::class.java).toInstance(BookingChooseTimeSelection.Inputs())
        // CurrentScreenInput is the stream the UpdateCurrentScreen effect emits to, so any class
        // injecting it from this scope sees those emissions.
        bind(CurrentScreenInput::class.java).toInstance(CurrentScreenInput())
        bind(OverlayShowingInput::class.java).toInstance(OverlayShowingInput())
        bind(BookingProcessing.Inputs::class.java).toInstance(BookingProcessing.Inputs())
        bind(BookingThankYou.Inputs::class.java).toInstance(BookingThankYou.Inputs())
        bind(BookingConfirmFlow.Inputs::class.java).toInstance(BookingConfirmFlow.Inputs())
        bind(BookingChooseLocation.ChooseLocationShops::class.java).toInstance(BookingChooseLocation.ChooseLocationShops())
        bind(BookingChooseLocation.Inputs::class.java).toInstance(BookingChooseLocation.Inputs())
        bind(BookingMap.Inputs::class.java).toInstance(BookingMap.Inputs())
        // Unlike the bindings above, this one binds to a class. Toothpick builds
        // NewFeatureStorageImpl when the interface is injected instead of using an object made
        // here.
        bind(NewFeatureStorage::class.java).to(NewFeatureStorageImpl::class.java)
    }

    /**
     * The values 0 to 14 are all distinct and are matched in ParentListenerProvider.get(). A new
     * screen needs an unused value, a binding in init and a branch in get(), or it lands in the
     * else branch.
     */
    companion object {
        /**
         * The numbering does not follow the binding order in init, for example
         * KIND_CHOOSE_LOCATION is 0 while KIND_CHOOSE_BARBER is 9, so refer to these constants by
         * name.
         */
        const val KIND_CHOOSE_LOCATION = 0
        const val KIND_PROCESSING = 1
        const val KIND_CART = 2
        const val KIND_CART_V2 = 3
        const val KIND_THANK_YOU = 4
        const val KIND_ABOUT_LOCATION = 5
        const val KIND_MAP = 6
        const val KIND_PERMISSIONS = 7
        const val KIND_NEW_FEATURE = 8
        const val KIND_CHOOSE_BARBER = 9
        const val KIND_CHOOSE_SERVICE = 10
        const val KIND_CHOOSE_TIME = 11
        const val KIND_AGREEMENT_PROMPTS = 12
        const val KIND_CONFIRM = 13
        const val KIND_PROMO = 14
    }
}
