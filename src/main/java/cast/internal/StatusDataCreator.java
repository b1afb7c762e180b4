/*
 * Rebuilds a StatusData from a safe-parcel by walking its fields and keeping only field 2, which
 * is read as a string.
 */
package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int read = parcel.readInt();
            // Only the low 16 bits of a field header give the field id. A repeated field 2
            // overwrites the earlier copy, and a missing one leaves null.
            if ((read & 65535) != 2) {
                SafeParcelReader.skipUnknownField(parcel, read);
            } else {
                str = SafeParcelReader.createString(parcel, read);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StatusData(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusData[i];
    }

}
