/*
 * Dispatches two-argument callbacks by the kind fixed at construction, casting the captured target
 * and both arguments to the types each branch expects. Branches cover a customer-sheet text
 * toggle, a comparator for payment methods, snapshot-change notifications, modifier folding, event
 * batching, a flow-emission context check, form and card-number validation, several composable
 * bodies, lifecycle-bound collectors for card widgets and a menu pivot calculation. Each branch
 * returns Unit or its computed value. Pairing a kind with arguments of other types fails with a
 * ClassCastException, and any kind outside 0 to 25 falls to the final branch.
 */
package app.paymentui.sheet

import android.content.Context
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.address.AddressActivityLambda
import app.bottomsheet.SheetStateFunctions
import app.callbacks.NotificationTask
import app.cards.CardBrand
import app.cardwidget.CardInputCollector
import app.cardwidget.CardMultilineCollector
import app.cardwidget.CardNumberCollector
import app.cardwidget.UsBankViewModel
import app.channels.ErrorStateApplier
import app.composables.PollingComposables
import app.compose.ComposeRuntime
import app.compose.ComposeTextStyle
import app.compose.Composer
import app.compose.ComposerEmpty
import app.compose.Delay
import app.compose.DelayState
import app.compose.Effects
import app.compose.MutableState
import app.coroutines.ScopedCoroutine
import app.elements.ObservableMap
import app.events.BatchSender
import app.factory.ContextInitLambda
import app.fields.EmptyFieldState
import app.fields.FullFieldState
import app.fields.IncompleteFieldState
import app.fields.InvalidFieldState
import app.fields.LengthRule
import app.fields.LimitlessFieldState
import app.fields.OptionalArgsHolder
import app.fields.TextHolder
import app.flow.GridCells
import app.forms.FormFieldEntry
import app.graphics.GraphicsFunctions
import app.graphics.TransformPivot
import app.material.ContentWrapper
import app.modifier.BiasBoxAlignment
import app.modifier.BiasHorizontalAlignment
import app.modifier.BiasVerticalAlignment
import app.modifier.ComposedModifier
import app.modifier.EmptyModifier
import app.modifier.Modifier
import app.modifier.ModifierElement
import app.navigation.NavigationController
import app.navigation.ScreenNavigator
import app.navstate.NavStateLambda
import app.platform.ComposeViewBinder
import app.resources.StringResources
import app.restore.ContextRestoreLambda
import app.saveable.Savers
import app.snapshot.OldSpeedHelper
import app.storage.BatchWriter
import app.support.DatabaseUtil
import app.telemetry.DatadogContext
import app.textinput.ComposeAnimatedProperty
import app.textinput.PlatformTextInput
import app.textinput.PlatformTextInputAdapter
import app.textinput.TextInputServiceWrapper
import app.theme.ThemeFunctions
import app.ui.ContentLambda
import app.ui.HashTable
import app.unit.BoundsHolder
import app.unit.ColorStop
import app.unit.Density
import app.unit.PixelSize
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import com.stripe.android.paymentsheet.addresselement.AddressElementViewModel
import com.stripe.android.view.CardBrandView
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardNumberEditText
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * target is the object each branch casts to its own type; kind selects the branch and never
 * changes for an instance.
 */
class PaymentUiLambda(val target: Any?, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Wraps the text and flag in a TextToggleChanged action and hands it to the
                // captured view model.
                val text = p1 as String
                val enabled = p2 as Boolean
                (target as CustomerSheetViewModel).handleViewAction(TextToggleChanged(text, enabled))
                Unit
            }
            1 -> {
                // Orders the currently selected payment method first.
                val (a, b) = p1 as PaymentMethod to p2 as PaymentMethod
                // Returns -1 when a has the selected id, 1 when only b has it, and otherwise 0.
                // For example, with pm_2 selected, comparing pm_2 with pm_5 gives -1 and pm_5 with
                // pm_2 gives 1. With no selection both checks compare against null, so methods
                // with non-null ids all tie at 0.
                val selected = target as PaymentMethod?
                if (a.id != selected?.id) {
                    if (b.id == selected?.id) 1 else 0
                } else {
                    -1
                }
            }
            2 -> {
                val changed = p1 as Set<*>
                val d = this.target as Delay
                var continuation: Continuation<Unit>? = null
                // The invalidations are recorded and the next state is derived while holding
                // stateLock, so concurrent callers see one consistent set. Changes arriving while
                // the state is below Idle are dropped.
                synchronized(d.stateLock) {
                    if ((d.stateFlow.value as DelayState) >= DelayState.Idle) {
                        d.snapshotInvalidations.addAll(changed)
                        continuation = d.deriveStateLocked()
                    }
                }
                // The continuation is resumed only after the synchronized block has exited, so
                // resumption never happens while stateLock is held.
                continuation?.resume(Unit)
                Unit
            }
            3 -> {
                // Passes the changed set unchanged to the applier's send.
                val e = target as ErrorStateApplier
                val e2 = p1 as Set<*>
                e.send(e2)
                Unit
            }
            4 -> {
                val p = target as Modifier
                val composer = p1 as Composer
                // When the flags masked with 11 equal 2 and the composer is skipping, the whole
                // group is skipped. Otherwise a text label is emitted from a string resource using
                // the captured modifier.
                if (((p2 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    DatabaseUtil.textLabel(StringResources.stringResource(2131952435, composer), p, composer, 0)
                }
                Unit
            }
            5 -> {
                val showSpinner = target as HashTable
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // After the same skip check, the call runs only while the captured HashTable
                    // reports visible.
                    if (showSpinner.visible) {
                        com.bumptech.glide.d_2.l(0, composer)
                    }
                }
                Unit
            }
            6 -> {
                val applied = p1 as Set<*>
                // Merges the applied changes into the pending ones without locking.
                while (true) {
                    val osh = target as OldSpeedHelper
                    val pending = osh.pendingChanges
                    val old = pending.get()
                    // Builds the new pending value. Null becomes the applied set itself, a single
                    // earlier set becomes a two-item list, and an existing list gets the new set
                    // prepended. For example, pending {a} and then applied {b} gives [{a}, {b}],
                    // and a further {c} gives [{c}, {a}, {b}]. Any other stored type raises a
                    // runtime error.
                    val updated: Any = when (old) {
                        null -> applied
                        is Set<*> -> listOf(old, applied)
                        is List<*> -> listOf<Any?>(applied) + old
                        else -> ComposeRuntime.runtimeError("Unexpected notification")
                    }
                    // compareAndSet succeeds only if no other thread has replaced the value since
                    // it was read. The inner loop retries while pending still holds old, and the
                    // outer loop rebuilds the update after another thread has changed it.
                    do {
                        if (pending.compareAndSet(old, updated)) {
                            // A NotificationTask is posted to onChangedExecutor only when
                            // drainChanges reports true.
                            if (OldSpeedHelper.drainChanges(osh)) {
                                osh.onChangedExecutor.invoke(NotificationTask(osh, 28))
                            }
                            return Unit
                        }
                    } while (pending.get() === old)
                }
            }
            7 -> {
                // Fold step for a modifier chain: acc is the chain built so far and p2 is the next
                // element to append.
                val acc = p1 as Modifier
                var element: Modifier = p2 as ModifierElement
                // A ComposedModifier is first expanded by calling its factory with the empty
                // modifier and the captured composer. The materialized result then replaces the
                // element before it is appended.
                if (element is ComposedModifier) {
                    val factory = element.factory as (Modifier, Composer, Int) -> Modifier
                    val composer = target as Composer
                    element = DatabaseUtil.materialize(composer, factory(EmptyModifier.instance, composer, 0))
                }
                acc.then(element)
            }
            8 -> {
                val ctx = p1 as DatadogContext
                val writer = p2 as BatchWriter
                val e = target as BatchSender
                // Builds an event from the context and writes it through the batch writer.
                // onCompleted runs only after a successful write and only when completionData is
                // non-null. A false write reports onFailure with no cause. Any exception from
                // building, writing or onCompleted reports onFailure with that exception.
                try {
                    val lambda = e.eventFactory.invoke(ctx)
                    if (e.eventWriter.write(writer, lambda)) {
                        e.completionData?.let { e.onCompleted.invoke(it) }
                    } else {
                        e.onFailure(null)
                    }
                } catch (error: Exception) {
                    e.onFailure(error)
                }
                Unit
            }
            9 -> {
                // Checks that emissions come from the coroutine that collects the flow.
                val index: Int = p1 as Int
                val element: CoroutineContext.Element = p2 as CoroutineContext.Element
                val key: CoroutineContext.Key<*> = element.key
                // Fold step over context elements: p1 is the running count, and the return value
                // is the next count.
                val ctx: CoroutineContext.Element? = (target as GridCells).collectContext[key]
                when {
                    // For keys other than Job, the element must be the very instance the
                    // collector's context holds under that key. A mismatch returns Int.MIN_VALUE,
                    // and a match adds one.
                    key !== Job -> if (element !== ctx) Int.MIN_VALUE else index + 1
                    else -> {
                        val expectedParent = ctx as Job?
                        var actualParent: Job? = null
                        // Walks up from the emitting Job, passing over ScopedCoroutine wrappers,
                        // until it reaches the collector's Job or any other kind of Job. That Job
                        // becomes actualParent.
                        var job: Job? = element as Job
                        while (job != null) {
                            if (job === expectedParent || job !is ScopedCoroutine) {
                                actualParent = job
                                break
                            }
                            job = job.parent
                        }
                        if (actualParent === expectedParent) {
                            // A match adds one only when the collector's context had a Job; when
                            // both are null, the count is unchanged.
                            if (expectedParent != null) index + 1 else index
                        } else {
                            // A different parent means the emission came from another coroutine,
                            // so error throws an IllegalStateException carrying this message.
                            error(
                                buildString {
                                    append("Flow invariant is violated:\n")
                                    append("\t\tEmission from another coroutine is detected.\n")
                                    append("\t\tChild of ")
                                    append(actualParent)
                                    append(", expected child of ")
                                    append(expectedParent)
                                    append(".\n")
                                    append("\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n")
                                    append("\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                }
                            )
                        }
                    }
                }
            }
            10 -> {
                val checked = p1 as Boolean
                val fieldValue = p2 as String
                // Returns a one-pair list that maps the captured map's identifier to a
                // FormFieldEntry holding the value and the checked flag.
                val context = target as ObservableMap
                listOf(context.identifier to FormFieldEntry(fieldValue, checked))
            }
            11 -> {
                val input = p1 as CardBrand
                val count = p2 as String
                val maxLength = input.maxLength()
                val hasMaxLength = input.maxLength() != -1
                // Checks run in this order. Empty text is EmptyFieldState. An Unknown brand is
                // full only at exactly maxLength and limitless otherwise. A brand with a length
                // limit is incomplete below it, invalid above it and full at it. A brand reporting
                // -1 is invalid. For example, with maxLength 16, 15 digits give
                // IncompleteFieldState and 17 give InvalidFieldState.
                when {
                    count.isEmpty() -> EmptyFieldState
                    input == CardBrand.Unknown -> if (count.length == maxLength) FullFieldState else LimitlessFieldState
                    hasMaxLength && count.length < maxLength -> IncompleteFieldState(2131952594)
                    hasMaxLength && count.length > maxLength -> InvalidFieldState(2131952594)
                    hasMaxLength && count.length == maxLength -> FullFieldState
                    else -> InvalidFieldState(2131952594)
                }
            }
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (target as AbstractComposeView).a(8, composer)
                }
                Unit
            }
            13 -> {
                val translation = p2 as PlatformTextInput
                val view = target as AndroidComposeView
                val adapter = PlatformTextInputAdapter(view, translation)
                // Only p2 is read. One adapter binds the view to the text input, and that same
                // instance is both wrapped in TextInputServiceWrapper and passed alongside it.
                ComposeAnimatedProperty(TextInputServiceWrapper(adapter), adapter)
            }
            14 -> {
                val composer = p1 as Composer
                val holder = target as TextHolder
                val text = holder.text
                // A null text yields the empty string. Otherwise the resource is formatted with a
                // copy of its args.
                val result = if (text != null) {
                    val args = text.args
                    StringResources.formattedStringResource(text.resId, Arrays.copyOf(args, args.size), composer)
                } else {
                    null
                }
                result ?: ""
            }
            15 -> {
                val composer = p1 as Composer
                val holder = target as OptionalArgsHolder
                val args = holder.args
                val resId = holder.resId
                // With args present, the resource is formatted with a copy of them. With null
                // args, the plain string resource for the same id is returned instead.
                val result = if (args != null) {
                    StringResources.formattedStringResource(resId, Arrays.copyOf(args, args.size), composer)
                } else {
                    null
                }
                result ?: StringResources.stringResource(resId, composer)
            }
            16 -> {
                val lambda = p1 as String
                // True when the text is at least the minimum length, with a null minimum counting
                // as 0, or when the captured LengthRule allows shorter text. For example, with a
                // minimum of 5, "abc" passes only if allowsShorter is set.
                val ctx = p2 as Int?
                (lambda.length >= (ctx ?: 0) || (target as LengthRule).allowsShorter)
            }
            17 -> {
                // Only the low 32 bits of the packed size reach the vertical alignment. The
                // aligned result goes to e as the second value, with 0 as the first.
                val d = (p1 as PixelSize).packedValue
                ColorStop(
                    com.launchdarkly.sdk.android.W_2.e(
                        0,
                        (target as BiasVerticalAlignment).align(0, (d and 0xffffffffL).toInt())
                    )
                )
            }
            18 -> {
                val f = (p1 as PixelSize).packedValue
                val y = p2 as Density
                // Passes 0L, the full packed value and the density to the box alignment, and wraps
                // the result as a ColorStop.
                ColorStop((target as BiasBoxAlignment).align(0L, f, y))
            }
            19 -> {
                // Mirror of the vertical case: the high 32 bits are aligned horizontally with the
                // density, and the result becomes the first value, with 0 second. For example, the
                // packed value 0x0000006400000032 gives 100 here and 50 in the vertical branch.
                val d = (p1 as PixelSize).packedValue
                val crsp: Density = p2 as Density
                ColorStop(
                    com.launchdarkly.sdk.android.W_2.e(
                        (target as BiasHorizontalAlignment).align(0, (d shr 32).toInt(), crsp),
                        0
                    )
                )
            }
            20 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each startReplaceableGroup is matched by an end(false) in reverse order;
                    // dropping either would leave the composer's group stack unbalanced.
                    composer.startReplaceableGroup(773894976)
                    composer.startReplaceableGroup(-492369756)
                    // On first composition rememberedValue returns the empty marker, so a
                    // ComposeTextStyle wrapping a new composition scope is created and stored.
                    // Later compositions reuse the stored one.
                    var remembered: Any? = composer.rememberedValue()
                    if (remembered === ComposerEmpty.marker) {
                        val canceller = ComposeTextStyle(Effects.createCompositionScope(composer))
                        composer.updateRememberedValue(canceller)
                        remembered = canceller
                    }
                    composer.end(false)
                    val coroutineScope = (remembered as ComposeTextStyle).scope
                    composer.end(false)
                    val navigators = arrayOf<ScreenNavigator>()
                    composer.startReplaceableGroup(-312215566)
                    val context = composer.consume(ComposeViewBinder.localContext) as Context
                    val navigatorsCopy = Arrays.copyOf(navigators, 0)
                    val restore = ContextRestoreLambda(context, 8)
                    // The navigation controller is built from an empty navigator array, a saver
                    // that pairs NavStateLambda's save side with a context-bound restore lambda,
                    // and a context-bound init lambda.
                    val navController = com.launchdarkly.sdk.android.W_2.P(
                        navigatorsCopy,
                        Savers.saver(NavStateLambda.saveInstance, restore),
                        ContextInitLambda(context, 3),
                        composer,
                        4
                    ) as NavigationController
                    composer.end(false)
                    val activity = target as AddressElementActivity
                    // The controller and, below, the dismiss lambda are reassigned on every
                    // composition that is not skipped.
                    AddressElementActivity.d(activity).d.a = navController
                    val sheetState = SheetStateFunctions.rememberSheetState(null, composer, 3)
                    com.bumptech.glide.d_2.a(false, AddressActivityLambda(activity, 0), composer, 0, 1)
                    val viewModel = activity.Z.value as AddressElementViewModel
                    // The dismiss lambda captures the remembered coroutine scope, the sheet state
                    // and the activity.
                    val onDismiss = ScopedSheetLambda(coroutineScope, sheetState, activity, 20)
                    viewModel.d.b = onDismiss
                    // The themed content receives the same sheet state, activity and controller
                    // through a composable lambda.
                    ThemeFunctions.theme(
                        null,
                        null,
                        null,
                        PollingComposables.composableLambda(
                            composer,
                            1044576262,
                            ContentLambda(sheetState, activity, navController, 5)
                        ),
                        composer,
                        3072
                    )
                }
                Unit
            }
            21 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // After the usual skip check, a composable lambda built from the card brand
                    // view is wrapped by ContentWrapper.
                    val view = target as CardBrandView
                    ContentWrapper.wrap(
                        PollingComposables.composableLambda(composer, -701420856, com.stripe.android.view.f_2(view)),
                        composer,
                        6
                    )
                }
                Unit
            }
            22 -> {
                val owner = p1 as LifecycleOwner
                val viewModel = p2 as UsBankViewModel
                // Launches a collector of the view model's stateFlow on the owner's
                // lifecycleScope, tied to STARTED and given the widget to update. The job is
                // cancelled with that scope when the lifecycle is destroyed.
                val state = Lifecycle.State.STARTED
                val scope = owner.lifecycleScope
                val widget = target as CardInputWidget
                val flow = viewModel.stateFlow
                scope.launch(block = CardInputCollector(owner, state, flow, null, widget))
                Unit
            }
            23 -> {
                val owner = p1 as LifecycleOwner
                val viewModel = p2 as UsBankViewModel
                // Same as the single-line widget branch, but the collector updates the multiline
                // widget.
                val state = Lifecycle.State.STARTED
                val scope = owner.lifecycleScope
                val widget = target as CardMultilineWidget
                val flow = viewModel.stateFlow
                scope.launch(block = CardMultilineCollector(owner, state, flow, null, widget))
                Unit
            }
            24 -> {
                val owner = p1 as LifecycleOwner
                val viewModel = p2 as UsBankViewModel
                // Same pattern again, with the collector updating the card number field.
                val state = Lifecycle.State.STARTED
                val scope = owner.lifecycleScope
                val text = target as CardNumberEditText
                val flow = viewModel.stateFlow
                scope.launch(block = CardNumberCollector(owner, state, flow, null, text))
                Unit
            }
            25 -> {
                // Places the pivot of the menu at the center of its overlap with the parent bounds.
                val previous = p1 as BoundsHolder
                val current = p2 as BoundsHolder
                val bv: MutableState<Any?> = target as MutableState<Any?>
                val am: Long = GraphicsFunctions.pivot(
                    when {
                        // The pivot is the centre of the horizontal overlap, measured from
                        // current.left as a fraction of current's width. For example, previous
                        // spanning 0 to 100 and current spanning 60 to 160 gives (60 + 100) / 2 -
                        // 60 = 20, so 0.2. It is 1 when current lies wholly left of previous, 0
                        // when current starts at or beyond previous.right, and 0 for a zero width.
                        current.left < previous.right -> {
                            val previousCapacity: Int = previous.left
                            val currentCapacity = current.right
                            if (currentCapacity > previousCapacity) {
                                val capacityChange = currentCapacity - current.left
                                if (capacityChange != 0) {
                                    val capacity = maxOf(previousCapacity, current.left)
                                    val s = capacity + minOf(previous.right, currentCapacity)
                                    val h = s / 2 - current.left
                                    val scaleH = h.toFloat() / capacityChange
                                    scaleH
                                } else {
                                    0.0f
                                }
                            } else {
                                1.0f
                            }
                        }
                        else -> 0.0f
                    },
                    when {
                        // Same rule vertically. For example, previous spanning 0 to 50 and current
                        // spanning 40 to 140 gives 90 / 2 - 40 = 5 under integer division, so 5 /
                        // 100 = 0.05.
                        current.top < previous.bottom -> {
                            val previousIndex = previous.top
                            val currentIndex = current.bottom
                            if (currentIndex > previousIndex) {
                                val maxHeight = currentIndex - current.top
                                if (maxHeight != 0) {
                                    val capacity = maxOf(previousIndex, current.top)
                                    val s = capacity + minOf(previous.bottom, currentIndex)
                                    val h = s / 2 - current.top
                                    val scaleV = h.toFloat() / maxHeight
                                    scaleV
                                } else {
                                    0.0f
                                }
                            } else {
                                1.0f
                            }
                        }
                        else -> 0.0f
                    }
                )
                // Writing the captured state hands the new TransformPivot to every reader of that
                // state.
                bv.value = TransformPivot(am)
                Unit
            }
            else -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                // Any kind outside 0 to 25 lands here. Unless the skip check applies, the target
                // is called as a (Modifier, Composer, Int) lambda with the empty modifier and 54.
                if ((flags and 11) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    (target as (Modifier, Composer, Int) -> Any?).invoke(EmptyModifier.instance, composer, 54)
                }
                Unit
            }
        }
    }
}
