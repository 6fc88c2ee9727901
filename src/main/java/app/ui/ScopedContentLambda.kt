/*
 * One two-argument function type serves several roles chosen by mode, and each role reads its
 * arguments differently. The composable modes take a Composer and change flags, while mode 2 takes
 * a saver scope and a value to save. Mode 4 wraps a new instance in mode 3 so the content runs
 * under a resolved text style. The column mode opens groups and a layout node, runs the content,
 * and closes them with four end calls.
 */
package app.ui

import app.compose.Applier
import app.compose.ComposeUtils
import app.compose.Composer
import app.compose.SkippableUpdater
import app.groups.GroupHelpers
import app.lambda.ComposableLambda
import app.layout.Arrangements
import app.layout.ColumnLayout
import app.material.TextLocals
import app.materializer.Materializers
import app.modifier.Alignments
import app.modifier.EmptyModifier
import app.node.NodeSetters
import app.remember.ComposableLambdas
import app.saveable.SaverScope
import app.text.TextStyle
import app.theme.ThemeAccess
import kotlin.jvm.internal.Lambda

/**
 * Modes 0, 1 and 3 invoke [content] unless the group can be skipped,
 * 2 is a saver transform, 4 provides the resolved text style around mode 3,
 * any other mode lays [content] out in a column.
 */
internal class ScopedContentLambda(private val mode: Int, private val content: Function2<Any?, Any?, Any?>) :
    Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(param1: Any?, param2: Any?): Any? {
        when (mode) {
            0, 1, 3 -> {
                val composer = param1 as Composer
                // The body is skipped only when the flags masked with 0xb equal 2 and the composer
                // can skip. For example, 2 and 6 skip and 3 runs. The content always receives
                // flags 0.
                if (((param2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(composer, 0)
                }
            }
            2 -> {
                val scope = param1 as SaverScope
                // The content's result must be a List; any other type makes this cast throw.
                val result = content.invoke(scope, param2) as List<Any?>
                for (index in 0 until result.size) {
                    val item = result[index]
                    // Every non-null item must be savable by the scope's registry. require throws
                    // IllegalArgumentException at the first one that is not.
                    require(item == null || scope.registry.canBeSaved(item))
                }
                // An empty list gives null. Otherwise a new ArrayList copy is returned, so later
                // changes to the content's own list do not reach the saved value.
                return if (result.isNotEmpty()) ArrayList(result) else null
            }
            4 -> {
                val composer = param1 as Composer
                if (((param2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val textStyleLocal = TextLocals.localTextStyle
                    val values = arrayOf(
                        textStyleLocal.provides(ThemeAccess.resolveTextStyle(composer.consume(textStyleLocal) as TextStyle))
                    )
                    ComposeUtils.provide(
                        values,
                        ComposableLambdas.composableLambda(composer, 734609044, ScopedContentLambda(3, content as ComposableLambda)),
                        composer,
                        56
                    )
                }
            }
            else -> {
                val composer = param1 as Composer
                if (((param2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(-483455358)
                    val modifier = EmptyModifier.INSTANCE
                    val measurePolicy = ColumnLayout.measurePolicy(Arrangements.columnArrangement, Alignments.columnAlignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val nodeFactory = NodeSetters.nodeFactory
                    val materialized = Materializers.materializerOf(modifier)
                    // If the applier is not an Applier, invalidApplier runs and a
                    // NullPointerException follows before any node is started.
                    if (composer.applier !is Applier) {
                        ComposeUtils.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // A node is created only while inserting; otherwise the existing node is
                    // reused.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUtils.updateNode(NodeSetters.setMeasurePolicy, composer, measurePolicy)
                    ComposeUtils.updateNode(NodeSetters.setLocalMap, composer, localMap)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written on insertion or when the remembered value differs
                    // from it.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        GroupHelpers.updateCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    GroupHelpers.startContent(0, materialized, SkippableUpdater(composer), composer, 2058660585)
                    content.invoke(composer, 0)
                    // These four end calls close what was opened above, in reverse order. Their
                    // count and flags must change together with the starts.
                    composer.end(false)
                    composer.end(true)
                    composer.end(false)
                    composer.end(false)
                }
            }
        }
        return Unit
    }
}
