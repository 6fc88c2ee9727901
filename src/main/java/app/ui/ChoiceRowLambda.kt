/*
 * Draws a choice row either as a single button (mode 0) or as a padded box that nests that button
 * (any other mode). The box path builds a second ChoiceRowLambda in mode 0 as its inner content.
 * Both paths first check the change flags and skip when allowed. The box path creates or reuses a
 * layout node and sets its measure policy, locals and key hash. It then provides a local flag of
 * false around the inner button, draws an indicator only when primaryFlag is set, and closes the
 * groups it opened.
 */
package app.ui

import app.compose.Applier
import app.compose.ComposeUtils
import app.compose.Composer
import app.compose.SkippableUpdater
import app.foundation.Buttons
import app.groups.GroupHelpers
import app.layout.BoxLayout
import app.material.ColorScheme
import app.material.ColorSchemes
import app.material.MaterialLocals
import app.materializer.Materializers
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.node.NodeSetters
import app.progress.Indicators
import app.remember.ComposableLambdas
import app.shape.Shapes
import app.theme.ThemeAccess
import kotlin.jvm.internal.Lambda

/**
 * Mode 0 draws the inner button; any other mode draws a padded box that hosts
 * mode 0 and, when [primaryFlag] is set, an indicator.
 */
internal class ChoiceRowLambda(
    private val primaryFlag: Boolean,
    private val `$checked`: Boolean,
    private val `$onCheckedChange`: Function0<Unit>,
    private val mode: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // boxScope is read before the mode check because both paths align through it: the button
        // in mode 0 and the indicator in the box path.
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val composer = arg1 as Composer
        if (mode == 0) {
            // The body is skipped only when the flags masked with 0xb equal 2 and the composer can
            // skip. For example, flags 2 skip and flags 3 draw.
            if (((arg2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val align = boxScope.a(Alignments.buttonAlignment)
                val shapes = ThemeAccess.shapes(composer)
                val shape = Shapes.rounded(shapes.cornerRadius)
                // The button is enabled only when primaryFlag is true and $checked is false. For
                // the nested instance built below, that means the outer $checked is true and the
                // outer primaryFlag is false.
                val enabled = primaryFlag && !`$checked`
                Buttons.button(
                    `$onCheckedChange`,
                    align,
                    enabled,
                    shape,
                    null,
                    null,
                    ButtonContents.content,
                    composer,
                    805306368,
                    472
                )
            }
        } else {
            if (((arg2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The same spacing value feeds both padding calls, so changing it moves every 8 at
                // once.
                val weightMod = androidx.compose.foundation.layout.c_2.e(EmptyModifier.INSTANCE, 1.0f)
                val spacing = 8f
                val padded = androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.layout.a_2.n(
                        weightMod,
                        spacing,
                        0.0f,
                        spacing,
                        0.0f,
                        10
                    ),
                    0,
                    spacing
                )
                // Opens two replaceable groups with fixed keys. They stay open across the inner
                // button and indicator and are closed by endGroups and the end call at the bottom,
                // so the starts and closes must stay matched.
                composer.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayout.measurePolicy(Alignments.boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val nodeFactory = NodeSetters.nodeFactory
                val materialized = Materializers.materializerOf(padded)
                // If the applier is not an Applier, invalidApplier runs and a NullPointerException
                // is thrown before any node is started.
                if (composer.applier !is Applier) {
                    ComposeUtils.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // A node is created from the factory only on insertion; otherwise the existing one
                // at this position is reused.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeUtils.updateNode(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                ComposeUtils.updateNode(NodeSetters.setLocalMap, composer, localMap)
                val setKeyHash = NodeSetters.setCompositeKeyHash
                // The key hash is written when inserting or when the remembered value no longer
                // equals it.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    GroupHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                GroupHelpers.startContent(0, materialized, SkippableUpdater(composer), composer, 2058660585)
                // The inner lambda gets the two flags in swapped order.
                ComposeUtils.provide(
                    arrayOf(MaterialLocals.flagLocal.provides(false)),
                    ComposableLambdas.composableLambda(
                        composer,
                        649323835,
                        ChoiceRowLambda(`$checked`, primaryFlag, `$onCheckedChange`, 0)
                    ),
                    composer,
                    56
                )
                // The indicator gets its own replaceable group, which is opened whether or not
                // primaryFlag is set, so the group layout stays the same in both cases.
                composer.startReplaceableGroup(32811990)
                if (primaryFlag) {
                    // The accent color comes from the color scheme current at this point in
                    // composition.
                    val theme = composer.consume(ColorSchemes.localColorScheme) as ColorScheme
                    Indicators.draw(boxScope.a(Alignments.indicatorAlignment), theme.accentColor(), composer, 0, 0)
                }
                // These calls close, after the indicator, the groups and node opened above; their
                // flags must keep matching those starts.
                GroupHelpers.endGroups(composer, false, false, true, false)
                composer.end(false)
            }
        }
        return Unit
    }
}
