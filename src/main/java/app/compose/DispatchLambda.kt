/*
 * Packs many unrelated one-argument callbacks into one function class. The constructor captures a
 * target, an integer kind and an extra argument, and invoke switches on kind to run the matching
 * body with the call's single parameter. Each branch casts target, arg and the parameter to the
 * types that branch expects, so whoever builds an instance must pair each kind with matching
 * captured values or a ClassCastException follows at call time. The branches cover several kinds
 * of work: cleanup on completion under locks, recording composition reads, inflating views,
 * setting up lifecycle and window tracking, placing layouts, building navigation options, showing
 * a 3DS2 challenge, completing futures and reporting payment analytics.
 */
package app.compose

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.node.a_2
import androidx.compose.ui.window.PopupLayout
import androidx.concurrent.futures.j_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.activitytracking.FragmentCallbacksBase
import app.activitytracking.LifecycleCallbacks
import app.binding.ItemBinding
import app.bundles.Bundles
import app.challengebinding.ChallengeLayoutBinding
import app.collections.IdentitySet
import app.coroutines.ContinuationHandle
import app.coroutines.DeferredResult
import app.descriptors.EnumEntryDescriptors
import app.deserialization.DeserializedClass
import app.deserialization.EnumEntryIndex
import app.deserialization.LazyAnnotations
import app.drawing.LayerBlockNode
import app.drawing.LayerPropertiesNode
import app.events.EventPayload
import app.features.BatchWriter
import app.functions.ThreeArgFunction
import app.functions.TwoArgFunction
import app.handlerdispatch.HandlerDispatcher
import app.handlers.DefaultActionHandler
import app.handlers.EventAction
import app.handlers.HandlerState
import app.layout.PlaceableItem
import app.layout.PlacementContext
import app.modifier.ModifierChain
import app.modifier.ZIndexNode
import app.monitor.MonitorFeature
import app.navcompose.ComposableNavigator
import app.navcompose.EntriesDisposeResult
import app.navcompose.HostDisposeResult
import app.navigation.AnimationSpec
import app.navigation.HostNavigationController
import app.navigation.NavGraphNode
import app.navigation.NavHierarchy
import app.navigation.NavLambdas
import app.navigation.NavNode
import app.navigation.NavOptionsScope
import app.navigation.NavigationController
import app.navigation.PopUpToOptions
import app.naming.SimpleName
import app.polling.DisposableHandle
import app.polling.PollingObserver
import app.popup.PopupDisposeResult
import app.popup.PositionProvider
import app.proto.EnumEntryProto
import app.sdk.TelemetryCore
import app.sdkcontext.CoreContext
import app.sdkcore.FeatureWrapper
import app.sheetstate.ToggleState
import app.sources.SourceElements
import app.tracking.ActivityTrackingStrategy
import app.tracking.NavigationFragmentCallbacks
import app.tracking.NavigationViewTracker
import app.tracking.TrackingDefaults
import app.windowtracking.WindowCallbackBinder
import app.windowtracking.WindowCallbackTracker
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.model.TokenParams
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.PaymentAnalyticsRequestFactory
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Lambda<Any?>(1) declares arity one, matching the single parameter of the (Any?) -> Any? function
 * type it also implements.
 */
class DispatchLambda(val target: Any?, val kind: Int, val arg: Any?) : Lambda<Any?>(1), (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        // Most branches return Unit. Kind 4 returns the inflated view, kinds 6, 7, 21 and 22
        // return disposal objects, and kind 8 returns an enum entry descriptor or null.
        when (kind) {
            0 -> {
                val cause = p1 as Throwable?
                val queue = target as AwaiterQueue
                synchronized(queue.lock) {
                    // The awaiter is read from the captured Ref when the lambda runs, so the
                    // creator may assign it after building the lambda. If it was never assigned,
                    // the call throws UninitializedPropertyAccessException while still holding
                    // queue.lock.
                    val awaiter = (arg as Ref.ObjectRef<*>).element
                        ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
                    queue.awaiters.remove(awaiter as Awaiter)
                }
                return Unit
            }
            1 -> {
                val cause = p1 as Throwable?
                val registry = target as ListenerRegistry
                // The continuation handle is removed under registry.lock no matter whether the
                // Throwable passed in is null or not.
                synchronized(registry.lock) { registry.listeners.remove(arg as ContinuationHandle) }
                return Unit
            }
            2 -> {
                var cause = p1 as Throwable?
                val shutdownState = target as ShutdownState
                synchronized(shutdownState.lock) {
                    // The captured throwable becomes the stored cause, and a non-cancellation
                    // throwable passed to this call is added to it as suppressed. Example: arg
                    // IOException and p1 IllegalStateException store the IOException with the
                    // IllegalStateException suppressed. If p1 is a CancellationException, the
                    // IOException is stored alone. If arg is null, the stored cause is null
                    // whatever p1 is.
                    val c = arg as Throwable?
                    shutdownState.cause = c?.let {
                        if (cause != null) {
                            // Cancellation is not attached to the root cause
                            val flattenedCause = if (cause is CancellationException) null else cause
                            flattenedCause?.let(it::addSuppressed)
                        }
                        it
                    }
                    // The state moves to ShutDown inside the same lock, after the cause is
                    // written, so the cause is already set when the state changes.
                    shutdownState.state.updateState(null, LifecycleState.ShutDown)
                }
                return Unit
            }
            3 -> {
                val it = p1
                val composition = target as ObservedCompositionImpl
                // The read is always recorded on the composition first. The same value is then
                // added to the identity set only when one was captured.
                composition.recordRead(it)
                val arr = arg as IdentitySet?
                arr?.add(it)
                return Unit
            }
            4 -> {
                val parent = p1 as Context
                // When a fragment is captured, its inflater is used. With a null fragment, the
                // inflater comes from the parent context.
                val inflater = (target as Fragment?)?.layoutInflater ?: LayoutInflater.from(parent)
                val frame = FrameLayout(parent)
                val inflate = arg as ThreeArgFunction

                // The new frame is passed as the parent together with false, so the binding's root
                // is built against it without being attached to it.
                val binding = inflate.invoke(inflater, frame, false) as ItemBinding
                val view = binding.root()
                // The binding is stored on its own root view under this tag key, so code that
                // holds only the view can retrieve the binding.
                view.setTag(2131362043, binding)
                return view
            }
            5 -> {
                val it = p1 as ModifierChain
                // The incoming modifier comes first and the captured one is appended after it, and
                // the node receives the combined chain.
                val combined = it.then(arg as ModifierChain)
                (target as a_2).Y(combined)
                return Unit
            }
            6 -> {
                val scope = p1 as ComposeScope
                val observer = PollingObserver(target as PollingViewModel)
                val owner = arg as LifecycleOwner
                // The polling observer is added to the owner's lifecycle. The returned handle is
                // built from the same owner and observer.
                owner.lifecycle.a(observer)
                return DisposableHandle(owner, observer)
            }
            7 -> {
                val scope = p1 as ComposeScope
                val popupLayout = target as PopupLayout
                popupLayout.setPositionProvider(arg as PositionProvider)
                popupLayout.m()
                return PopupDisposeResult()
            }
            8 -> {
                val name = p1 as SimpleName
                val index = target as EnumEntryIndex
                // The proto is looked up by name. A name with no entry proto yields null instead
                // of a descriptor.
                val entryProto = index.protosByName[name] as EnumEntryProto? ?: return null
                val owner = arg as DeserializedClass
                // Annotations are supplied through LazyAnnotations over the owner's storage
                // manager, wrapping an IndexedLambda of kind 6 that captures the owner and this
                // entry proto.
                return EnumEntryDescriptors.create(
                    owner.context.components.storageManager, owner, name, index.memberNames,
                    LazyAnnotations(owner.context.components.storageManager, IndexedLambda(owner, 6, entryProto)),
                    SourceElements.NONE
                )
            }
            9 -> {
                val event = p1 as EventPayload
                // The handler state is read from the holder on each event, so each action carries
                // the state current at dispatch time, not the state when the lambda was created.
                val action = EventAction(event, ((arg as ValueHolder).value as HandlerState).current)
                (target as DefaultActionHandler).handle(action)
                return Unit
            }
            10 -> {
                val sdkCore = p1 as TelemetryCore
                val installer = (target as WindowCallbackTracker).installer
                val activity = arg as Activity
                // The installer hooks the captured activity's window using the core passed to this
                // call. Kind 11 does the same through a WindowCallbackBinder's installer.
                installer.install(activity.window, activity, sdkCore)
                return Unit
            }
            11 -> {
                val sdkCore = p1 as TelemetryCore
                val installer = (target as WindowCallbackBinder).installer
                val activity = arg as Activity
                installer.install(activity.window, activity, sdkCore)
                return Unit
            }
            12 -> {
                val scope = p1 as PlacementContext
                val zIndex = (arg as ZIndexNode).zIndex
                // Places the item at offset 0,0 with the zIndex read from the node on each call,
                // so later zIndex changes are picked up at the next placement.
                PlacementContext.place(scope, target as PlaceableItem, 0, 0, zIndex)
                return Unit
            }
            13 -> {
                val scope = p1 as PlacementContext
                val layerBlock = (arg as LayerBlockNode).layerBlock
                // Places the item at the origin with the layer block read from the node. Kind 14
                // differs only in taking the block from a LayerPropertiesNode.
                PlacementContext.placeWithLayer(scope, target as PlaceableItem, 0, 0, layerBlock, 4)
                return Unit
            }
            14 -> {
                val scope = p1 as PlacementContext
                val layerBlock = (arg as LayerPropertiesNode).layerBlock
                PlacementContext.placeWithLayer(scope, target as PlaceableItem, 0, 0, layerBlock, 4)
                return Unit
            }
            15 -> {
                val coreContext = p1 as CoreContext
                (target as TwoArgFunction).invoke(arg as BatchWriter, coreContext)
                return Unit
            }
            16 -> {
                val sdkCore = p1 as TelemetryCore
                val activity = target as Activity
                val strategy = arg as ActivityTrackingStrategy
                // isAssignableFrom on the runtime class sends FragmentActivity and its subclasses
                // to the fragment-activity callbacks. Every other activity gets the plain activity
                // callbacks.
                if (FragmentActivity::class.java.isAssignableFrom(activity.javaClass)) {
                    (strategy.fragmentActivityCallbacks.value as LifecycleCallbacks).register(activity as FragmentActivity, sdkCore)
                } else {
                    (strategy.activityCallbacks.value as LifecycleCallbacks).register(activity, sdkCore)
                }
                return Unit
            }
            17 -> {
                val sdkCore = p1 as TelemetryCore
                val feature = sdkCore.getFeature("rum")
                // If no feature named "rum" is registered, the monitor is null and nothing below
                // is registered.
                val monitor = if (feature != null) (feature as FeatureWrapper).unwrap() as MonitorFeature else null
                val activity = target as Activity
                val fragmentActivity = activity as? FragmentActivity
                val tracker = arg as NavigationViewTracker
                val controller = NavigationViewTracker.findNavController(activity, tracker.navigationViewId)
                // Registration needs all three: a FragmentActivity, a nav controller found for the
                // tracker's view id, and the monitor. If any one is missing, the branch does
                // nothing.
                if (fragmentActivity != null && controller != null && monitor != null) {
                    val callbacks: FragmentCallbacksBase = NavigationFragmentCallbacks(
                        controller, TrackingDefaults.argumentsProvider, tracker.componentPredicate, monitor
                    )
                    val trackedActivity = fragmentActivity
                    callbacks.sdkCore = sdkCore
                    trackedActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
                    // The callbacks are kept in the tracker keyed by activity, so they can be
                    // looked up for this activity afterwards.
                    tracker.callbacksByActivity.put(activity, callbacks)
                    controller.onDestinationChangedListeners.add(tracker)
                    val backQueue = controller.backQueue
                    // If the back queue already holds entries, its last entry is reported at once
                    // as the current destination. This way the tracker also sees a destination
                    // that was reached before it became a listener.
                    if (!backQueue.isEmpty()) {
                        val entry = backQueue.last()
                        tracker.onDestinationChanged(controller, entry.destination, entry.arguments())
                    }
                }
                return Unit
            }
            18 -> {
                val it = p1 as NavOptionsScope
                val initialize = NavLambdas.animationBuilder
                val builder = AnimationSpec()
                // A fresh AnimationSpec is filled by the shared animation builder, and its four
                // animations are copied onto the options builder.
                initialize.invoke(builder)
                it.builder.enterAnim = builder.enter
                it.builder.exitAnim = builder.exit
                it.builder.popEnterAnim = builder.popEnter
                it.builder.popExitAnim = builder.popExit
                val node = target as NavNode
                // For graph nodes, the hierarchy is walked from the node and stops at the first
                // ancestor equal to the current destination's parent. Only when no ancestor
                // matches does the pop-up-to-start logic run, and only if popUpToStart is set.
                if (node is NavGraphNode) {
                    val iterator = NavHierarchy.of(node).iterator()
                    while (true) {
                        val currentState = arg as NavigationController
                        if (!iterator.hasNext()) {
                            // Outside the current graph: pop up to the start destination
                            if (NavigationController.popUpToStart) {
                                val navGraph =
                                    currentState.graph ?: error("You must call setGraph() before calling getGraph()")
                                // generateSequence keeps applying startChildSelector from the
                                // graph's start node until it returns null, and the id of the last
                                // node reached becomes popUpToId.
                                val startDestination = generateSequence(
                                    navGraph.findNode(navGraph.startId, true), NavLambdas.startChildSelector
                                ).last().id
                                val popUpToBuilder = NavLambdas.popUpToBuilder
                                it.popUpToId = startDestination
                                val builder2 = PopUpToOptions()
                                popUpToBuilder.invoke(builder2)
                                // From the PopUpToOptions built by popUpToBuilder, only the
                                // inclusive flag is copied.
                                it.popUpToInclusive = builder2.inclusive
                            }
                            break
                        }
                        val next = iterator.next() as NavNode
                        val current = currentState.currentDestination()
                        if (next == current?.parent) {
                            break
                        }
                    }
                }
                return Unit
            }
            19 -> {
                val it = p1 as ChallengeResponseData?
                val activity = target as ChallengeActivity
                val dialog = activity.x0

                // Any showing dialog is dismissed and the reference cleared first, even when the
                // response is null.
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                }
                activity.x0 = null
                // A non-null response replaces the fragment container's content with a
                // ChallengeFragment that receives the response under "arg_cres". The response's
                // code is then written into the captured Ref, or an empty string when it has none.
                if (it != null) {
                    val transaction = activity.supportFragmentManager.beginTransaction()
                    transaction.setCustomAnimations(2130772044, 2130772045, 2130772044, 2130772045)
                    transaction.j(
                        (activity.q0.value as ChallengeLayoutBinding).fragmentContainer.id,
                        Bundles.of("arg_cres" to it),
                        ChallengeFragment::class.java
                    )
                    transaction.d()
                    (arg as Ref.ObjectRef<Any?>).element = it.p0?.code ?: ""
                }
                return Unit
            }
            20 -> {
                val cause = p1 as Throwable?
                (target as HandlerDispatcher).handler.removeCallbacks(arg as Runnable)
                return Unit
            }
            21 -> {
                val scope = p1 as ComposeScope
                (target as HostNavigationController).attachLifecycleOwner(arg as LifecycleOwner)
                return HostDisposeResult()
            }
            22 -> {
                val scope = p1 as ComposeScope
                // Nothing runs at this point. The branch only builds the disposal object from the
                // holder and the navigator.
                return EntriesDisposeResult(target as ValueHolder, arg as ComposableNavigator)
            }
            23 -> {
                val it = p1 as Boolean
                // The new state is the negation of the holder's value read at call time. For
                // example, a holder value of false publishes true.
                val toggled = !((arg as MutableValueHolder).value as Boolean)
                (target as ToggleState).stateFlow.updateState(null, toggled)
                return Unit
            }
            24 -> {
                val cause = p1 as Throwable?
                val completer = target as j_2
                // A CancellationException is routed to c(), any other throwable to d(cause), and a
                // null cause to b() with the deferred's completed value.
                if (cause != null) {
                    if (cause is CancellationException) {
                        completer.c()
                    } else {
                        completer.d(cause)
                    }
                } else {
                    completer.b((arg as DeferredResult).completedValue())
                }
                return Unit
            }
            25 -> {
                val result = p1 as Result<*>
                val confirmPaymentIntentParams = target as ConfirmPaymentIntentParams
                // Source types other than the known ones are reported as "unknown"
                val sourceType = confirmPaymentIntentParams.X?.X ?: confirmPaymentIntentParams.Z?.let { sourceParams ->
                    when (val type = sourceParams.X) {
                        "bancontact", "alipay", "sofort", "three_d_secure", "wechat", "eps", "p24", "card",
                        "giropay", "ideal", "multibanco", "sepa_debit" -> type
                        else -> "unknown"
                    }
                }
                val stripeApiRepository = arg as StripeApiRepository
                val factory = stripeApiRepository.f
                // Kinds 25 through 28 and the default branch all build a request from the
                // repository's factory, each with its own PaymentAnalyticsEvent, and pass it to
                // the repository's DefaultAnalyticsRequestExecutor.
                val resultValue = StripeApiRepository.a(stripeApiRepository, result)
                val request = PaymentAnalyticsRequestFactory.c(
                    factory, PaymentAnalyticsEvent.PaymentIntentConfirm, null, sourceType, null, null, resultValue, 26
                )
                (stripeApiRepository.d as DefaultAnalyticsRequestExecutor).a(request)
                return Unit
            }
            26 -> {
                val result = p1 as Result<*>
                val stripeApiRepository = target as StripeApiRepository
                val factory = stripeApiRepository.f
                // When Z is null, the payment method code is null and the request carries null in
                // that position.
                val paymentMethodCode = (arg as ConfirmSetupIntentParams).Z?.X
                val resultValue = StripeApiRepository.a(stripeApiRepository, result)
                val request = PaymentAnalyticsRequestFactory.c(
                    factory, PaymentAnalyticsEvent.SetupIntentConfirm, null, paymentMethodCode, null, null, resultValue, 26
                )
                (stripeApiRepository.d as DefaultAnalyticsRequestExecutor).a(request)
                return Unit
            }
            27 -> {
                val stripeApiRepository = target as StripeApiRepository
                val factory = stripeApiRepository.f
                val params = arg as PaymentMethodCreateParams
                val paymentMethodCode = params.X
                // Kind 27 passes both the params' product usage tokens and their payment method
                // code into the request.
                val productUsageTokens = params.e()
                val request = PaymentAnalyticsRequestFactory.c(
                    factory, PaymentAnalyticsEvent.PaymentMethodCreate, productUsageTokens, paymentMethodCode,
                    null, null, null, 56
                )
                (stripeApiRepository.d as DefaultAnalyticsRequestExecutor).a(request)
                return Unit
            }
            28 -> {
                val stripeApiRepository = target as StripeApiRepository
                val factory = stripeApiRepository.f
                val tokenParams = arg as TokenParams
                val request = PaymentAnalyticsRequestFactory.c(
                    factory, PaymentAnalyticsEvent.TokenCreate, tokenParams.Y, null, tokenParams.X, null, null, 52
                )
                (stripeApiRepository.d as DefaultAnalyticsRequestExecutor).a(request)
                return Unit
            }
            else -> {
                // Every kind not matched above lands here and is reported as a customer detach. In
                // this case arg must be a Set, passed in the product usage position.
                val stripeApiRepository = target as StripeApiRepository
                val factory = stripeApiRepository.f
                val request = PaymentAnalyticsRequestFactory.c(
                    factory, PaymentAnalyticsEvent.CustomerDetachPaymentMethod, arg as Set<*>,
                    null, null, null, null, 60
                )
                (stripeApiRepository.d as DefaultAnalyticsRequestExecutor).a(request)
                return Unit
            }
        }
    }
}
