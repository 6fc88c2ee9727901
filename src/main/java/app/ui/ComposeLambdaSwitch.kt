/*
 * Implements one three-argument lambda class whose behaviour depends on `caseId`, so four
 * different Compose pieces share the same four captured values. Case 0 forwards to
 * `AnimatedContent`. Case 1 emits a column holding a title, a surface with payment options and an
 * optional error row. Case 2 draws a saved payment method row. Every other id builds and returns a
 * clickable `Modifier`. Each branch casts `state`, `args` and `callback` to different types, so
 * the constructor's values must match the id chosen.
 */
package app.ui

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.layout.fill
import app.options.PaymentOptionsHolder
import app.selection.PaymentSelection
import app.theme.appColors
import app.ui.buttons.SavedPaymentMethodRowButton
import app.ui.internal.SectionState
import app.ui.payment.PaymentAmount
import app.ui.saved.PaymentMethodClickHandler
import app.ui.saved.PaymentUiState
import app.ui.saved.SavedPaymentMethodCallbacks
import app.ui.widgets.ErrorMessage
import app.ui.widgets.SurfaceLayout
import com.stripe.android.model.PaymentMethod
import kotlin.jvm.internal.Lambda

/**
 * The four captured values are untyped, and only the branch picked by `caseId` gives them meaning;
 * a mismatch fails with a cast exception at invocation time.
 */
class ComposeLambdaSwitch(
    val state: Any?,
    val args: Any?,
    val enabled: Boolean,
    val callback: Any?,
    val caseId: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes `enabled` first and stores exactly the same fields as the primary constructor.
     */
    constructor(enabled: Boolean, state: Any?, args: Any?, callback: Any?, caseId: Int) :
        this(state, args, enabled, callback, caseId)

    /**
     * `composer` and `changed` are cast inside each branch; `scope` is never read by any branch.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = composer as Composer
                val changedFlags = (changed as Number).toInt()
                // When the masked flags equal 16 and the composer reports skipping, the previous
                // output is kept and nothing is emitted again.
                if ((changedFlags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    AnimatedContent(
                        state as String?,
                        args as AnimationState?,
                        enabled,
                        callback as Function0<Unit>?,
                        composer,
                        0,
                    )
                }
                return Unit
            }

            1 -> {
                val composer = composer as Composer
                // The header gets 20dp on the start, top and end and no bottom padding, so the
                // content below sits directly under it.
                val outerPadding = 20.dp
                val noPadding = 0.dp
                val headerModifier = Modifier.padding(outerPadding, outerPadding, outerPadding, noPadding)

                // Column: title, payment options card and an optional error row
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = composer.compoundKeyHash
                val columnLocals = composer.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val columnContent = materializerOf(headerModifier)
                // Checked once and reused for the nested row, because both nodes are inserted
                // through the same applier.
                val hasValidApplier = composer.applier is Applier<*>
                if (!hasValidApplier) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // A new node is created only on first insertion; on recomposition the existing
                // node is reused and only updated.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                // The key hash is written to the node only when inserting or when the stored hash
                // differs, which avoids redundant node updates.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    composer.updateRememberedValue(columnKeyHash)
                    composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
                }
                // Applies the materialized header modifier to the node before its children are
                // emitted.
                columnContent.invoke(SkippableUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                // The title text comes from a string resource and is styled with the theme's body1
                // and the app text colour.
                val title = stringResource(2131952642, composer)
                val titleStyle = MaterialTheme.typography(composer).body1
                Text(
                    title, null, appColors(composer).textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, titleStyle, composer, 0, 0, 65530,
                )

                val verticalPadding = 8.dp
                // Gives 8dp above and below and no horizontal padding, then passes the modifier
                // through `fill` with argument 1.
                val footerModifier = fill(Modifier.padding(noPadding, verticalPadding, noPadding, verticalPadding), 1)
                // In this branch `callback` holds the options holder and `args` the section state;
                // both go into the remembered composable lambda for the surface content.
                val optionsHolder = callback as PaymentOptionsHolder?
                val sectionState = args as SectionState?
                SurfaceLayout(
                    footerModifier,
                    null,
                    false,
                    0L,
                    null,
                    composableLambda(composer, 408385964, true, PaymentOptions(sectionState, enabled, optionsHolder, 0)),
                    composer,
                    196614,
                    30,
                )

                // Reading `value` during composition registers a read, so a change to the amount
                // recomposes this branch.
                val amount = (state as State<*>).value as PaymentAmount?
                val amountValue: Number? = amount?.messageRes
                // The optional row has its own group, so the slot layout stays the same whether or
                // not the error is shown; with a null `messageRes` the group stays empty.
                composer.startReplaceableGroup(-135321359)
                if (amountValue != null) {
                    val messageId = amountValue.toInt()

                    // Row holding the error message
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowContent = materializerOf(Modifier)
                    if (!hasValidApplier) {
                        invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    rowContent.invoke(SkippableUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // The row's only child shows the localized message for the amount's resource
                    // id.
                    ErrorMessage(stringResource(messageId, composer), composer, 0)
                    // Closes the row content, the row node, the row's node group and the row
                    // group, in reverse order of opening.
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                }
                // Closes the optional group, then the column content, the column node, its node
                // group and the outer column group.
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                return Unit
            }

            2 -> {
                val composer = composer as Composer
                val changedFlags = (changed as Number).toInt()
                if ((changedFlags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Both `isSelected` and `isProcessing` come from the same observed UI state,
                    // so a change to either recomposes the row.
                    val paymentUiState = args as State<*>
                    val selectedCard = (paymentUiState.value as PaymentUiState).isSelected
                    // `state` must be a `PaymentSelection` here; the same object is also passed
                    // unchanged to the row button.
                    val selectedPaymentMethod = (state as PaymentSelection).isAvailable()
                    val isProcessing = (paymentUiState.value as PaymentUiState).isProcessing
                    val lambdaHolder = callback as SavedPaymentMethodCallbacks?
                    val clickLambda = PaymentMethodClickHandler(lambdaHolder, 0)
                    val longClickLambda = PaymentMethodClickHandler(lambdaHolder, 1)
                    SavedPaymentMethodRowButton(
                        enabled,
                        selectedCard,
                        selectedPaymentMethod,
                        isProcessing,
                        state,
                        clickLambda,
                        longClickLambda,
                        composer,
                        PaymentMethod.`$stable` shl 12,
                    )
                }
                return Unit
            }

            else -> {
                val composer = composer as Composer
                // Any id other than 0, 1 or 2 ends up here, and this is the only branch whose
                // result is not `Unit`.
                composer.startReplaceableGroup(-756081143)
                val indication = composer.consume(LocalIndication)
                composer.startReplaceableGroup(-492369756)
                // On first composition the slot holds `Composer.Empty`, so a new interaction
                // source is created and stored; later recompositions get the same instance back,
                // which keeps press state.
                var interactionSource = composer.rememberedValue()
                if (interactionSource === Composer.Empty) {
                    interactionSource = MutableInteractionSource()
                    composer.updateRememberedValue(interactionSource)
                }
                composer.endReplaceableGroup()
                // Unlike the other branches, `callback` must be non-null here because it is cast
                // to a non-null function type.
                val clickableModifier = Modifier.clickable(
                    interactionSource as MutableInteractionSource,
                    indication,
                    enabled,
                    state as String?,
                    args as Role?,
                    callback as Function0<Unit>,
                )
                composer.endReplaceableGroup()
                return clickableModifier
            }
        }
    }
}
