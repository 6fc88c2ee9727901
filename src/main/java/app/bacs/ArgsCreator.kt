/*
 * Rebuilds BacsMandateConfirmationContract.Args from a Parcel for Android's Parcelable machinery.
 */
package app.bacs

import android.os.Parcel
import android.os.Parcelable
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationContract

class ArgsCreator : Parcelable.Creator<BacsMandateConfirmationContract.Args> {
    /**
     * Reads four strings and then an Appearance in a fixed order, which must match the order used
     * when the parcel was written. A null string throws NullPointerException through !!.
     */
    override fun createFromParcel(parcel: Parcel): BacsMandateConfirmationContract.Args {
        return BacsMandateConfirmationContract.Args(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            PaymentSheet.Appearance.CREATOR.createFromParcel(parcel),
        )
    }

    /**
     * Every slot of the returned array starts as null.
     */
    override fun newArray(size: Int): Array<BacsMandateConfirmationContract.Args?> {
        return arrayOfNulls(size)
    }
}
