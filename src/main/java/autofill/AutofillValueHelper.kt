/*
 * Thin pass-through to the platform autofill API: each function reads one property or makes one
 * call on the given ViewStructure or AutofillValue and returns the result unchanged, keeping no
 * state and adding no checks.
 */
package autofill

import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

/**
 * Forwards calls to [AutofillValue] and [ViewStructure] methods.
 */
object AutofillValueHelper {

    fun autofillId(structure: ViewStructure): AutofillId? = structure.autofillId

    fun setAutofillKind(structure: ViewStructure, type: Int) {
        structure.setAutofillType(type)
    }

    fun textValue(value: AutofillValue): CharSequence = value.textValue

    fun isDateValue(value: AutofillValue): Boolean = value.isDate

    fun isListValue(value: AutofillValue): Boolean = value.isList

    fun isTextValue(value: AutofillValue): Boolean = value.isText

    fun isToggleValue(value: AutofillValue): Boolean = value.isToggle

    fun setHints(structure: ViewStructure, hints: Array<String?>) {
        structure.setAutofillHints(hints)
    }

    fun setChildAutofillId(
        structure: ViewStructure,
        parent: AutofillId,
        virtualId: Int
    ) {
        // Marks the structure as a virtual child whose id is virtualId under the parent's
        // AutofillId.
        structure.setAutofillId(parent, virtualId)
    }
}
