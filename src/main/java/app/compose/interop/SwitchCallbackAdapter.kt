package app.compose.interop

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.snapshots.ReadonlySnapshot
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.nextSnapshotId
import androidx.compose.runtime.snapshots.openSnapshots
import androidx.viewbinding.ViewBinding
import app.helpers.UiHelpers
import app.matching.TextMatch
import app.paymentui.result.SheetResult
import app.paymentui.sheet.PaymentMethodAction
import app.paymentui.sheet.PaymentMethodEvent
import app.paymentui.sheet.ResultAction
import app.paymentui.sheet.SelectionAction
import app.paymentui.sheet.ValuesAction
import app.paymentui.values.SheetValues
import app.support.PackedSize
import app.text.PaymentSheetScope
import app.text.ScopedCallback
import app.ui.internal.InternalBox
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentsheet.model.PaymentSelection

/**
 * Multi-purpose function adapter. The active role is selected by [kind]:
 *
 * - [0, 1] — read a [ViewBinding] from view tag 2131362043 and hand it to [callback]
 * - [2..6] — wrap the argument into an action and hand it to [callback]
 * - [7] — return the text of the callback's result
 * - [8, 9] — create a snapshot from the invalid set
 * - [10] — hand the result's data intent, if any, to [callback]
 * - [11..14] — map one half of a packed pair of ints through [callback]
 * - [15] — pass the number as a long
 * - [16] — record [callback] on the receiver under "offset"
 * - otherwise — bind [callback] to a scope
 */
class SwitchCallbackAdapter(
    val kind: Int,
    val callback: (Any?) -> Any?,
) : (Any?) -> Any? {

    /**
     * Each branch casts o without checking, so a value of the wrong type for kind throws
     * ClassCastException. Kinds 0 to 6, 10 and 16 always return Unit and drop the callback's
     * result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (kind) {
        // The view carries its ViewBinding on tag 2131362043.
        0, 1 -> {
            // A missing tag or a tag that is not a ViewBinding makes this cast throw, and the
            // callback then never runs.
            val binding = (o as View).getTag(2131362043) as ViewBinding
            callback(binding)
            Unit
        }

        2 -> {
            callback(ValuesAction(o as SheetValues))
            Unit
        }

        3 -> {
            // A null result is allowed here and in kind 4. Kinds 2, 5 and 6 reject null.
            callback(ResultAction(o as SheetResult?))
            Unit
        }

        4 -> {
            callback(SelectionAction(o as PaymentSelection?))
            Unit
        }

        5 -> {
            callback(PaymentMethodAction(o as PaymentMethod))
            Unit
        }

        6 -> {
            callback(PaymentMethodEvent(o as PaymentMethod))
            Unit
        }

        // The callback's result is turned into text, and a null result becomes the string "null".
        7 -> callback(o as TextMatch).toString()

        // Read-only snapshot tagged with a fresh id
        8 -> ReadonlySnapshot(
            synchronized(lock) { nextSnapshotId++ },
            o as SnapshotIdSet,
            callback as (Any) -> Unit,
        )

        // Snapshot created by the callback, registered as open
        9 -> (callback(o as SnapshotIdSet) as Snapshot).also { snapshot ->
            synchronized(lock) { openSnapshots = openSnapshots.set(snapshot.id) }
        }

        // With no data intent, the callback is not called at all.
        10 -> {
            (o as ActivityResult).data?.let { callback(it) }
            Unit
        }

        // Map the high int through the callback, keep the low int
        11 -> PackedSize(
            UiHelpers.packInts(
                (callback(((o as PackedSize).packedValue shr 32).toInt()) as Number).toInt(),
                (o.packedValue and 0xFFFFFFFFL).toInt(),
            ),
        )

        // Keep the high int, map the low int through the callback
        12 -> PackedSize(
            UiHelpers.packInts(
                ((o as PackedSize).packedValue shr 32).toInt(),
                (callback((o.packedValue and 0xFFFFFFFFL).toInt()) as Number).toInt(),
            ),
        )

        // Gives the same result as kind 11. A non-integral callback result is truncated by
        // toInt(), so 2.7 becomes 2.
        13 -> PackedSize(
            UiHelpers.packInts(
                (callback(((o as PackedSize).packedValue shr 32).toInt()) as Number).toInt(),
                (o.packedValue and 0xFFFFFFFFL).toInt(),
            ),
        )

        // Gives the same result as kind 12. Only the callback's result is truncated to Int; the
        // kept half passes through unchanged.
        14 -> PackedSize(
            UiHelpers.packInts(
                ((o as PackedSize).packedValue shr 32).toInt(),
                (callback((o.packedValue and 0xFFFFFFFFL).toInt()) as Number).toInt(),
            ),
        )

        // Any Number is converted to Long before the call, so 3.9 arrives as 3.
        15 -> callback((o as Number).toLong())

        // The callback itself is the key and "offset" is the value.
        16 -> {
            (o as InternalBox).entries.put(callback, "offset")
            Unit
        }

        else -> ScopedCallback(o as PaymentSheetScope, callback)
    }
}
