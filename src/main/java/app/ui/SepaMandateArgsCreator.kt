/*
 * Rebuilds `SepaMandateContract.Args` from a parcel by reading a single string.
 */
package app.ui

import android.os.Parcel
import android.os.Parcelable
import com.stripe.android.paymentsheet.ui.SepaMandateContract

class SepaMandateArgsCreator : Parcelable.Creator<SepaMandateContract.Args> {
    /**
     * The string read is the only field written for the args.
     */
    override fun createFromParcel(parcel: Parcel): SepaMandateContract.Args =
        SepaMandateContract.Args(parcel.readString())

    /**
     * Returns an array of nulls of the requested size.
     */
    override fun newArray(size: Int): Array<SepaMandateContract.Args?> = arrayOfNulls(size)
}
