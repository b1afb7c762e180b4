/*
 * Holds the three values of a call-me request body (a paired participant GUID, a phone number and
 * a country code) and passes them between Android components as a Parcelable.
 */
package com.pelrarex.Base.rest.model.meeting.pstn.CallMe;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;

/**
 * Request entity that is used as a body entity.
 */
public class CallMeRequestParams extends Model implements Parcelable
{
    private String pairedParticipantGuid;

    private String phoneNumber;

    private String countryCode;

    /**
     * countryCode is preset to "+1", so a request whose caller never calls setCountryCode still
     * carries that code, while the GUID and phone number stay null until set.
     */
    public CallMeRequestParams()
    {
        // DEFAULT CONTRUCTOR TO ALLOW CREATING EMPTY
        // Will have getter and setter to populate data
        this.countryCode = "+1";
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getPairedParticipantGuid()
    {
        return pairedParticipantGuid;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setPairedParticipantGuid(String pairedParticipantGuid)
    {
        this.pairedParticipantGuid = pairedParticipantGuid;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes the GUID, the phone number and the country code in that order; writeString
        // accepts null, so unset fields come back as null.
        dest.writeString(this.pairedParticipantGuid);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.countryCode);
    }

    public CallMeRequestParams(Parcel in)
    {
        // Must read in the same order writeToParcel writes. Because all three fields are strings,
        // swapping two reads would put a value into the wrong field without any error.
        this.pairedParticipantGuid = in.readString();
        this.phoneNumber = in.readString();
        this.countryCode = in.readString();
    }

    public static final Creator<CallMeRequestParams> CREATOR = new Creator<CallMeRequestParams>()
    {
        @Override
        public CallMeRequestParams createFromParcel(Parcel source)
        {
            return new CallMeRequestParams(source);
        }

        @Override
        public CallMeRequestParams[] newArray(int size)
        {
            return new CallMeRequestParams[size];
        }
    };
}
