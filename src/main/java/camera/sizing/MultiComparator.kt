/*
 * Compares two items under one of several orderings picked by kind, reading target as the data
 * that ordering needs. Neither target nor the items are checked when the comparator is built, so a
 * mismatch between kind, target and the items shows up as a ClassCastException on the first
 * compare.
 */
package camera.sizing

import android.graphics.Rect
import android.media.MediaCodec
import android.util.Size
import app.ranking.ItemRanker
import camera.core.Preview
import camera.impl.SurfaceConfig
import kotlin.math.abs

class MultiComparator(
    private val target: Any,
    /**
     *   - 0: orders [SurfaceConfig]s by the container class of their surface, target is a [SurfaceSorter]
     *   - 1: orders [Size]s by their distance to the target [Rect]
     *   - 2: orders items by descending rank of the target [ItemRanker]
     *   - else: compares by each selector of the target array in turn
     */
    private val kind: Int
) : Comparator<Any> {

    override fun compare(o1: Any, o2: Any): Int {
         return when (kind) {
             0 -> {
                 targetAs<SurfaceSorter>()
                 val s1 = (o1 as SurfaceConfig).getSurface().containerClass
                 val s2 = (o2 as SurfaceConfig).getSurface().containerClass
                 // Ranks Preview surfaces 0, MediaCodec 2 and any other class 1, so an ascending
                 // sort puts previews first and encoders last.
                 val d1 = if (s1 == MediaCodec::class.java) {
                     2
                 } else if (s1 == Preview::class.java) {
                     0
                 } else {
                     1
                 }
                 val d2 = if (s2 == MediaCodec::class.java) {
                     2
                 } else if (s2 == Preview::class.java) {
                     0
                 } else {
                     1
                 }
                 d1 - d2
             }
             1 -> {
                 val rect = target as Rect
                 val size1 = o1 as Size
                 val size2 = o2 as Size
                 // Manhattan distance to the target; for a 1920x1080 rect, 1280x720 scores
                 // 640+360=1000 and 1920x1088 scores 8, so the nearer size sorts first.
                 val d1 = abs(size1.width - rect.width()) + abs(size1.height - rect.height())
                 val d2 = abs(size2.width - rect.width()) + abs(size2.height - rect.height())
                 d1 - d2
             }
             2 -> {
                 // The operands are swapped so that higher ranks sort first.
                 targetAs<ItemRanker>().rankOf(o2) - targetAs<ItemRanker>().rankOf(o1)
             }
             else -> {
                 val functions = target as Array<(Any) -> Comparable<*>?>
                 for (function in functions) {
                     // compareValues puts null before any non-null value; later selectors only
                     // break ties left by earlier ones.
                     val result = compareValues(function(o1), function(o2))
                     if (result != 0) return result
                 }
                 0
             }
         }
    }

    private inline fun <reified T> targetAs() = target as T
}
