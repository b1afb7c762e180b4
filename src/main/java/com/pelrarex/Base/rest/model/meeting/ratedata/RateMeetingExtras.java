/*
 * Holds the "meeting" part of a rating body: meeting id, platform, endpoint GUID and endpoint
 * type, with platform and endpoint type preset by the constructor. Jackson serializes it under
 * snake-case keys, and it is passed between Android components as a Parcelable.
 */
package com.pelrarex.Base.rest.model.meeting.ratedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RateMeetingExtras extends Model implements Parcelable
{
    /**
     * These are the defaults for platForm and endPointType; the setters can replace them on each
     * instance.
     */
    private static final String PLATFORM = "Android";
    private static final String ENDPOINT_TYPE = "mobile";

    @JsonProperty("meeting_id")
    private String meetingId;

    @JsonProperty("platform")
    private String platForm;

    @JsonProperty("endpoint_guid")
    private String endPointId;

    @JsonProperty("endpoint_type")
    private String endPointType;

    /**
     * After construction, a body serializes with "platform": "Android" and "endpoint_type":
     * "mobile", and with empty strings for meeting_id and endpoint_guid until the setters run.
     */
    public  RateMeetingExtras()
    {
        meetingId = "";
        platForm = PLATFORM;
        endPointId = "";
        endPointType = ENDPOINT_TYPE;
    }

    public String getEndPointId()
    {
        return endPointId;
    }

    public String getEndPointType()
    {
        return endPointType;
    }

    public String getMeetingId()
    {
        return meetingId;
    }

    public String getPlatForm()
    {
        return platForm;
    }

    public void setEndPointId(String endPointId)
    {
        this.endPointId = endPointId;
    }

    public void setEndPointType(String endPointType)
    {
        this.endPointType = endPointType;
    }

    public void setMeetingId(String meetingId)
    {
        this.meetingId = meetingId;
    }

    public void setPlatForm(String platForm)
    {
        this.platForm = platForm;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes meetingId, platForm, endPointId and endPointType in that order. The Parcel
        // constructor reads the four strings back in the same order, and a mismatch would swap
        // values without error.
        dest.writeString(this.meetingId);
        dest.writeString(this.platForm);
        dest.writeString(this.endPointId);
        dest.writeString(this.endPointType);
    }

    public RateMeetingExtras(Parcel in)
    {
        // The constructor defaults are not applied here; every field takes exactly what the parcel
        // holds, including null.
        this.meetingId = in.readString();
        this.platForm = in.readString();
        this.endPointId = in.readString();
        this.endPointType = in.readString();
    }

    public static final Creator<RateMeetingExtras> CREATOR = new Creator<RateMeetingExtras>()
    {
        @Override
        public RateMeetingExtras createFromParcel(Parcel source)
        {
            return new RateMeetingExtras(source);
        }

        @Override
        public RateMeetingExtras[] newArray(int size)
        {
            return new RateMeetingExtras[size];
        }
    };
}
