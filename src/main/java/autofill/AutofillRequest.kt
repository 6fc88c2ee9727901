package autofill

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.geometry.Rect

/**
 * The [AutofillRequest] class holds the requested [autofillTypes], an optional [filter]
 * and the [onFill] callback. Each request gets its own [id].
 *
 * @property [autofillTypes] as a [List] of [AutofillType].
 * @property [onFill] to call when view receives autofill input.
 */
@ExperimentalComposeUiApi
class AutofillRequest(
    internal val autofillTypes: List<AutofillType> = emptyList(),
    internal var filter: Rect? = null,
    private val onFill: ((String) -> Unit)?
) {

    /**
     * nextId changes only inside this companion lock, so concurrent constructions get distinct
     * ids. After Int.MAX_VALUE the counter wraps.
     */
    internal val id: Int = synchronized(AutofillRequest) { ++nextId }

    /**
     * The id is ignored, so requests with different ids can be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutofillRequest) return false
        if (autofillTypes != other.autofillTypes) return false
        if (filter != other.filter) return false
        // Compares the callbacks with their own equals, which for distinct lambda objects usually
        // means identity.
        if (onFill != other.onFill) return false
        return true
    }

    override fun hashCode(): Int {
        var result = autofillTypes.hashCode()
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + (onFill?.hashCode() ?: 0)
        return result
    }

    companion object {
        private var nextId = 0
    }
}
