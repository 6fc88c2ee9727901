/*
 * Builds a column layout node whose modifier combines a click wrapper with the captured padding,
 * then runs the captured content inside it with the column scope. invoke keeps a fixed order: skip
 * check, modifier, two replaceable groups, node creation or reuse, node property updates, content,
 * then a single endGroups call. Every start before the content is paired with that one closing
 * call, so adding or removing a start here means changing the endGroups arguments too.
 */
package app.ui

import app.compose.Applier
import app.compose.ComposeUtils
import app.compose.Composer
import app.compose.SkippableUpdater
import app.foundation.ClickableModifiers
import app.groups.GroupHelpers
import app.lambda.ComposableLambda
import app.layout.Arrangements
import app.layout.ColumnLayout
import app.layout.ColumnScopeInstance
import app.layout.FixedPadding
import app.layout.Padding
import app.materializer.Materializers
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.node.NodeSetters
import kotlin.jvm.internal.Lambda

/**
 * Lays `$content` out in a clickable, padded column.
 */
internal class BoxedContentLambda(
    private val primaryFlag: Boolean, private val secondaryFlag: Boolean,
    private val `$onClick`: Function0<Unit>,
    `$modifier`: FixedPadding,
    `$content`: ComposableLambda,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * The constructor accepts only the narrower FixedPadding and ComposableLambda, but these
     * fields keep them as Padding and Function3, the types invoke uses.
     */
    private val `$modifier`: Padding = `$modifier`
    private val `$content`: Function3<Any?, Any?, Any?, Any?> = `$content`

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val composer = arg1 as Composer
        // The mask 0xb with result 2 means skip when the composer allows it. For example, flags 2
        // or 6 skip, while 3 masks to 3 and draws.
        if (((arg2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The clickable wrapper is built on the empty modifier with both flags and the
            // callback. a_2.i then joins it with the padding, giving one modifier for the node.
            val mod = androidx.compose.foundation.layout.a_2.i(
                ClickableModifiers.clickable(EmptyModifier.INSTANCE, primaryFlag, secondaryFlag, `$onClick`),
                `$modifier`
            )
            composer.startReplaceableGroup(-483455358)
            val measurePolicy = ColumnLayout.measurePolicy(Arrangements.columnArrangement, Alignments.columnAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val nodeFactory = NodeSetters.nodeFactory
            val materialized = Materializers.materializerOf(mod)
            // If the applier is not an Applier, invalidApplier runs and a NullPointerException
            // follows, so no node is ever created in that case.
            if (composer.applier !is Applier) {
                ComposeUtils.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // A new node is built from the factory only while inserting. On recomposition the node
            // already at this position is reused instead.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeUtils.updateNode(NodeSetters.setMeasurePolicy, composer, measurePolicy)
            ComposeUtils.updateNode(NodeSetters.setLocalMap, composer, localMap)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            // The key hash is written on first insertion or when the remembered value differs from
            // it, so an unchanged hash costs no write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                GroupHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            GroupHelpers.startContent(0, materialized, SkippableUpdater(composer), composer, 2058660585)
            // The content runs inside the open node with the column scope as its receiver and 6 as
            // its flags.
            `$content`.invoke(ColumnScopeInstance.INSTANCE, composer, 6)
            GroupHelpers.endGroups(composer, false, true, false, false)
        }
        return Unit
    }
}
