/*
 * Reads TNPS rating settings from JSON through the nested Deserializer instead of Jackson's
 * default field binding, and passes them between Android components as a Parcelable.
 * createTNPSInfo runs an ObjectMapper, which hands the whole object to Deserializer.deserialize.
 * That method fills the two flags, the two integers and the question map through the setters.
 */
package com.pelrarex.Base.rest.model.meeting.ratedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.HashMap;

/**
 * TNPS rating settings parsed from JSON.
 */
@JsonDeserialize(using = MeetingTNPSInfo.Deserializer.class)
public class MeetingTNPSInfo extends Model implements Parcelable
{
    private boolean attendees;

    /**
     * Key value pair of feedback questions.
     */
    private HashMap<String, String> feedBackQuestions;

    private boolean moderators;

    private int start_time;

    private int rate;

    public MeetingTNPSInfo()
    {
        // The map starts empty, but after parsing it holds whatever the Deserializer converted
        // from the "question" object.
        this.feedBackQuestions = new HashMap<>();
    }

    /**
     * Parses the TNPS settings JSON; returns null if it cannot be read.
     * @param rateJson
     * @return
     */
    public static MeetingTNPSInfo createTNPSInfo(final String rateJson)
    {
        ObjectMapper objectMapper = new ObjectMapper();
        // This stays null when readValue throws an IOException, so callers must check for null. A
        // NumberFormatException or NullPointerException from the deserializer is not an
        // IOException and is not caught here.
        MeetingTNPSInfo tnpsInfo = null;
        try
        {
            tnpsInfo = objectMapper.readValue(rateJson, MeetingTNPSInfo.class);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return tnpsInfo;
    }

    public HashMap<String, String> getFeedbackQuestions()
    {
        return feedBackQuestions;
    }

    public int getRate()
    {
        return rate;
    }
    public int getStart_time()
    {
        return start_time;
    }

    public boolean isAttendees()
    {
        return attendees;
    }

    public boolean isModerators()
    {
        return moderators;
    }

    public void setAttendees(boolean attendees)
    {
        this.attendees = attendees;
    }

    public void setFeedbackQuestions(HashMap<String, String> feedBackQuestions)
    {
        this.feedBackQuestions = feedBackQuestions;
    }

    public void setModerators(boolean moderators)
    {
        this.moderators = moderators;
    }

    public void setRate(int rate)
    {
        this.rate = rate;
    }

    public void setStart_time(int start_time)
    {
        this.start_time = start_time;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each boolean is written as one byte, 1 for true and 0 for false, and read back as true
        // for any non-zero byte.
        dest.writeByte(this.attendees ? (byte) 1 : (byte) 0);
        dest.writeByte(this.moderators ? (byte) 1 : (byte) 0);
        dest.writeInt(this.start_time);
        dest.writeInt(this.rate);
        dest.writeMap(this.feedBackQuestions);
    }

    public MeetingTNPSInfo(Parcel in)
    {
        this.attendees = in.readByte() != 0;
        this.moderators = in.readByte() != 0;
        this.start_time = in.readInt();
        this.rate = in.readInt();
        // Reads in the order writeToParcel wrote: two flag bytes, start_time, rate, then the map.
        this.feedBackQuestions = in.readHashMap(HashMap.class.getClassLoader());
    }


    public static final Creator<MeetingTNPSInfo> CREATOR = new Creator<MeetingTNPSInfo>()
    {
        @Override
        public MeetingTNPSInfo createFromParcel(Parcel source)
        {
            return new MeetingTNPSInfo(source);
        }

        @Override
        public MeetingTNPSInfo[] newArray(int size)
        {
            return new MeetingTNPSInfo[size];
        }
    };

    /**
     * Custom deserialiser
     */
    public static class Deserializer extends JsonDeserializer<MeetingTNPSInfo>
    {
        @Override
        public MeetingTNPSInfo deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException
        {
            MeetingTNPSInfo rate = new MeetingTNPSInfo();
            ObjectCodec oc = jp.getCodec();
            JsonNode root = oc.readTree(jp);
            // All four keys (attendees, moderators, rate and start_time) must be present, because
            // get returns null for a missing key. Boolean.parseBoolean gives true only for the
            // text "true" in any case, so true and "TRUE" give true, while "yes" or 1 give false.
            rate.setAttendees(Boolean.parseBoolean(root.get("attendees").asText()));
            rate.setModerators(Boolean.parseBoolean(root.get("moderators").asText()));
            // asText lets either a JSON number or a numeric string work: 4 and "4" both give 4,
            // while 4.5 becomes the text "4.5" and parseInt throws NumberFormatException.
            rate.setRate(Integer.parseInt(root.get("rate").asText()));
            rate.setStart_time(Integer.parseInt(root.get("start_time").asText()));
            Object mapJsonObject = root.get("question");
            ObjectMapper objectMapper = new ObjectMapper();
            // The "question" node is converted to a raw HashMap and cast without checks, so its
            // values keep the types Jackson chose. A number in the JSON stays a number even though
            // the field is declared as a String-to-String map.
            rate.setFeedbackQuestions((HashMap) objectMapper.convertValue(mapJsonObject, HashMap.class));
            return rate;
        }
    }
}
