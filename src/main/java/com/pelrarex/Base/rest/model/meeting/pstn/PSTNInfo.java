/*
 * Holds a meeting's dial-in numbers with a URL for the number list and a partner-integration flag.
 * Jackson fills it from JSON, and it passes between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor walk the three fields in the same order, and each
 * number travels in its own Parcelable form.
 */
package com.pelrarex.Base.rest.model.meeting.pstn;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PSTNInfo extends Model implements Parcelable {
    private ArrayList<PstnNumber> numbers;
    private String pstnNumbersUrl;
    private boolean partnerIntegratedMeeting;

    public PSTNInfo() {

    }

    public ArrayList<PstnNumber> getNumbers() {
        // Never returns null. A missing list yields a fresh empty list, so adding to that result
        // stores nothing in this object.
        return numbers == null ? new ArrayList<PstnNumber>() : numbers;
    }

    public String getPstnNumbersUrl() {
        return pstnNumbersUrl;
    }

    public boolean isPartnerIntegratedMeeting() {
        return partnerIntegratedMeeting;
    }

    public void setNumbers(ArrayList<PstnNumber> numbers) {
        this.numbers = numbers;
    }

    public void setPartnerIntegratedMeeting(boolean partnerIntegratedMeeting) {
        this.partnerIntegratedMeeting = partnerIntegratedMeeting;
    }

    public void setPstnNumbersUrl(String pstnNumbersUrl) {
        this.pstnNumbersUrl = pstnNumbersUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.numbers);
        dest.writeString(this.pstnNumbersUrl);
        // The flag travels as one byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte as true.
        dest.writeByte(this.partnerIntegratedMeeting ? (byte) 1 : (byte) 0);
    }

    public PSTNInfo(Parcel in) {
        // The list is created first because readList adds into an existing list and does not
        // return one.
        this.numbers = new ArrayList<PstnNumber>();
        in.readList(this.numbers, PstnNumber.class.getClassLoader());
        this.pstnNumbersUrl = in.readString();
        this.partnerIntegratedMeeting = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PSTNInfo> CREATOR = new Parcelable.Creator<PSTNInfo>() {
        public PSTNInfo createFromParcel(Parcel source) {
            return new PSTNInfo(source);
        }

        public PSTNInfo[] newArray(int size) {
            return new PSTNInfo[size];
        }
    };
}
