/*
 * Rebuilds AfterpayClearpayTextSpec objects from a Parcel for Android's Parcelable mechanism.
 */
package app.ui.widgets

import android.os.Parcel
import android.os.Parcelable
import com.stripe.android.ui.core.elements.AfterpayClearpayTextSpec
import com.stripe.android.uicore.elements.IdentifierSpec

class AfterpayClearpayTextSpecCreator : Parcelable.Creator<AfterpayClearpayTextSpec> {
    override fun createFromParcel(parcel: Parcel): AfterpayClearpayTextSpec {
        // Reads one IdentifierSpec using the spec class's class loader, so the parcelled type can
        // be resolved.
        return AfterpayClearpayTextSpec(
            parcel.readParcelable<IdentifierSpec>(AfterpayClearpayTextSpec::class.java.classLoader)
        )
    }

    override fun newArray(size: Int): Array<AfterpayClearpayTextSpec?> {
        // Slots start as null for the caller to fill.
        return arrayOfNulls(size)
    }
}
