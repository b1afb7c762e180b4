// Stand-in for SublimePicker's SublimeOptions: which picker to show and its start date, time and date range.
// The one-letter fields are the names some callers set directly; the setters write the same fields.
package com.appeaser.sublimepickerlibrary.helpers;

import android.os.Parcel;
import android.os.Parcelable;

public class SublimeOptions implements Parcelable {
    public static final int ACTIVATE_DATE_PICKER = 1;
    public static final int ACTIVATE_TIME_PICKER = 2;
    public static final int ACTIVATE_RECURRENCE_PICKER = 4;

    public enum Picker { DATE_PICKER, TIME_PICKER, REPEAT_OPTION_PICKER, INVALID }

    /** Picker shown first. */
    public Picker P = Picker.DATE_PICKER;
    /** ACTIVATE_* flags. */
    public int displayOptions = ACTIVATE_DATE_PICKER;
    /** Hour, minute, 24-hour clock. */
    public int p = -1;
    public int q = -1;
    public boolean N;
    /** Year, month (0-based), day of month. */
    public int e = -1;
    public int k = -1;
    public int n = -1;
    /** Earliest and latest selectable date in millis; Long.MIN_VALUE means none. */
    public long x = Long.MIN_VALUE;
    public long y = Long.MIN_VALUE;

    public SublimeOptions() {
    }

    public SublimeOptions setPickerToShow(Picker picker) {
        P = picker;
        return this;
    }

    public Picker getPickerToShow() {
        return P;
    }

    /**
     * Any int is stored as given, while the library's setter throws IllegalArgumentException when
     * bits other than the ACTIVATE_* flags are set.
     */
    public SublimeOptions setDisplayOptions(int displayOptions) {
        this.displayOptions = displayOptions;
        return this;
    }

    public SublimeOptions setTimeParams(int hourOfDay, int minute, boolean is24HourView) {
        p = hourOfDay;
        q = minute;
        N = is24HourView;
        return this;
    }

    public SublimeOptions setDateParams(int year, int month, int dayOfMonth) {
        e = year;
        k = month;
        n = dayOfMonth;
        return this;
    }

    public SublimeOptions setDateRange(long minDate, long maxDate) {
        x = minDate;
        y = maxDate;
        return this;
    }

    public long[] getDateRange() {
        return new long[]{x, y};
    }

    public boolean isActive(int flag) {
        return (displayOptions & flag) == flag;
    }

    protected SublimeOptions(Parcel in) {
        P = Picker.valueOf(in.readString());
        displayOptions = in.readInt();
        p = in.readInt();
        q = in.readInt();
        N = in.readInt() != 0;
        e = in.readInt();
        k = in.readInt();
        n = in.readInt();
        x = in.readLong();
        y = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(P.name());
        dest.writeInt(displayOptions);
        dest.writeInt(p);
        dest.writeInt(q);
        dest.writeInt(N ? 1 : 0);
        dest.writeInt(e);
        dest.writeInt(k);
        dest.writeInt(n);
        dest.writeLong(x);
        dest.writeLong(y);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SublimeOptions> CREATOR = new Creator<SublimeOptions>() {
        @Override
        public SublimeOptions createFromParcel(Parcel in) {
            return new SublimeOptions(in);
        }

        @Override
        public SublimeOptions[] newArray(int size) {
            return new SublimeOptions[size];
        }
    };
}
