/*
 * Measures a Parcelable's byte size by writing it into a pooled Parcel and reading dataSize.
 */
package com.privovik.debugtoolarge

import android.os.Parcel
import android.os.Parcelable

object TransactionTooLargeTool {
    /**
     * Measure the size of the parcelable in bytes
     */
    @JvmStatic
    fun measureParcelSize(state: Parcelable): Int {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(state, 0)
            return parcel.dataSize()
        } finally {
            // Runs even if writing throws, so the pooled Parcel is always returned.
            parcel.recycle()
        }
    }
}
