/*
 * FacebookLiveInfo carries a live stream's status and consumer strings, both from JSON and across
 * Android Parcels. The writer and the Parcel constructor handle the two strings in the same order.
 * The three constants hold status strings that callers can compare with getStreamStatus(); nothing
 * in this class enforces that streamStatus takes one of them.
 */
package com.pelrarex.Base.rest.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacebookLiveInfo extends Model implements Parcelable
{
    /**
     * These are plain string values. Any comparison with them must be done with equals, not
     * identity.
     */
    public static final String FB_ENDED = "ENDED";
    public static final String FB_FAILED = "FAILED";
    public static final String FB_STARTED = "STARTED";

    private String streamStatus;
    private String streamConsumer;

    public FacebookLiveInfo()
    {
    }

    public String getStreamConsumer()
    {
        return streamConsumer;
    }

    public String getStreamStatus()
    {
        return streamStatus;
    }

    public void setStreamConsumer(final String streamConsumer)
    {
        this.streamConsumer = streamConsumer;
    }

    public void setStreamStatus(final String streamStatus)
    {
        this.streamStatus = streamStatus;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // streamStatus is written first and streamConsumer second. The Parcel constructor reads
        // them in that order, so both methods must change together.
        dest.writeString(this.streamStatus);
        dest.writeString(this.streamConsumer);
    }

    public FacebookLiveInfo(final Parcel in)
    {
        this.streamStatus = in.readString();
        this.streamConsumer = in.readString();
    }

    /**
     * CREATOR is the static factory Android calls to rebuild instances from a Parcel.
     */
    public static final Creator<FacebookLiveInfo> CREATOR = new Creator<FacebookLiveInfo>()
    {
        @Override
        public FacebookLiveInfo createFromParcel(final Parcel source)
        {
            return new FacebookLiveInfo(source);
        }

        @Override
        public FacebookLiveInfo[] newArray(final int size)
        {
            return new FacebookLiveInfo[size];
        }
    };
}
