/*
 * Pass-through to ViewStructure for building child nodes: each function makes a single platform
 * call with its arguments unchanged and keeps no state.
 */
package autofill

import android.view.ViewStructure

/**
 * Forwards calls to [ViewStructure] methods.
 */
object ViewStructureHelper {
    /**
     * Returns the platform's index of the first child slot added, which is the index to pass to
     * newChildStructure.
     */
    fun addChildren(structure: ViewStructure, size: Int) = structure.addChildCount(size)

    fun newChildStructure(structure: ViewStructure, index: Int): ViewStructure? = structure.newChild(index)

    fun setChildDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        coveredLeft: Int,
        coveredTop: Int,
        width: Int,
        height: Int
    ) {
        // coveredLeft and coveredTop fill the platform's scroll-offset slots, between top and
        // width.
        structure.setDimens(
            left,
            top,
            coveredLeft,
            coveredTop,
            width,
            height
        )
    }

    fun setChildIds(structure: ViewStructure, id: Int, packageName: String?, typeName: String?, entryName: String?) {
        structure.setId(
            id,
            packageName,
            typeName,
            entryName
        )
    }
}
