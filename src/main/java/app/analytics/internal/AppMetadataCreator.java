/*
 * Rebuilds a zzo from a Parcel written in the safe-parcel layout. The object header gives the
 * position where the payload ends, and each field is then read by its numeric id into a local that
 * starts with a default. Fields may arrive in any order, and absent ones keep their defaults.
 * After the loop the reader checks that it stopped exactly on the end position, and every local is
 * passed to the zzo constructor in ascending id order.
 */
package app.analytics.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;

public final class AppMetadataCreator implements Parcelable.Creator {
    /**
     * Reads only from the current data position up to the end offset in the header, so the parcel
     * must be positioned at the start of this object's header when called.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String stringField2 = null;
        String stringField25 = null;
        String stringField12 = null;
        String stringField8 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField3 = null;
        // validateObjectHeader reads this object's header and returns the absolute position where
        // its payload ends; the loop below stops there.
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        long longField6 = 0;
        long longField7 = 0;
        long longField13 = 0;
        long longField14 = 0;
        long longField22 = 0;
        long longField29 = 0;
        long longField34 = 0;
        Boolean booleanObjectField21 = null;
        ArrayList<String> listField23 = null;
        String stringField19 = null;
        String stringField24 = null;
        String stringField27 = null;
        // Ids 9 and 16 default to true, so an absent field reads as true rather than false.
        boolean booleanField9 = true;
        boolean booleanField16 = true;
        boolean booleanField10 = false;
        boolean booleanField18 = false;
        boolean booleanField28 = false;
        int intField15 = 0;
        // Default for id 11 when it is absent; the value equals Integer.MIN_VALUE widened to long.
        long longField11 = -2147483648L;
        // Overrides the null set above, so ids 25, 26 and 31 default to an empty string, not null,
        // while id 30 defaults to 100.
        stringField25 = "";
        String stringField26 = "";
        String stringField31 = "";
        int intField30 = 100;
        int intField32 = 0;
        // Each pass consumes one field: readHeader advances past the header and the typed reader
        // advances past the payload. If an id repeats, the later value overwrites the earlier one.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 6:
                    longField6 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 7:
                    longField7 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 9:
                    booleanField9 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 10:
                    booleanField10 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 11:
                    longField11 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 13:
                    longField13 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 14:
                    longField14 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 15:
                    intField15 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 16:
                    booleanField16 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 18:
                    booleanField18 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 19:
                    stringField19 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 21:
                    booleanObjectField21 = SafeParcelReader.readBooleanObject(parcel, readHeader);
                    break;
                case 22:
                    longField22 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 23:
                    listField23 = SafeParcelReader.createStringList(parcel, readHeader);
                    break;
                case 24:
                    stringField24 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 25:
                    stringField25 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 26:
                    stringField26 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 27:
                    stringField27 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 28:
                    booleanField28 = SafeParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 29:
                    longField29 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                case 30:
                    intField30 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 31:
                    stringField31 = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 32:
                    intField32 = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 34:
                    longField34 = SafeParcelReader.readLong(parcel, readHeader);
                    break;
                // Ids without a case, such as 1, 17, 20 and 33, are skipped by the size in their
                // header, so extra fields do not throw off later reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Throws if reading ended anywhere other than the header's end position, for example when
        // a field's declared size ran past it.
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Arguments follow field ids 2, 3, 4 and onward to 32 and 34, not the order the locals are
        // declared in. Inserting or swapping one would shift every later value into the wrong
        // constructor parameter.
        return new zzo(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, booleanField9, booleanField10, longField11, stringField12, longField13, longField14, intField15, booleanField16, booleanField18, stringField19, booleanObjectField21, longField22, listField23, stringField24, stringField25, stringField26, stringField27, booleanField28, longField29, intField30, stringField31, intField32, longField34);
    }

    /**
     * Allocates a zzo array of the requested size, with every slot null.
     */
    @Override
    public final Object[] newArray(int size) {
        return new zzo[size];
    }
}
