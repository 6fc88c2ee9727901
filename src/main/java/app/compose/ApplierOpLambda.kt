/*
 * Packages a removal of count nodes starting at index as a three-argument callback that ignores
 * its slot writer and remember manager.
 */
package app.compose

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class ApplierOpLambda(
    val index: Int,
    val count: Int
) : Lambda<Unit>(3), Function3<Applier<Any?>, SlotWriter, RememberManager, Unit> {
    override fun invoke(applier: Applier<Any?>, slots: SlotWriter, rememberManager: RememberManager) {
        applier.remove(index, count)
    }
}
