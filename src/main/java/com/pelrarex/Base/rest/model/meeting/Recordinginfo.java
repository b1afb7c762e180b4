/*
 * Holds two flags: whether a meeting recording is active and whether the meeting has been
 * recorded. They are read from JSON with unknown keys ignored and passed between Android
 * components as a Parcelable. Both flags are nullable Booleans, and the getters read a null flag
 * as false.
 */
package com.pelrarex.Base.rest.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Recordinginfo extends Model  implements Parcelable {

    private Boolean active;
    private Boolean recorded;

    public Recordinginfo() {
    }

    public boolean isActive() {
        return Boolean.TRUE.equals(active);
    }

    public boolean isRecorded() {
        return Boolean.TRUE.equals(recorded);
    }

    public void setActive(Boolean isActive) {
        this.active = isActive;
    }

    public void setRecorded(Boolean isRecorded) {
        this.recorded = isRecorded;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 or 0, so a null flag comes back as false after a
        // round trip through a Parcel.
        dest.writeByte((byte) (Boolean.TRUE.equals(this.active) ? 1 : 0));
        dest.writeByte((byte) (Boolean.TRUE.equals(this.recorded) ? 1 : 0));
    }

    public Recordinginfo(Parcel in) {
        // Reads must follow the write order: active first, then recorded.
        this.active = in.readByte() != 0;
        this.recorded = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Recordinginfo> CREATOR = new Parcelable.Creator<Recordinginfo>() {
        @Override
        public Recordinginfo createFromParcel(Parcel source) {
            return new Recordinginfo(source);
        }

        @Override
        public Recordinginfo[] newArray(int size) {
            return new Recordinginfo[size];
        }
    };
}
