/*
 * Replays one Compose call from a single Function2, with variant choosing which composable the
 * stored subject, content and argument are cast to. Most branches re-enter their composable with
 * updateChangedFlags(changed or 1) as the mask. Branches 14, 19, 21, 22 and 24 instead check the
 * flags passed to invoke and skip their group when allowed. Branches 19, 22 and 24 emit a column
 * or box layout node inline, opening and closing composer groups in strict nesting. The public
 * constructors differ only in which field each parameter lands in and whether the variant is
 * fixed, so a caller's variant must match the casts in its branch.
 */
package app.bacs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.window.DialogProperties
import ui.border.BorderDrawLambda
import ui.border.PackedSize
import ui.common.CommonComposables
import ui.common.ScrollPosition
import ui.config.SectionConfig
import ui.element.ElementBlock
import ui.element.ElementCard
import ui.element.ElementField
import ui.element.ElementRow
import ui.element.ElementState
import ui.element.ElementView
import ui.field.FieldController
import ui.form.FormComposables
import ui.host.EntryHosts
import ui.host.LayoutHostState
import ui.host.LayoutHosts
import ui.interop.BoundViews
import ui.interop.HostedViews
import ui.interop.ViewFactory
import ui.item.ItemComposables
import ui.layout.SizeElements
import ui.lazy.LazyHosts
import ui.lazy.LazyItemCache
import ui.lazy.LazyItemSource
import ui.lazy.LazyStateHolder
import ui.material.ContentColors
import ui.material.HeaderSlots
import ui.material.MenuMetrics
import ui.material.PaddedContentLambda
import ui.material.SheetModel
import ui.material.SlotLayouts
import ui.navigation.NavigationEntry
import ui.overlay.SheetLayouts
import ui.platform.LinkOpener
import ui.platform.NodeOwner
import ui.platform.PlatformLocals
import ui.prompt.PromptComposables
import ui.prompt.PromptModel
import ui.section.SectionCallback
import ui.selection.SelectionHosts
import ui.selection.SelectionRegistry
import ui.slots.SlotLambda
import ui.state.DefaultSavedStateHolder
import ui.state.SavedStateHolder
import ui.style.FieldStyle

/**
 * Composable lambda shared by several call sites; [variant] selects the call,
 * [changed] holds the changed flags captured by the caller.
 */
class ContentLambda private constructor(
    val variant: Int,
    val subject: Any?,
    val content: Any?,
    val argument: Any?,
    val changed: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Takes changed first and lists content before argument, but each value still lands in the
     * field of the same name.
     */
    constructor(changed: Int, variant: Int, subject: Any?, content: Any?, argument: Any?, marker: Boolean) :
        this(variant, subject, content, argument, changed)

    /**
     * Fixes variant 6 and stores properties as subject, onDismissRequest as content and
     * dialogContent as argument, which is how branch 6 casts them back.
     */
    constructor(onDismissRequest: () -> Unit, properties: DialogProperties, dialogContent: ComposableLambda, changed: Int) :
        this(6, properties, onDismissRequest, dialogContent, changed)

    /**
     * Same field mapping as the primary constructor, but argument comes before content and variant
     * comes last. Swapping the two at a call site makes a cast in invoke throw ClassCastException
     * when their types differ.
     */
    constructor(subject: Any?, argument: Any?, content: Any?, changed: Int, variant: Int) :
        this(variant, subject, content, argument, changed)

    /**
     * Fixes variant 8 and stores secondaryAction in subject and primaryAction in content, the
     * crossed order that branch 8 reads back.
     */
    constructor(text: String, primaryAction: () -> Unit, secondaryAction: () -> Unit, changed: Int) :
        this(8, secondaryAction, primaryAction, text, changed)

    /**
     * The String goes to argument, which branches 0, 2, 3 and 11 cast to their text.
     */
    constructor(text: String, subject: Any?, content: Any?, changed: Int, variant: Int) :
        this(variant, subject, content, text, changed)

    /**
     * flags is the mask the caller passes when invoking this lambda. Only the skipping branches
     * read it, and every other branch builds its own mask from the captured changed value.
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (variant) {
            0 -> {
                // Bit 0 is set before the flags pass through updateChangedFlags, so changed 6 goes
                // in as 7. Every branch written this way does the same.
                val mask = updateChangedFlags(changed or 1)
                val text = argument as String
                val onClick = content as Function0<*>
                // A subject that is not a MandateItem fails at this cast, not when the lambda is
                // constructed.
                ItemComposables.ItemButton(subject as MandateItem, text, onClick, composer, mask)
            }
            1 -> {
                val mask = updateChangedFlags(changed or 1)
                // subject, argument and content are cast to MandateSection, SectionCallback and
                // Modifier, so the constructor used must fill the fields in that arrangement.
                CommonComposables.SectionContent(subject as MandateSection, argument as SectionCallback, content as Modifier, composer, mask)
            }
            2 -> {
                val mask = updateChangedFlags(changed or 1)
                val modifier = content as Modifier
                // argument goes in as the first String and subject as the second, the reverse of
                // their field order.
                CommonComposables.LabeledText(argument as String, subject as String, modifier, composer, mask)
            }
            3 -> {
                val mask = updateChangedFlags(changed or 1)
                val style = content as FieldStyle
                val text = argument as String
                // The FieldController comes from subject, the style from content and the text from
                // argument.
                FormComposables.FormField(subject as FieldController, style, text, composer, mask)
            }
            4 -> {
                val mask = updateChangedFlags(changed or 1)
                // argument carries the Modifier and content the Function1 here, so the constructor
                // used must put them in those fields.
                HostedViews.HostedView(subject as ViewFactory, argument as Modifier, content as Function1<*, *>, composer, mask)
            }
            5 -> {
                val mask = updateChangedFlags(changed or 1)
                val update = content as Function1<*, *>
                // Both subject and content are cast to Function1. The one in subject is passed
                // first, and the update from content is passed last.
                BoundViews.BoundView(subject as Function1<*, *>, argument as Modifier, update, composer, mask)
            }
            6 -> {
                val mask = updateChangedFlags(changed or 1)
                val onDismissRequest = content as Function0<*>
                val dialogContent = argument as ComposableLambda
                // The call receives the dismiss callback from content, the DialogProperties from
                // subject and the body from argument, matching the constructor that fixes variant
                // 6.
                androidx.compose.ui.window.a_2.a(onDismissRequest, subject as DialogProperties, dialogContent, composer, mask)
            }
            7 -> {
                val mask = updateChangedFlags(changed or 1)
                val firstAction = content as Function0<*>
                val secondAction = argument as Function0<*>
                // The first action comes from content and the second from argument, both passed
                // after the PromptModel in subject.
                PromptComposables.Prompt(subject as PromptModel, firstAction, secondAction, composer, mask)
            }
            8 -> {
                val mask = updateChangedFlags(changed or 1)
                val primaryAction = content as Function0<*>
                val secondaryAction = subject as Function0<*>
                CommonComposables.ActionDialog(argument as String, primaryAction, secondaryAction, composer, mask)
            }
            9 -> {
                // Unlike the other re-entry branches, bit 0 is ORed in after updateChangedFlags.
                // For example, if the update yields 4, the mask becomes 5.
                val mask = updateChangedFlags(changed) or 1
                (subject as ComposableLambda).invoke(argument, content, composer, mask)
            }
            10 -> {
                // argument is forwarded to Provide uncast, so any captured value reaches the
                // holder as is.
                val mask = updateChangedFlags(changed or 1)
                (subject as DefaultSavedStateHolder).Provide(argument, content as ComposableLambda, composer, mask)
            }
            11 -> {
                val mask = updateChangedFlags(changed or 1)
                val config = content as SectionConfig
                // In this branch subject holds the Modifier and argument the String, the opposite
                // of branch 2's use of subject.
                FormComposables.FormSection(argument as String, subject as Modifier, config, composer, mask)
            }
            12 -> {
                val mask = updateChangedFlags(changed or 1)
                val entry = subject as NavigationEntry
                val entryContent = content as ComposableLambda
                // The NavigationEntry, SavedStateHolder and entry content are passed in that
                // order, taken from subject, argument and content.
                EntryHosts.EntryHost(entry, argument as SavedStateHolder, entryContent, composer, mask)
            }
            13 -> {
                val mask = updateChangedFlags(changed or 1)
                val measure = content as Function2<*, *, *>
                // The measure block from content is cast to Function2 and passed after the
                // Modifier in argument.
                LayoutHosts.LayoutHost(subject as LayoutHostState, argument as Modifier, measure, composer, mask)
            }
            14 -> {
                // The group is skipped only when the masked flags equal exactly 2 and the composer
                // reports it may skip. Flags 2 gives 2 and 0xb = 2 and can skip, while flags 3
                // gives 3 and always composes.
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val linkOpener = argument as LinkOpener
                    val hostedContent = content as Function2<*, *, *>
                    // The mask shifts changed left by three, keeps only the 0x380 bits and ORs in
                    // 0x48. For example, changed 0x10 shifts to 0x80, stays 0x80 and becomes 0xC8.
                    PlatformLocals.Provide(
                        subject as AndroidComposeView,
                        linkOpener,
                        hostedContent,
                        composer,
                        changed shl 3 and 0x380 or 0x48
                    )
                }
            }
            15 -> {
                val mask = updateChangedFlags(changed or 1)
                val linkOpener = argument as LinkOpener
                val hostedContent = content as Function2<*, *, *>
                // Same provider as branch 14 but with a NodeOwner and no skip check, and it is
                // re-entered with the updateChangedFlags mask instead of the shifted one.
                PlatformLocals.Provide(subject as NodeOwner, linkOpener, hostedContent, composer, mask)
            }
            16 -> {
                val mask = updateChangedFlags(changed or 1)
                val cache = argument as LazyItemCache
                val layoutState = content as LayoutHostState
                // The item source, cache and layout state come from subject, argument and content.
                LazyHosts.LazyHost(subject as LazyItemSource, cache, layoutState, composer, mask)
            }
            17 -> {
                // The state holder in subject provides for argument, which is forwarded uncast,
                // around the ComposableLambda in content.
                val mask = updateChangedFlags(changed or 1)
                (subject as LazyStateHolder).Provide(argument, content as ComposableLambda, composer, mask)
            }
            18 -> {
                val mask = updateChangedFlags(changed or 1)
                val modifier = subject as Modifier
                val selectionContent = content as ComposableLambda
                // The Modifier in subject comes first, then the SelectionRegistry from argument,
                // then the content.
                SelectionHosts.SelectionHost(modifier, argument as SelectionRegistry, selectionContent, composer, mask)
            }
            19 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column with default arrangement and alignment
                    composer.startReplaceableGroup(-483455358)
                    // The policy comes from Top arrangement and Start alignment and is obtained
                    // before the node is emitted, so it can be set on the node right after
                    // creation or reuse.
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val materializer = modifierMaterializerOf(Modifier)
                    // invalidApplier throws when the composer's applier is not an Applier, so no
                    // node is emitted into an unexpected tree.
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    // A new node is created only while the composer is inserting. On recomposition
                    // the existing node is reused, so the setters that follow run on both paths.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Updater.set writes only when inserting or when the value differs from the
                    // last one, so unchanged recompositions leave the node as it is.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is applied only on insertion or when it differs from the
                    // remembered value, and the remembered slot then holds the latest hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    // The materializer applies the modifier to the node. Here that is the bare
                    // Modifier, so the column adds no modifier elements of its own.
                    materializer(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // Each optional slot is wrapped in a ComposableLambda only when present, and
                    // HeaderSlots.Slots receives null for an absent one.
                    val firstSlot = subject as Function2<*, *, *>?
                    val firstLambda = if (firstSlot != null) composableLambda(composer, 620104160, true, SlotLambda(firstSlot, changed, 5)) else null
                    // After the slots, content is invoked with only the 0xe bits of changed, so
                    // changed 0x1F reaches it as 0xE.
                    val secondSlot = argument as Function2<*, *, *>?
                    HeaderSlots.Slots(
                        firstLambda,
                        if (secondSlot != null) composableLambda(composer, 1965858367, true, SlotLambda(secondSlot, changed, 7)) else null,
                        composer,
                        6
                    )
                    (content as Function2<Composer, Int, Unit>).invoke(composer, changed and 0xe)
                    // Groups close in the reverse order they opened: the content group, then the
                    // node, then the two outer groups. Dropping or reordering any end call leaves
                    // the composer's groups unbalanced.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            20 -> {
                val mask = updateChangedFlags(changed or 1)
                val leading = subject as ComposableLambda
                val trailing = content as ComposableLambda
                // The leading and trailing lambdas come from subject and content, and the Modifier
                // from argument.
                SlotLayouts.SlotLayout(leading, argument as Modifier, trailing, composer, mask)
            }
            21 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The color is read from the State during composition, so a change to it
                    // recomposes this branch and provides the new value as ContentColors.local.
                    val values = arrayOf<ProvidedValue<*>>(ContentColors.local provides (subject as State<Color>).value)
                    val slot = content as ComposableLambda
                    val padding = argument as PaddingValues
                    // The padded content is built from the PaddingValues in argument and the slot
                    // in content, and runs inside the provider's scope.
                    CompositionLocalProvider(values, composableLambda(composer, -1699085201, true, PaddedContentLambda(padding, slot, changed, 3)), composer, 56)
                }
            }
            22 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val verticalPadding = MenuMetrics.verticalPadding
                    // The chain starts from subject, passes through the a_2.l step with
                    // verticalPadding, adds SizeElements.fullWidth and is wrapped last by
                    // CommonComposables.scroll with the ScrollPosition from argument.
                    val modifier = CommonComposables.scroll(
                        androidx.compose.foundation.layout.a_2.l(subject as Modifier, 0.0f, verticalPadding, 1).then(SizeElements.fullWidth),
                        argument as ScrollPosition
                    )
                    // This keeps bits 13 to 15 of changed after a right shift by three, and
                    // contentFlags later shifts them down six more and ORs in 6. Changed 0xE000
                    // gives 0x1C00 here and 0x76 for the content.
                    val columnFlags = changed shr 3 and 0x1c00
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    // Unlike branch 19, the materializer receives the built chain, so the scroll
                    // and width elements land on the column node itself.
                    val materializer = modifierMaterializerOf(modifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    materializer(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // ColumnScopeInstance is passed as the receiver of the content lambda, which
                    // is cast to Function3 to accept it.
                    val scope = ColumnScopeInstance
                    val contentFlags = columnFlags shr 6 and 0x70 or 6
                    (content as Function3<Any?, Composer, Int, Unit>).invoke(scope, composer, contentFlags)
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            23 -> {
                val mask = updateChangedFlags(changed or 1)
                val sheetContent = content as Function3<*, *, *, *>
                // The SheetModel in subject and the Modifier in argument are passed before the
                // sheet content from content.
                SheetLayouts.SheetLayout(subject as SheetModel, argument as Modifier, sheetContent, composer, mask)
            }
            24 -> {
                if ((flags and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The result of the a_2.c step on Modifier and "border" is then given a draw
                    // step built from the packed size and the PaddingValues in argument.
                    val modifier = androidx.compose.ui.layout.a_2.c(Modifier, "border")
                    // Reading the State here during composition makes this branch recompose when
                    // its PackedSize changes.
                    val size = (subject as State<PackedSize>).value.packed
                    val padding = argument as PaddingValues
                    val drawModifier = androidx.compose.ui.draw.a_2.c(modifier, BorderDrawLambda(size, padding, 5))
                    // Box that propagates its minimum constraints to the content
                    composer.startReplaceableGroup(733328855)
                    val measurePolicy = rememberBoxMeasurePolicy(Alignment.TopStart, true, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val factory = ComposeUiNode.Constructor
                    val materializer = modifierMaterializerOf(drawModifier)
                    if (composer.applier !is Applier<*>) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    materializer(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // This extra group is opened whether or not content is null, so the group
                    // structure stays the same in both cases.
                    composer.startReplaceableGroup(1661576646)
                    val boxContent = content as Function2<Composer, Int, Unit>?
                    if (boxContent != null) {
                        // Content receives changed shifted right by 12 with only the 0xe bits
                        // kept, so changed 0xE000 becomes 0xE.
                        boxContent.invoke(composer, changed shr 12 and 0xe)
                    }
                    composer.endReplaceableGroup()
                    // Four replaceable groups and one node close here in reverse order of opening,
                    // matching the starts above.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
            }
            // Branches 25 to 28 and the fallback each call Content with the ElementState from
            // argument and the Modifier from content. Any variant above 28 falls into the last
            // branch and casts subject to ElementBlock.
            25 -> {
                val mask = updateChangedFlags(changed or 1)
                val state = argument as ElementState
                val modifier = content as Modifier
                (subject as ElementView).Content(state, modifier, composer, mask)
            }
            // subject must be an ElementRow for this variant.
            26 -> {
                val mask = updateChangedFlags(changed or 1)
                val state = argument as ElementState
                val modifier = content as Modifier
                (subject as ElementRow).Content(state, modifier, composer, mask)
            }
            // subject must be an ElementCard for this variant.
            27 -> {
                val mask = updateChangedFlags(changed or 1)
                val state = argument as ElementState
                val modifier = content as Modifier
                (subject as ElementCard).Content(state, modifier, composer, mask)
            }
            // subject must be an ElementField for this variant.
            28 -> {
                val mask = updateChangedFlags(changed or 1)
                val state = argument as ElementState
                val modifier = content as Modifier
                (subject as ElementField).Content(state, modifier, composer, mask)
            }
            else -> {
                val mask = updateChangedFlags(changed or 1)
                val state = argument as ElementState
                val modifier = content as Modifier
                (subject as ElementBlock).Content(state, modifier, composer, mask)
            }
        }
    }
}
