/*
 * Builds the body for rating a meeting: user and moderator ids, an identity, a timestamp, a nested
 * FeedBack under "feedback" and a nested RateMeetingExtras under "meeting". The same object is
 * passed between Android components as a Parcelable, which writes the two nested objects as tagged
 * values.
 */
package com.pelrarex.Base.rest.model.meeting.ratedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class that is used as a body entity for rating a meeting.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RateMeetingData extends Model implements Parcelable
{
    /**
     * Keys are snake case, so userId is written as "user_id", and unknown keys in incoming JSON
     * are skipped.
     */
    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("moderator_id")
    private long moderatorId;

    @JsonProperty("identity")
    private String identity;

    @JsonProperty("timestamp")
    private String timeStamp;

    /**
     * Serialized as a nested object, so FeedBack's NON_DEFAULT rule also applies inside
     * "feedback".
     */
    @JsonProperty("feedback")
    private FeedBack feedBack;

    @JsonProperty("meeting")
    private RateMeetingExtras rateMeetingExtras;

    /**
     * Ids default to -1 and strings to empty, so a body built without setters still carries those
     * values; feedBack and rateMeetingExtras stay null until set.
     */
    public RateMeetingData()
    {
        userId = -1;
        moderatorId = -1;
        identity = "";
        timeStamp = "";
    }

    public FeedBack getFeedBack()
    {
        return feedBack;
    }

    public String getIdentity()
    {
        return identity;
    }

    public long getModeratorId()
    {
        return moderatorId;
    }

    public RateMeetingExtras getRateMeetingExtras()
    {
        return rateMeetingExtras;
    }

    public String getTimeStamp()
    {
        return timeStamp;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setFeedBack(FeedBack feedBack)
    {
        this.feedBack = feedBack;
    }

    public void setIdentity(String identity)
    {
        this.identity = identity;
    }

    public void setModeratorId(long moderatorId)
    {
        this.moderatorId = moderatorId;
    }

    public void setRateMeetingExtras(RateMeetingExtras rateMeetingExtras)
    {
        this.rateMeetingExtras = rateMeetingExtras;
    }

    public void setTimeStamp(String timeStamp)
    {
        this.timeStamp = timeStamp;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(this.userId);
        dest.writeLong(this.moderatorId);
        dest.writeString(this.identity);
        dest.writeString(this.timeStamp);
        // writeValue writes a type tag before each Parcelable, so a null nested object is allowed
        // and is read back as null.
        dest.writeValue(this.feedBack);
        dest.writeValue(this.rateMeetingExtras);
    }

    public RateMeetingData(Parcel in)
    {
        this.userId = in.readLong();
        this.moderatorId = in.readLong();
        this.identity = in.readString();
        this.timeStamp = in.readString();
        // Reads the two nested objects after the four scalars, mirroring writeToParcel. Each
        // readValue is given that class's loader, and its result is cast to the expected type.
        this.feedBack = (FeedBack) in.readValue(FeedBack.class.getClassLoader());
        this.rateMeetingExtras = (RateMeetingExtras) in.readValue(RateMeetingExtras.class.getClassLoader());
    }

    public static final Creator<RateMeetingData> CREATOR = new Creator<RateMeetingData>()
    {
        @Override
        public RateMeetingData createFromParcel(Parcel source)
        {
            return new RateMeetingData(source);
        }

        @Override
        public RateMeetingData[] newArray(int size)
        {
            return new RateMeetingData[size];
        }
    };
}
