/*
 * Holds three socket strings (URL, join message and name) and carries them across Android Parcel
 * boundaries. The fields are public and also have plain getters and setters. writeToParcel and the
 * Parcel constructor must handle the fields in the same order for a round trip to work.
 */
package com.pelrarex.Base.services.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;

public class MeetingSocketInfo extends Model implements Parcelable {

    /**
     * Android's Parcelable mechanism looks up this static field to rebuild instances, and
     * createFromParcel just delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<MeetingSocketInfo> CREATOR = new Parcelable.Creator<MeetingSocketInfo>() {
        @Override
        public MeetingSocketInfo createFromParcel(Parcel source) {
            return new MeetingSocketInfo(source);
        }

        @Override
        public MeetingSocketInfo[] newArray(int size) {
            return new MeetingSocketInfo[size];
        }
    };

    public String socketUrl;
    public String socketJoinMsg;
    public String socketName;

    public String getSocketUrl() {
        return socketUrl;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public String getSocketJoinMsg() {
        return socketJoinMsg;
    }

    public void setSocketJoinMsg(String socketJoinMsg) {
        this.socketJoinMsg = socketJoinMsg;
    }

    public String getSocketName() {
        return socketName;
    }

    public void setSocketName(String socketName) {
        this.socketName = socketName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering these writes, or adding a field on one side only, shifts every later read in
        // the Parcel constructor.
        dest.writeString(this.socketUrl);
        dest.writeString(this.socketJoinMsg);
        dest.writeString(this.socketName);
    }

    public MeetingSocketInfo() {
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; a string written as null comes
     * back as null.
     */
    public MeetingSocketInfo(Parcel in) {
        this.socketUrl = in.readString();
        this.socketJoinMsg = in.readString();
        this.socketName = in.readString();
    }

}
