/*
 * Runs one of fifteen numbered behaviours, or a default branch, behind a single untyped
 * three-argument function, chosen by caseId and fed one captured value. Cases 0 to 2 act on the
 * applier, the slot writer or the remember manager. Case 3 derives payment list state, and case 6
 * picks a card brand icon. The other cases are composable bodies or measure blocks that open and
 * close replaceable groups and keep values in remembered slots. Case 13 builds an instance of case
 * 12 as its layout block, and both share one TextStyleHolder: case 13 writes its nativePaint size
 * and case 12 reads it when measuring.
 */
package app.compose

import android.graphics.Bitmap

import com.stripe.android.model.AccountRange
import com.stripe.android.paymentsheet.model.PaymentSelection

import app.R
import app.animation.AnimatedVisibilityScope
import app.animation.TransitionHolder
import app.animation.core.FloatAnimationSpec
import app.animation.core.TransitionSegment
import app.flow.ValueCollector
import app.flow.channel.ChannelSource
import app.flow.source.FlowSource
import app.gesture.GestureKey
import app.html.HtmlShape
import app.image.BitmapHolder
import app.layer.LayerBlockLambda
import app.layout.ButtonScope
import app.magnifier.MagnifierHolder
import app.node.NodeSetters
import app.payment.BrandDropdownIcon
import app.payment.BrandDropdownItem
import app.payment.BrandFieldIcon
import app.payment.BrandIconRow
import app.payment.BrandTrailingIcon
import app.paymentsheet.model.PaymentMethodItem
import app.paymentsheet.state.PaymentState
import app.paymentsheet.state.ShowState
import app.paymentui.sheet.SheetHolder
import app.runtime.KeyHashUpdater
import app.text.ResolvableStrings
import app.text.field.TextSizing
import app.text.field.TextStyleHolder
import app.text.font.FontFamilyResolver
import app.text.font.FontFamilyResolverImpl
import app.text.font.FontSynthesis2
import app.text.font.FontWeight2
import app.ui.DensitySizeLambda
import app.ui.PaymentMethodUi
import app.ui.functions.UiFunctions
import app.ui.graphics.BitmapPainterHolder
import app.ui.graphics.quality.FilterQualities
import app.ui.image.ImageComposables
import app.ui.internal.ComposeHelpers
import app.ui.layout.ContentScales
import app.ui.layout.LayoutScope
import app.ui.layout.Measurable
import app.ui.node.Alignments
import app.ui.node.Modifier2
import app.ui.painter.BitmapPainterState
import app.ui.payment.CardBrand
import app.ui.placement.PlacementBlock
import app.ui.platform.CompositionLocals
import app.ui.platform.InspectorInfos
import app.ui.text.RowLabel
import app.ui.unit.ConstraintsHolder
import app.ui.unit.Density
import app.ui.unit.IntOffsets
import app.ui.unit.LayoutDirection
import app.compose.SnapshotPolicy
import app.ui.widgets.BrandState
import app.util.IntPairs
import app.wrapper.MagnifierLambda

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * captured holds the single value each case closes over, and caseId selects the case. Both are
 * fixed at construction, so an instance runs the same branch on every call.
 */
class ComposeSwitchLambda(
    val captured: Any?,
    val caseId: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    /**
     * The arguments are untyped, so the caller must pass the types the selected case casts to, or
     * a ClassCastException is thrown. Cases that only cause effects return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseId) {
        // Inserts every node of the captured array through the applier, in array order. An empty
        // array inserts nothing.
        0 -> {
            val applier = p1 as Applier<Any?>
            val slotWriter = p2 as SlotWriter
            val rememberManager = p3 as RememberManager
            val nodes = captured as Array<Any>
            nodes.forEach { applier.insert(it) }
            Unit
        }
        // Only queues the captured callback on the remember manager's side-effect list; this case
        // does not call it.
        1 -> {
            val applier = p1 as Applier<Any?>
            val slotWriter = p2 as SlotWriter
            val rememberManager = p3 as RememberManager
            val effect = captured as () -> Unit
            rememberManager.sideEffects.add(effect)
            Unit
        }
        // The anchor is turned into its current slot index just before the removal, so the index
        // matches the table as it stands at that moment.
        2 -> {
            val applier = p1 as Applier<Any?>
            val slotWriter = p2 as SlotWriter
            val rememberManager = p3 as RememberManager
            val anchor = captured as Anchor
            slotWriter.remove(slotWriter.anchorIndex(anchor))
            Unit
        }
        // Derives the list state from the saved methods, the pending selection, whether a remote
        // selection exists and the captured show flag.
        3 -> {
            val savedPaymentMethods = p1 as List<PaymentMethodItem>
            val tmpSelection = p2 as PaymentSelection?
            val hasRemoteSelection = p3 as Boolean
            val showProductItem = captured as ShowState

            // One saved method with the flag off gives false. Two saved methods, or any count with
            // the flag on, give true.
            val showAllPaymentMethods = savedPaymentMethods.size > 1 ||
                showProductItem.enabled

            // A remote selection always leaves nothing selected locally. Without one, only a Saved
            // selection can produce a non-null item.
            val selectedPaymentMethod = if (!hasRemoteSelection) {
                when (tmpSelection) {
                    null,
                    is PaymentSelection.ExternalPaymentMethod,
                    PaymentSelection.GooglePay,
                    PaymentSelection.Link -> null
                    is PaymentSelection.New -> null
                    is PaymentSelection.Saved -> {
                        // Takes the first saved item whose payment method id equals the
                        // selection's id. If no item matches, the selection stays null.
                        val savedId = tmpSelection.paymentMethod.id
                        savedPaymentMethods.firstOrNull {
                            it.paymentMethod.id == savedId
                        }
                    }
                }
            } else {
                null
            }

            PaymentState(
                savedPaymentMethods,
                selectedPaymentMethod,
                hasRemoteSelection,
                showAllPaymentMethods
            )
        }
        4 -> {
            val buttonScope = p1 as ButtonScope
            val composer = p2 as Composer
            val changedScope = (p3 as Number).toInt()
            // On recomposition the label is rendered again unless this flag test passes while the
            // composer is skipping. In that case the whole group is skipped.
            if ((changedScope and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The label comes from the captured item's payment method. The fixed trailing
                // value 48 is passed through to Render unchanged.
                RowLabel.Render(
                    PaymentMethodUi.label(
                        (captured as PaymentMethodItem).paymentMethod,
                        true
                    ),
                    null,
                    composer,
                    48
                )
            }
            Unit
        }
        5 -> {
            val it = p1 as ValueCollector
            // Builds the holder from the third argument, the captured flow source and the
            // collector. The second argument plays no part in the result.
            SheetHolder(
                p3,
                captured as FlowSource,
                it,
                4
            )
        }
        // Chooses the trailing icon of a card number field from the typed number, the configured
        // brand choices and the detected brand.
        6 -> {
            val cardNumber = p1 as String
            val cardBrandChoiceConfig = p2 as List<CardBrand>
            val actualBrand = p3 as CardBrand
            val state = captured as BrandState
            // A dropdown is offered only when brand choice is enabled and the number is not empty.
            // Otherwise a fixed icon or an icon row is returned.
            val iconRes: BrandFieldIcon = if (state.cardBrandChoiceEnabled && cardNumber.isNotEmpty()) {
                val unknownBrand = CardBrand.Unknown
                // This is the fallback dropdown entry, used when no current brand can be chosen.
                // It is labelled with the change text.
                val unknownCard = BrandDropdownItem(
                    unknownBrand.code,
                    ResolvableStrings.resolvableText(R.string.stripe_change),
                    unknownBrand.icon
                )
                // With exactly one configured brand, that brand is current. Otherwise the detected
                // brand is current, unless it is Unknown, which yields null and falls back to
                // unknownCard.
                val currentCard = if (cardBrandChoiceConfig.size == 1) {
                    val onlyBrand = cardBrandChoiceConfig[0]
                    BrandDropdownItem(
                        onlyBrand.code,
                        ResolvableStrings.resourceText(onlyBrand.displayName),
                        onlyBrand.icon
                    )
                } else {
                    when (actualBrand) {
                        CardBrand.Unknown -> null
                        else -> BrandDropdownItem(
                            actualBrand.code,
                            ResolvableStrings.resourceText(actualBrand.displayName),
                            actualBrand.icon
                        )
                    }
                }

                // Every configured brand becomes a dropdown entry, in configuration order.
                val availableCards = cardBrandChoiceConfig.map {
                    BrandDropdownItem(
                        it.code,
                        ResolvableStrings.resourceText(it.displayName),
                        it.icon
                    )
                }

                // The second argument is true when fewer than two brands are configured, so it
                // holds for both zero and one choice.
                BrandDropdownIcon(
                    ResolvableStrings.resolvableText(R.string.stripe_select_card_brand),
                    cardBrandChoiceConfig.size < 2,
                    currentCard ?: unknownCard,
                    availableCards
                )
            } else {
                val accountRangeSource = state.accountRangeSource
                // A known account range fixes the brand, so only that brand's icon is shown,
                // untinted.
                if (accountRangeSource.accountRange() != null) {
                    val accountRange: AccountRange = accountRangeSource.accountRange()!!
                    BrandTrailingIcon(
                        iconRes = accountRange.brandInfo.brand.icon,
                        isTintable = false
                    )
                } else {
                    val possibleBrands = CardBrand.brandsForNumber(cardNumber)
                    // The first three brands are shown side by side, the rest cycle
                    BrandIconRow(
                        possibleBrands.map {
                            BrandTrailingIcon(iconRes = it.icon, isTintable = false)
                        }.take(3),
                        possibleBrands.map {
                            BrandTrailingIcon(iconRes = it.icon, isTintable = false)
                        }.drop(3)
                    )
                }
            }

            iconRes
        }
        7 -> {
            val applierScope = p1 as ComposeUiHolder
            // The node composer comes from the holder, while the composer argument is used only to
            // read the key hash and to materialize the captured modifier.
            val nodeComposer = applierScope.composer
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            val dummyComposable = RuntimeUtils.compositeKeyHash(composer)
            val composeUiNode = UiFunctions.materializeModifier(
                composer,
                captured as Modifier2
            )
            // Each group opened here must be ended before the case returns. rememberedValue reads
            // the slot belonging to this group.
            nodeComposer.startReplaceableGroup(509942095)
            RuntimeUtils.set(NodeSetters.setModifier, nodeComposer, composeUiNode)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            // The setter is applied while inserting, or when the remembered hash differs from the
            // current one. When neither holds, nothing is reapplied.
            if (nodeComposer.inserting || nodeComposer.rememberedValue() != dummyComposable) {
                KeyHashUpdater.apply(
                    dummyComposable,
                    nodeComposer,
                    dummyComposable,
                    setKeyHash
                )
            }
            nodeComposer.endReplaceableGroup(false)
            Unit
        }
        8 -> {
            val it = p1 as ValueCollector
            // Builds the key from the captured channel source and the second argument.
            GestureKey(
                captured as ChannelSource,
                4,
                p2
            )
        }
        9 -> {
            val scope = p1 as LayoutScope
            val measurable = p2 as Measurable
            val constraints = p3 as ConstraintsHolder
            // The child is measured with the incoming constraints unchanged. The layout then takes
            // exactly the child's width and height.
            val placeable = measurable.measure(constraints.value)
            val width = placeable.width
            val height = placeable.height
            val ic2 = captured as TransitionHolder
            // Placement is handed to a GestureKey built from the placeable and the captured
            // transition holder.
            scope.layout(
                width,
                height,
                emptyMap(),
                GestureKey(
                    placeable,
                    10,
                    ic2
                )
            )
        }
        10 -> {
            val factory = p1 as TransitionSegment
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // Returns the captured animation spec for every segment. The group is opened and
            // closed with nothing in between.
            composer.startReplaceableGroup(438406499)

            composer.endReplaceableGroup(false)
            captured as FloatAnimationSpec
        }
        11 -> {
            val description = p1 as String
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // Rendering is skipped only when this flag test passes and the composer is skipping.
            // Otherwise the captured bitmap is drawn.
            if ((changed and 0x51) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val bitmap: Bitmap = (captured as BitmapHolder).bitmap
                val image = BitmapPainterHolder(bitmap)
                composer.startReplaceableGroup(-1396260732)
                val modifier = Modifier2.Companion
                val alignment = Alignments.Center
                val contentScale = ContentScales.Crop
                val filterQuality = FilterQualities.Default
                // The painter is remembered. It is rebuilt only when the image reports a change,
                // or on first composition, when the slot still holds ComposerDefaults.Empty.
                composer.startReplaceableGroup(1157296644)
                val imageChanged = composer.changed(image)
                var painter = composer.rememberedValue()
                if (imageChanged || painter === ComposerDefaults.Empty) {
                    val source = image.bitmap
                    // The painter covers the whole bitmap, from offset zero to its packed size. A
                    // 640 by 480 bitmap gives a source size of 640 by 480.
                    val newPainter = BitmapPainterState(
                        image,
                        IntOffsets.Zero,
                        IntPairs.pack(source.width, source.height)
                    )
                    painter = newPainter
                    newPainter.filterQuality = filterQuality
                    composer.updateRememberedValue(painter)
                }
                composer.endReplaceableGroup(false)
                // The image is drawn centred and cropped, at full opacity.
                ImageComposables.Image(
                    painter as BitmapPainterState,
                    null,
                    modifier,
                    alignment,
                    contentScale,
                    1.0f,
                    null,
                    composer,
                    56,
                    0
                )
                // Closes the outer group opened before the painter was remembered. Groups must
                // close in the reverse order of their opening.
                composer.endReplaceableGroup(false)
            }
            Unit
        }
        12 -> {
            // Measures the child so that it is at least the captured holder's packed size, while
            // staying within the incoming bounds.
            val scope = p1 as LayoutScope
            val measurable = p2 as Measurable
            val constraints = (p3 as ConstraintsHolder).value
            androidx.compose.foundation.layout.c_2.b(Modifier2.Companion, 0.0f, 3)
            // Packed minimum size: width in the high 32 bits, height in the low 32 bits
            val minSize = (captured as TextStyleHolder).nativePaint
            // Each packed dimension is clamped into its min..max range. A width of 150 against
            // 0..100 becomes 100, and a height of 20 against 30..200 becomes 30.
            val placeable = measurable.measure(
                ConstraintsHolder.copy(
                    constraints,
                    (minSize shr 32).toInt().coerceIn(
                        ConstraintsHolder.minWidth(constraints),
                        ConstraintsHolder.maxWidth(constraints)
                    ),
                    0,
                    (minSize and 0xffffffffL).toInt().coerceIn(
                        ConstraintsHolder.minHeight(constraints),
                        ConstraintsHolder.maxHeight(constraints)
                    ),
                    0,
                    10
                )
            )
            // The layout uses the child's measured size, which can differ from the packed size
            // when the clamping has changed it.
            scope.layout(
                placeable.width,
                placeable.height,
                emptyMap(),
                PlacementBlock(
                    placeable,
                    10
                )
            )
        }
        13 -> {
            // Turns the captured style into a layout modifier that keeps the child at least as
            // large as the measured text size.
            val modifier = p1 as Modifier2
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            composer.startReplaceableGroup(1582736677)
            val density = composer.consume(CompositionLocals.LocalDensity) as Density
            val typefaceAdapter =
                composer.consume(CompositionLocals.LocalFontFamilyResolver) as FontFamilyResolver
            val direction = composer.consume(CompositionLocals.LocalLayoutDirection) as LayoutDirection

            composer.startReplaceableGroup(511388516)
            val updatedStyle = captured as HtmlShape
            // The defaults-resolved style is remembered. It is recomputed only when the captured
            // style or the layout direction changes.
            val styleChanged = composer.changed(updatedStyle) or composer.changed(direction)
            var resolvedValue = composer.rememberedValue()
            if (styleChanged || resolvedValue === ComposerDefaults.Empty) {
                resolvedValue = ComposeHelpers.resolveDefaults(updatedStyle, direction)
                composer.updateRememberedValue(resolvedValue)
            }
            composer.endReplaceableGroup(false)
            val adaptiveTypeSelection = resolvedValue as HtmlShape

            composer.startReplaceableGroup(511388516)
            val typefaceChanged = composer.changed(typefaceAdapter) or composer.changed(adaptiveTypeSelection)
            var typefaceValue = composer.rememberedValue()
            // Missing span attributes fall back to Normal weight, style value 0 and
            // FontSynthesis2.All. The resolver must be a FontFamilyResolverImpl, or the cast
            // throws.
            if (typefaceChanged || typefaceValue === ComposerDefaults.Empty) {
                val spanStyle = adaptiveTypeSelection.spanStyle
                typefaceValue = (typefaceAdapter as FontFamilyResolverImpl).resolve(
                    spanStyle.fontFamily,
                    spanStyle.fontWeight ?: FontWeight2.Normal,
                    spanStyle.fontStyle?.value ?: 0,
                    spanStyle.fontSynthesis?.value ?: FontSynthesis2.All
                )
                composer.updateRememberedValue(typefaceValue)
            }
            composer.endReplaceableGroup(false)
            val finalTypeface = typefaceValue as State

            // The holder is created only the first time this slot is empty and is then mutated in
            // place, so the layout block created below reads its current fields.
            composer.startReplaceableGroup(-492369756)
            var holderValue = composer.rememberedValue()
            if (holderValue === ComposerDefaults.Empty) {
                holderValue = TextStyleHolder(
                    layoutDirection = direction,
                    density = density,
                    typefaceAdapter = typefaceAdapter,
                    adaptiveTypeSelection = updatedStyle,
                    typeface = finalTypeface.value
                )
                composer.updateRememberedValue(holderValue)
            }
            composer.endReplaceableGroup(false)
            val styleState = holderValue as TextStyleHolder
            val typeface = finalTypeface.value

            // update properties if another configuration is provided
            if (direction != styleState.layoutDirection ||
                density != styleState.density ||
                typefaceAdapter != styleState.typefaceAdapter ||
                adaptiveTypeSelection != styleState.adaptiveTypeSelection ||
                typeface != styleState.typeface
            ) {
                // All five inputs are copied together, so the next comparison sees this
                // composition's values.
                styleState.layoutDirection = direction
                styleState.density = density
                styleState.typefaceAdapter = typefaceAdapter
                styleState.adaptiveTypeSelection = adaptiveTypeSelection
                styleState.typeface = typeface

                // The packed size is recomputed only here, when at least one of the five inputs
                // differs from the stored ones. Case 12 reads it during measurement.
                styleState.nativePaint =
                    TextSizing.measureSize(adaptiveTypeSelection, density, typefaceAdapter)
            }

            // The layout block is a new case 12 instance on every call. It shares the remembered
            // styleState, so it sees the same holder each time.
            val layoutModifier = androidx.compose.ui.layout.a_2.b(
                Modifier2.Companion,
                ComposeSwitchLambda(styleState, 12)
            )
            composer.endReplaceableGroup(false)
            layoutModifier
        }
        14 -> {
            val scope = p1 as AnimatedVisibilityScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // A spacer is emitted first, then the lock icon.
            UiFunctions.spacer(
                composer,
                androidx.compose.foundation.layout.c_2.m(Modifier2.Companion, 1)
            )
            val painter = UiFunctions.painterResource(R.drawable.stripe_setup_link_lock, composer)
            val iconModifier = androidx.compose.foundation.layout.c_2.j(Modifier2.Companion, 8)
            composer.startReplaceableGroup(-695104652)
            // The layer block is remembered per captured State and rebuilt only when that State
            // object changes.
            val blockBottom = captured as State
            val stateChanged = composer.changed(blockBottom)
            var rememberedValue = composer.rememberedValue()
            if (stateChanged || rememberedValue === ComposerDefaults.Empty) {
                rememberedValue = LayerBlockLambda(blockBottom, 11)
                composer.updateRememberedValue(rememberedValue)
            }
            val layerBlock = rememberedValue as Function1<Any?, Unit>
            composer.endReplaceableGroup(false)
            // The layer block is applied to the icon modifier before the image is drawn.
            ImageComposables.Image(
                painter,
                null,
                androidx.compose.ui.graphics.a_2.a(iconModifier, layerBlock),
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                120
            )
            Unit
        }
        else -> {
            // Every caseId outside 0 to 14 reaches this branch, which builds a magnifier modifier.
            val modifier = p1 as Modifier2
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            composer.startReplaceableGroup(1980580247)
            val density = composer.consume(CompositionLocals.LocalDensity) as Density
            composer.startReplaceableGroup(-492369756)
            var sizeValue = composer.rememberedValue()
            // The center state starts from SnapshotPolicy(0L) and is created only once, so later
            // recompositions keep the same state object.
            if (sizeValue === ComposerDefaults.Empty) {
                sizeValue = RuntimeUtils.mutableStateOf(SnapshotPolicy(0L), StatePolicies.never)
                composer.updateRememberedValue(sizeValue)
            }
            composer.endReplaceableGroup(false)
            val magnifierCenter = sizeValue as MutableState
            // magnifierBlock is rebuilt on every call. The density lambda, by contrast, is
            // remembered and rebuilt only when the center state object or the density changes.
            val magnifierBlock = MagnifierLambda(captured as MagnifierHolder, 1, magnifierCenter)
            composer.startReplaceableGroup(511388516)
            val centerChanged = composer.changed(magnifierCenter) or composer.changed(density)
            var platformValue = composer.rememberedValue()
            if (centerChanged || platformValue === ComposerDefaults.Empty) {
                platformValue = DensitySizeLambda(density, magnifierCenter, 2)
                composer.updateRememberedValue(platformValue)
            }
            composer.endReplaceableGroup(false)
            val platformMagnifier = platformValue as Function1<Any?, Any?>
            // Both lambdas reach the composed modifier through one CapturingLambda with case 13.
            // The composed modifier is returned after the outer group closes.
            val magnifierModifier = UiFunctions.composed(
                modifier,
                InspectorInfos.none,
                CapturingLambda(magnifierBlock, 13, platformMagnifier)
            )
            composer.endReplaceableGroup(false)
            magnifierModifier
        }
    }
}
