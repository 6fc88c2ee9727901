/*
 * Runs one of many composition-time bodies picked by an integer case, sharing a single
 * three-argument invoke. Cases 0 to 4 act on the slot table through the applier and a SlotWriter:
 * node updates, locating a node index for an anchor, moving groups in, and releasing movable
 * content. Cases 5 to 14 are composable bodies that read the composer from the second argument and
 * the changed flags from the third, and several return a Modifier early. The last branch resolves
 * a typeface for a text span. For every case, `me` and `result` hold the captured values.
 */
package app.compose

import actions.ActionLambda
import android.graphics.Typeface
import android.text.Spannable
import animation.ContentSizeAnimator
import animationcore.AnimatableValue
import animationcore.Easings
import animationcore.FiniteSpec
import callbacks.ValueLambda
import clipping.ClipModifiers
import collections.CollectionOps
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.addresselement.FormController
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import coroutines.SpecFactory
import effects.EffectLambda
import finish.FinishLambda
import font.FontStyleValue
import font.FontSynthesisValue
import font.FontWeightValue
import forms.FormScreens
import geometry.PackedOffset
import gestures.PressGestureBlock
import graphics.ColorOps
import graphics.Shapes
import iconlabel.IconSpec
import indication.IndicationDefaults
import indication.IndicationModifier
import indication.IndicationSource
import interaction.MutableInteractionSource
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import layout.BoxLayout
import magnifier.MagnifierAnimation
import magnifier.MagnifierEffect
import material.ColorLocals
import material.ColorPalette
import material.FadeItem
import material.MaterialLambda
import material.OpacityEffect
import material.ScaleEffect
import materialize.ModifierMaterializer
import motion.AnimatableFactory
import outlined.OutlinedCalls
import painting.ImageSource
import paymentitems.PaymentItem
import payments.Item
import paymentui.PaymentComposables
import pointer.PointerInputs
import semantics.Semantics
import sheet.AnimationHost
import sheet.ButtonState
import sheetscreens.SheetScreenState
import sheetstate.VisibilityState
import spans.TypefaceSpanCompat
import text.TextResolver
import textstyle.SpanStyleData
import ui.Alignments
import ui.Modifier
import uinode.NodeSetters
import units.DpValue

/**
 * Each instance keeps the two captured values and the case number, so one class can stand for many
 * small lambdas; the case fixes which casts of `me`, `result` and the three arguments are valid.
 */
class ComposeLambda(@JvmField val me: Any?, @JvmField val case: Int, @JvmField val result: Any?) :
    Lambda<Any>(3), Function3<Any?, Any?, Any?, Any> {

    /**
     * What the three arguments mean depends on the case: applier, slot writer and remember manager
     * for cases 0 to 4; modifier or children, composer and changed flags for the composable cases;
     * span style, start and end for the last branch.
     */
    override fun invoke(applier: Any?, slots: Any?, rememberManager: Any?): Any {
        val emptyModifier = Modifier
        // Every remember step below compares `rememberedValue()` with this sentinel to tell a
        // first composition from a later one.
        val empty = ComposerValues.empty

        when (case) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (me as (Any?, Any?) -> Any?)((applier as ComposeApplier<*>).current, result)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (me as (Any?) -> Any?)((result as ComposeContentHolder).composition)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val nodeApplier = applier as ComposeApplier<Any?>
                slots as SlotWriter
                val anchor = slots.anchorIndex(result as GroupAnchor)
                // The writer must sit before the anchor, because the walk below only moves forward
                // to it.
                ComposerChecks.runtimeCheck(slots.currentGroup < anchor)
                ComposeContentHolder.positionToParentOf(slots, nodeApplier, anchor)
                val currentGroup = slots.currentGroup
                // Find the closest enclosing node group
                var parent = slots.parent
                // Climbs parents until it reaches a node group, or ends at -1 when no enclosing
                // node exists, so counting then starts from group 0.
                while (parent >= 0) {
                    if (RuntimeHelpers.isNode(slots.groupIndexToAddress(parent), slots.groups)) {
                        break
                    }
                    parent = slots.parent(parent, slots.groups)
                }
                // Count the nodes that come before the current group
                var group = parent + 1
                var nodeIndex = 0
                while (group < currentGroup) {
                    // A group that contains the current group is entered, not skipped. If it is
                    // itself a node, counting restarts at 0, because nodes inside it are indexed
                    // from that node.
                    if (slots.indexInGroup(currentGroup, group)) {
                        if (RuntimeHelpers.isNode(slots.groupIndexToAddress(group), slots.groups)) {
                            nodeIndex = 0
                        }
                        group++
                        continue
                    }
                    // A sibling node counts as one child. A non-node group adds the nodes it
                    // holds. For example, a node, then a group holding three nodes, gives
                    // nodeIndex 4.
                    nodeIndex += if (RuntimeHelpers.isNode(slots.groupIndexToAddress(group), slots.groups)) {
                        1
                    } else {
                        RuntimeHelpers.nodeCount(slots.groupIndexToAddress(group), slots.groups)
                    }
                    group += slots.groupSize(group)
                }
                // Move the writer down to the anchor, entering nodes on the way
                var location: Int
                // Walks the writer forward to the anchor: it enters groups that enclose the anchor
                // and skips the rest, adding each skipped group's count to nodeIndex.
                while (true) {
                    location = slots.currentGroup
                    if (location >= anchor) {
                        break
                    }
                    if (slots.indexInGroup(anchor, location)) {
                        val start = slots.currentGroup
                        if (start < slots.currentGroupEnd &&
                            RuntimeHelpers.isNode(slots.groupIndexToAddress(start), slots.groups)
                        ) {
                            val address = slots.groupIndexToAddress(slots.currentGroup)
                            // Entering a node group moves the applier down into that node. This
                            // keeps the applier's position in line with the writer, and nodeIndex
                            // restarts because later siblings are that node's children.
                            nodeApplier.down(
                                if (RuntimeHelpers.isNode(address, slots.groups)) {
                                    slots.slots[slots.dataIndexToDataAddress(slots.dataIndex(address, slots.groups))]
                                } else {
                                    null
                                }
                            )
                            nodeIndex = 0
                        }
                        slots.startGroup()
                        continue
                    }
                    nodeIndex += slots.skipGroup()
                }
                // The walk must land exactly on the anchor. Overshooting would mean the anchor was
                // not at a group start.
                ComposerChecks.runtimeCheck(location == anchor)
                (me as Ref.IntRef).element = nodeIndex
            }

            3 -> {
                slots as SlotWriter
                slots.beginInsert()
                val anchor = result as GroupAnchor
                val table = me as HashTable
                // Moves the anchored group out of the captured table into the writer. beginInsert
                // and endInsert must wrap the move, or the writer is not in insert mode.
                slots.moveFrom(table, table.anchorIndex(anchor))
                slots.endInsert()
            }
            4 -> {
                slots as SlotWriter
                val reference = result as MovableContentReference
                val composer = me as ComposeContentHolder
                // Move the released movable content into a slot table of its own
                val temporarySlotTable = HashTable()
                val writer = temporarySlotTable.openWriter()
                // The writer is closed in `finally`, so a failed move still releases it. `moved`
                // holds the anchors that came over with the group.
                val anchors = try {
                    writer.beginInsert()
                    // The wrapper group is keyed by the content and holds the parameter as its
                    // first data slot; the moved group becomes its child.
                    writer.startKeyedGroup(reference.content, empty, false, 126665345)
                    SlotWriter.markGroup(writer)
                    writer.update(reference.parameter)
                    val moved = slots.moveTo(reference.anchor, writer)
                    writer.skipGroup()
                    writer.endGroup()
                    writer.endInsert()
                    moved
                } finally {
                    writer.close()
                }
                val state = MovableSlotState(temporarySlotTable)
                // Looks for the first moved anchor whose group begins with a recompose scope
                // entry. Only that check is made per anchor, and adoption is done once for all
                // anchors, then the loop stops.
                if (!anchors.isEmpty()) {
                    val size = anchors.size
                    for (index in 0 until size) {
                        val anchor = anchors[index]
                        if (temporarySlotTable.ownsAnchor(anchor)) {
                            val groupIndex = temporarySlotTable.anchorIndex(anchor)
                            val slotsStart = RuntimeHelpers.slotAnchor(groupIndex, temporarySlotTable.groups)
                            val next = groupIndex + 1
                            // A group's slots end where the next group's data begins. The last
                            // group runs to the end of the slots array instead. For example, group
                            // 4 of 5 ends at `slots.size`.
                            val slotsEnd = if (next < temporarySlotTable.groupsSize) {
                                RuntimeHelpers.dataAnchor(next, temporarySlotTable.groups)
                            } else {
                                temporarySlotTable.slots.size
                            }
                            // An empty slot range gives the sentinel, which is never a scope
                            // entry, so such anchors are passed over.
                            val firstSlot = if (slotsEnd - slotsStart > 0) temporarySlotTable.slots[slotsStart] else empty
                            if (firstSlot is RecomposeScopeEntry) {
                                val owner = MovableScopeOwner(composer.composition, reference)
                                val temporaryWriter = temporarySlotTable.openWriter()
                                try {
                                    // Reassigns the scopes under the moved anchors to an owner
                                    // tied to this composition and reference; the temporary writer
                                    // is closed even on failure.
                                    AnchoredScopes.adopt(temporaryWriter, anchors, owner)
                                } finally {
                                    temporaryWriter.close()
                                }
                                break
                            }
                        }
                    }
                }
                // The parent context is told in every case, whether or not any scope was adopted.
                composer.parentContext.movableContentStateReleased(reference, state)
            }
            5 -> {
                val composer = slots as ComposeContentHolder
                ComposerChecks.marker
                AnimationHost.AnimatedBody(me as VisibilityState, result as ButtonState, null, composer, 8)
            }
            6 -> {
                val composer = slots as ComposeContentHolder
                ComposerChecks.marker
                val contentAlignment = Alignments.center
                // Builds the box modifier from the dp value in `me` and the palette's overlay
                // colour at 0.9 alpha with a rectangle shape; the helper calls are used as they
                // stand.
                val modifier = androidx.compose.foundation.a_2.a(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.i(((me as MutableState<*>).value as DpValue).value),
                        1.0f
                    ),
                    ColorOps.withAlpha((composer.consume(ColorLocals.current) as ColorPalette).overlayColor(), 0.9f),
                    Shapes.rectangle
                )
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayout.rememberMeasurePolicy(contentAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = RuntimeHelpers.compositeKeyHash(composer)
                val locals = composer.currentLocalMap()
                val factory = NodeSetters.nodeFactory
                val content = ModifierMaterializer.materializerOf(modifier)
                // A composer whose applier is not a ComposeApplier is reported through
                // invalidApplier before any node is created.
                if (composer.applier !is ComposeApplier<*>) {
                    RuntimeHelpers.invalidApplier()
                }
                composer.startReusableNode()
                // While inserting, a new layout node is created from the factory. Otherwise the
                // node already in the slot table is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                RuntimeHelpers.setNodeValue(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                RuntimeHelpers.setNodeValue(NodeSetters.setLocals, composer, locals)
                val setKeyHash = NodeSetters.setKeyHash
                // The key hash is written only on insert or when the remembered value differs,
                // which avoids a node write on each recomposition.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    OutlinedCalls.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                content.invoke(NodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                // The overlay content is composed inside the box, reading the current screen state
                // from `result`.
                AnimationHost.OverlayBody((result as ComposeLambdaState<*>).value as SheetScreenState, composer, 70)
                OutlinedCalls.endGroups(composer, false, true, false, false)
            }
            7 -> {
                val composer = slots as ComposeContentHolder
                val changed = (rememberManager as Number).toInt()
                // Skips only when the masked flags equal 16 and the composer allows skipping. For
                // example, changed 16 gives 16 and may skip, while changed 17 gives 17 and always
                // composes.
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ComposerChecks.marker
                    val item = result as PaymentItem
                    // The row's click handler is bound to the payment item from `result`.
                    val onClick = ActionLambda(item, 17)
                    val changedFlags = PaymentMethod.D0
                    PaymentComposables.PaymentMethodRow(me as Item, onClick, composer, changedFlags)
                }
            }
            8 -> {
                val modifier = applier as Modifier
                val composer = slots as ComposeContentHolder
                composer.startReplaceableGroup(-843180607)
                ComposerChecks.marker
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                // A composition-bound coroutine scope is remembered once, wrapped in a
                // ScopeCanceller, and reused on later recompositions.
                var scopeHolder = composer.rememberedValue()
                if (scopeHolder === empty) {
                    val canceller = ScopeCanceller(Effects.createCompositionScope(composer))
                    composer.updateRememberedValue(canceller)
                    scopeHolder = canceller
                }
                composer.end(false)
                val scope = (scopeHolder as ScopeCanceller).scope
                composer.end(false)
                composer.startReplaceableGroup(1157296644)
                val scopeChanged = composer.changed(scope)
                var animator = composer.rememberedValue()
                // The animator is rebuilt when the scope changes or on first composition;
                // otherwise the remembered instance keeps its running animation.
                if (scopeChanged || animator === empty) {
                    animator = ContentSizeAnimator(result as FiniteSpec, scope)
                    composer.updateRememberedValue(animator)
                }
                composer.end(false)
                val sizeAnimator = animator as ContentSizeAnimator
                @Suppress("UNCHECKED_CAST")
                sizeAnimator.listener = me as (Any?, Any?) -> Any?
                val animated = ClipModifiers.clipToBounds(modifier).then(sizeAnimator)
                composer.end(false)
                // Returns the modifier directly, not the Unit at the end.
                return animated
            }

            9 -> {
                val composer = slots as ComposeContentHolder
                composer.startReplaceableGroup(-353972293)
                ComposerChecks.marker
                val indication = me as IndicationSource?
                val instance = (indication ?: IndicationDefaults.debug)
                    .rememberInstance(result as MutableInteractionSource, composer)
                composer.startReplaceableGroup(1157296644)
                val instanceChanged = composer.changed(instance)
                var remembered = composer.rememberedValue()
                // A new IndicationModifier is made only when the indication instance changes, so
                // the same modifier object is kept across recompositions otherwise.
                if (instanceChanged || remembered === empty) {
                    remembered = IndicationModifier(instance)
                    composer.updateRememberedValue(remembered)
                }
                composer.end(false)
                val indicationModifier = remembered as IndicationModifier
                composer.end(false)
                return indicationModifier
            }
            10 -> {
                val composer = slots as ComposeContentHolder
                val changed = (rememberManager as Number).toInt()
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ComposerChecks.marker
                    val controller = me as FormController
                    // Shows the form screen with values from the controller and from `result`,
                    // passed in the order FormUI expects.
                    FormScreens.FormUI(
                        controller.b,
                        (result as InputAddressViewModel).n,
                        controller.a,
                        controller.e,
                        null,
                        composer,
                        4680
                    )
                }
            }
            11 -> {
                val composer = slots as ComposeContentHolder
                val changed = (rememberManager as Number).toInt()
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ComposerChecks.marker
                    // The icon fills its parent in both directions, each at fraction 1.0.
                    val modifier = androidx.compose.foundation.layout.c_2.c(
                        androidx.compose.foundation.layout.c_2.e(emptyModifier, 1.0f),
                        1.0f
                    )
                    val icon = me as IconSpec
                    // The label is resolved against the composer before it is passed on as the
                    // image description.
                    val label = TextResolver.resolve(icon.label, composer)
                    PaymentComposables.IconImage(
                        result as ImageSource,
                        label,
                        modifier,
                        null,
                        null,
                        0.0f,
                        icon.tint,
                        composer,
                        392,
                        56
                    )
                }
            }
            12 -> {
                val composer = slots as ComposeContentHolder
                composer.startReplaceableGroup(-102778667)
                ComposerChecks.marker
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                var scopeHolder = composer.rememberedValue()
                if (scopeHolder === empty) {
                    val canceller = ScopeCanceller(Effects.createCompositionScope(composer))
                    composer.updateRememberedValue(canceller)
                    scopeHolder = canceller
                }
                composer.end(false)
                val scope = (scopeHolder as ScopeCanceller).scope
                composer.end(false)
                composer.startReplaceableGroup(-492369756)
                // Holds the current press interaction, starting at null. It is shared by the
                // gesture block and the dispose effect.
                var pressState = composer.rememberedValue()
                if (pressState === empty) {
                    pressState = RuntimeHelpers.mutableStateOf(null, ComposerSentinel.defaultPolicy)
                    composer.updateRememberedValue(pressState)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                val pressedInteraction = pressState as MutableState<Any?>
                @Suppress("UNCHECKED_CAST")
                val updatedCallback = RuntimeHelpers.rememberUpdated(me as (Any?) -> Any?, composer)
                composer.startReplaceableGroup(511388516)
                val stateChanged = composer.changed(pressedInteraction)
                val interactionSource = result as MutableInteractionSource
                val anyChanged = stateChanged or composer.changed(interactionSource)
                var disposeEffect = composer.rememberedValue()
                // The dispose effect is rebuilt when either the press state or the interaction
                // source changes; otherwise the remembered one is reused.
                if (anyChanged || disposeEffect === empty) {
                    disposeEffect = EffectLambda(pressedInteraction, 13, interactionSource)
                    composer.updateRememberedValue(disposeEffect)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                Effects.disposableEffect(interactionSource, disposeEffect as (Any?) -> Any?, composer)
                // The pointer input is keyed on the interaction source, so its gesture coroutine
                // restarts only when the source changes.
                val pointerModifier = PointerInputs.pointerInput(
                    emptyModifier,
                    interactionSource,
                    PressGestureBlock(scope, pressedInteraction, interactionSource, updatedCallback, null)
                )
                composer.end(false)
                return pointerModifier
            }
            13 -> {
                val composer = slots as ComposeContentHolder
                composer.startReplaceableGroup(759876635)
                ComposerChecks.marker
                composer.startReplaceableGroup(-1589795249)
                composer.startReplaceableGroup(-492369756)
                // The derived state wraps the `me` producer once; later recompositions reuse it,
                // and it recomputes only when what it reads changes.
                var derived = composer.rememberedValue()
                if (derived === empty) {
                    @Suppress("UNCHECKED_CAST")
                    derived = RuntimeHelpers.derivedOf(me as () -> Any?)
                    composer.updateRememberedValue(derived)
                }
                composer.end(false)
                val targetState = derived as ComposeLambdaState<*>
                composer.startReplaceableGroup(-492369756)
                var animatable = composer.rememberedValue()
                if (animatable === empty) {
                    // The animatable starts at the target's value at first composition, so there
                    // is no jump from an unrelated start.
                    val initial = PackedOffset((targetState.value as PackedOffset).packed)
                    val converter = MagnifierAnimation.converter
                    val threshold = PackedOffset(MagnifierAnimation.threshold)
                    animatable = AnimatableValue(initial, converter, threshold)
                    composer.updateRememberedValue(animatable)
                }
                composer.end(false)
                val animator = animatable as AnimatableValue
                // The effect is keyed on Unit, so it is launched once and keeps following the
                // derived target for as long as it stays composed.
                Effects.launchedEffect(MagnifierEffect(targetState, animator, null), composer, Unit)
                val animationState = animator.state
                composer.end(false)
                composer.startReplaceableGroup(1157296644)
                val stateChanged = composer.changed(animationState)
                var valueGetter = composer.rememberedValue()
                // The getter is recreated only when the animation state object changes, so
                // `result` gets the same getter between those changes.
                if (stateChanged || valueGetter === empty) {
                    valueGetter = ValueLambda(animationState, 7)
                    composer.updateRememberedValue(valueGetter)
                }
                composer.end(false)
                @Suppress("UNCHECKED_CAST")
                val modifier = (result as (Any?) -> Any?)(valueGetter) as Modifier
                composer.end(false)
                return modifier
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val children = applier as (Any?, Any?) -> Any?
                val composer = slots as ComposeContentHolder
                var changed = (rememberManager as Number).toInt()
                // When the caller gave no bits for `children`, they are computed: 4 if the
                // instance changed, else 2.
                if ((changed and 0xe) == 0) {
                    changed = changed or if (composer.changedInstance(children)) 4 else 2
                }
                // For example, changed 16 with unchanged children becomes 18, and 18 masked by
                // 0x5b is 18, so it may skip; a changed instance gives 20 and composes.
                if ((changed and 0x5b) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ComposerChecks.marker
                    // `visible` compares null with null, so it is true here. Duration is then 150,
                    // and the delay stays 75 unless the list from `me` has exactly one item.
                    val visible = Intrinsics.areEqual(null, null)
                    var delay = 75
                    val duration: Int
                    if (visible) {
                        duration = 150
                    } else {
                        duration = 75
                    }
                    if (!visible || CollectionOps.toItemList(me as List<*>).size == 1) {
                        delay = 0
                    }
                    val opacitySpec = SpecFactory.tween(duration, delay, Easings.linear)
                    val item = result as FadeItem
                    val onFinished = FinishLambda(item, 28)
                    composer.startReplaceableGroup(1016418159)
                    composer.startReplaceableGroup(-492369756)
                    var opacityHolder = composer.rememberedValue()
                    if (opacityHolder === empty) {
                        // Opacity starts at 0 when visible and at 1 otherwise, and the effect
                        // below animates it.
                        opacityHolder = AnimatableFactory.animatableOf(if (!visible) 1.0f else 0.0f)
                        composer.updateRememberedValue(opacityHolder)
                    }
                    composer.end(false)
                    val opacity = opacityHolder as AnimatableValue
                    // Keyed on `visible`, the opacity effect restarts when visibility changes, and
                    // it is given the item's finish callback.
                    Effects.launchedEffect(OpacityEffect(opacity, visible, opacitySpec, onFinished, null), composer, visible)
                    val opacityState = opacity.state
                    composer.end(false)
                    val scaleSpec = SpecFactory.tween(duration, delay, Easings.fastOutSlowIn)
                    composer.startReplaceableGroup(2003504988)
                    composer.startReplaceableGroup(-492369756)
                    var scaleHolder = composer.rememberedValue()
                    if (scaleHolder === empty) {
                        // Scale starts at 0.8 when visible and at 1 otherwise. It uses the same
                        // timing as opacity but a fast-out-slow-in curve.
                        scaleHolder = AnimatableFactory.animatableOf(if (!visible) 1.0f else 0.8f)
                        composer.updateRememberedValue(scaleHolder)
                    }
                    composer.end(false)
                    val scale = scaleHolder as AnimatableValue
                    Effects.launchedEffect(ScaleEffect(scale, visible, scaleSpec, null), composer, visible)
                    val scaleState = scale.state
                    composer.end(false)
                    // Current scale (for both axes) and opacity are read while building the
                    // graphics layer. These reads make the body recompose as the animations
                    // advance.
                    val modifier = Semantics.semantics(
                        androidx.compose.ui.graphics.a_2.b(
                            emptyModifier,
                            (scaleState.valueState.value as Number).toFloat(),
                            (scaleState.valueState.value as Number).toFloat(),
                            (opacityState.valueState.value as Number).toFloat(),
                            null,
                            false,
                            131064
                        ),
                        false,
                        MaterialLambda(1, 6)
                    )
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = BoxLayout.rememberMeasurePolicy(Alignments.topStart, false, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = RuntimeHelpers.compositeKeyHash(composer)
                    val locals = composer.currentLocalMap()
                    val factory = NodeSetters.nodeFactory
                    val content = ModifierMaterializer.materializerOf(modifier)
                    if (composer.applier !is ComposeApplier<*>) {
                        RuntimeHelpers.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.setNodeValue(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                    RuntimeHelpers.setNodeValue(NodeSetters.setLocals, composer, locals)
                    val setKeyHash = NodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        OutlinedCalls.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    content.invoke(NodeUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // Children get only the low three bits of the flags, which carry their own
                    // changed state.
                    children(composer, changed and 0xe)
                    composer.end(false)
                    // The groups close in reverse order: content group, then the node (true), then
                    // the two layout groups.
                    composer.end(true)
                    composer.end(false)
                    composer.end(false)
                }
            }
            else -> {
                // Resolves the span's typeface and applies it to the given range
                val spanStyle = applier as SpanStyleData
                val start = (slots as Number).toInt()
                val end = (rememberManager as Number).toInt()
                // Missing style parts fall back to defaults: normal weight, style value 0, and all
                // synthesis.
                val fontWeight = spanStyle.fontWeight ?: FontWeightValue.normal
                val fontStyle = FontStyleValue(spanStyle.fontStyle?.value ?: 0)
                val synthesis = spanStyle.fontSynthesis
                val fontSynthesis = FontSynthesisValue(if (synthesis != null) synthesis.value else FontSynthesisValue.all)
                @Suppress("UNCHECKED_CAST")
                val typeface = (result as (Any?, Any?, Any?, Any?) -> Any?)(
                    spanStyle.fontFamily,
                    fontWeight,
                    fontStyle,
                    fontSynthesis
                ) as Typeface
                (me as Spannable).setSpan(TypefaceSpanCompat(typeface), start, end, 33)
            }
        }
        // Every case that does not return earlier gives Unit.
        return Unit
    }
}
