/*
 * Packs four composable call sites into one two-argument function type. Each public constructor
 * fixes kind and stores its arguments in the shared first, second, third and changed fields, and
 * invoke casts them back according to kind. Kind 0, kind 2 and the fallback branch, which handles
 * the kind 3 instances built by the modifier and interaction-source constructor, forward the
 * stored values to themed content, a screen or a selection control. Before forwarding, these
 * branches set bit 0 of changed and pass it through updateChangedFlags. Kind 1 builds a
 * selectable, full-width, test-tagged column node by node and draws a fixed-size icon in it,
 * tinted when a tint is given.
 */
package ui.payment

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import app.actions.ScreenActions
import app.compose.Applier
import app.compose.ComposeUtils
import app.compose.Composer
import app.compose.ComposerDefaults
import app.compose.NodeUpdater
import app.graphics.Color
import app.graphics.ColorFilter
import app.graphics.ColorFilters
import app.image.Images
import app.interaction.InteractionSource
import app.lambda.ComposableLambda
import app.layout.Arrangements
import app.layout.ColumnLayout
import app.modifier.Materializers
import app.node.ComposeNodes
import app.platform.TestTags
import app.resources.Painters
import app.scale.ContentScales
import app.screen.ScreenComposables
import app.selection.SelectionModifiers
import app.state.ScreenState
import app.support.LayoutHelpers
import app.text.PollingComposables
import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.Modifier
import ui.scaffold.AppearanceSpec
import ui.scaffold.ControlColors
import ui.scaffold.SelectionControls

/**
 * Shared storage: what first, second, third and changed hold depends on kind, so the casts in
 * invoke only succeed for values placed there by the matching public constructor.
 */
class PaymentSheetLambda private constructor(
    val kind: Int,
    val first: Any?,
    val flag1: Boolean,
    val flag2: Boolean,
    val second: Any?,
    val third: Any?,
    val changed: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Kind 0 stores context in first, appearance in second and content in third.
     */
    constructor(
        context: Context,
        flag1: Boolean,
        flag2: Boolean,
        appearance: AppearanceSpec,
        content: ComposableLambda,
        changed: Int,
    ) : this(0, context, flag1, flag2, appearance, content, changed)

    // For this kind [changed] carries the icon resource and [third] the optional tint.
    constructor(
        label: String,
        flag1: Boolean,
        flag2: Boolean,
        onClick: () -> Any?,
        iconRes: Int,
        tint: Color?,
    ) : this(1, label, flag1, flag2, onClick, tint, iconRes)

    /**
     * Uses kind 3, which invoke handles in its fallback branch; the modifier goes in first, the
     * interaction source in second and the colors in third.
     */
    constructor(
        flag1: Boolean,
        modifier: Modifier,
        flag2: Boolean,
        interactionSource: InteractionSource,
        colors: ControlColors,
        changed: Int,
    ) : this(3, modifier, flag1, flag2, interactionSource, colors, changed)

    /**
     * Kind 2 keeps state, actions and modifier in first, second and third, an order that differs
     * from the order of the parameters.
     */
    constructor(
        flag1: Boolean,
        flag2: Boolean,
        state: ScreenState,
        actions: ScreenActions,
        modifier: Modifier,
        changed: Int,
    ) : this(2, state, flag1, flag2, actions, modifier, changed)

    /**
     * p1 must be a Composer; only kind 1 reads p2, and it reads it as a Number.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val h = p1 as Composer
                // Bit 0 is set before updating: for example, changed = 4 reaches
                // updateChangedFlags as 5.
                val i = ComposeUtils.updateChangedFlags(1 or changed)
                PollingComposables.themedContent(
                    first as Context,
                    flag1,
                    flag2,
                    second as AppearanceSpec,
                    third as ComposableLambda,
                    h,
                    i
                )
            }

            1 -> {
                val h = p1 as Composer
                // Skips the whole card when p2 masked with 0xb equals 2 while the composer is
                // skipping.
                if (((p2 as Number).toInt() and 0xb) == 2 && h.isSkipping()) {
                    h.skipToGroupEnding()
                } else {
                    ComposerDefaults.marker
                    val arrangement = Arrangements.top
                    val alignment = Alignments.start
                    val base = EmptyModifier.instance
                    // The card is full width and tagged with the label appended to a fixed prefix
                    // (label "visa" gives SAVED_PAYMENT_METHOD_CARD_TEST_TAG_visa), then made
                    // selectable with both flags and the click callback stored in second.
                    val modifier = SelectionModifiers.selectable(
                        TestTags.testTag(base.fillMaxWidth(), "SAVED_PAYMENT_METHOD_CARD_TEST_TAG_" + (first as String)),
                        flag1,
                        flag2,
                        second as () -> Any?
                    )
                    // Column layout written out node by node
                    h.startReplaceableGroup(-483455358)
                    // The measure policy comes from the top arrangement and start alignment chosen
                    // above.
                    val measurePolicy = ColumnLayout.measurePolicy(arrangement, alignment, h)
                    h.startReplaceableGroup(-1323940314)
                    // The key hash and local map are captured before the node starts so they can
                    // be written into it below.
                    val keyHash = h.compoundKeyHash
                    val localMap = h.currentLocalMap()
                    val factory = ComposeNodes.factory
                    val materializer = Materializers.materializerOf(modifier)
                    // Aborts with an exception if the composer's applier is not an Applier, before
                    // any node is started.
                    if (h.applier !is Applier) {
                        ComposeUtils.invalidApplier()
                        throw NullPointerException()
                    }
                    h.startNode()
                    // Creates a new layout node while inserting; on recomposition the existing
                    // node is reused instead.
                    if (h.inserting) {
                        h.createNode(factory)
                    } else {
                        h.useNode()
                    }
                    ComposeUtils.setNodeValue(ComposeNodes.setMeasurePolicy, h, measurePolicy)
                    ComposeUtils.setNodeValue(ComposeNodes.setLocalMap, h, localMap)
                    val setKeyHash = ComposeNodes.setCompoundKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs from it.
                    if (h.inserting || h.rememberedValue() != keyHash) {
                        LayoutHelpers.updateCompoundKeyHash(keyHash, h, keyHash, setKeyHash)
                    }
                    // Applies the materialized modifier to the node before the icon is emitted as
                    // its child.
                    LayoutHelpers.applyMaterializer(0, materializer, NodeUpdater(h), h, 2058660585)
                    // Loads the painter on each composition from the resource id held in changed.
                    val icon = Painters.painterResource(changed, h)
                    // A null tint gives no color filter; otherwise the tint's value builds a tint
                    // filter.
                    val tint = third as Color?
                    val colorFilter = if (tint != null) ColorFilters.tint(ColorFilter.factory, tint.value) else null
                    val iconHeight = 40f
                    ContentScales.fit
                    // Draws the icon 56 wide and 40 high with no content description.
                    Images.Image(
                        icon,
                        null,
                        base.height(iconHeight).width(56f),
                        null,
                        null,
                        0.0f,
                        colorFilter,
                        h,
                        440,
                        56
                    )
                    // Ends the column, so it must stay paired with the groups and node opened
                    // earlier in this branch.
                    LayoutHelpers.endColumn(h, false, true, false, false)
                }
            }

            2 -> {
                val h = p1 as Composer
                // Passes the flags first, following the parameter order of Screen rather than the
                // order of the fields.
                val i = ComposeUtils.updateChangedFlags(1 or changed)
                ScreenComposables.Screen(
                    flag1,
                    flag2,
                    first as ScreenState,
                    second as ScreenActions,
                    third as Modifier,
                    h,
                    i
                )
            }

            else -> {
                val h = p1 as Composer
                // Handles kind 3 by passing the stored modifier, interaction source and colors to
                // the selection control.
                val i = ComposeUtils.updateChangedFlags(1 or changed)
                SelectionControls.Control(
                    flag1,
                    first as Modifier,
                    flag2,
                    second as InteractionSource,
                    third as ControlColors,
                    h,
                    i
                )
            }
        }
    }
}
