package cast.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = e.h.a.b.d.s.e_2.R(parcel);
        // Stays null if field 2 is absent.
        String str = null;
        while (parcel.dataPosition() < end) {
            int read = parcel.readInt();
            // The low 16 bits of each header are the field id; only field 2 is read, all others
            // are skipped.
            if ((read & 65535) != 2) {
                e.h.a.b.d.s.e_2.P(parcel, read);
            } else {
                str = e.h.a.b.d.s.e_2.s(parcel, read);
            }
        }
        e.h.a.b.d.s.e_2.w(parcel, end);
        return new StatusData(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StatusData[i];
    }

}
