/*
 * Holds one meeting feedback entry (a question title, answer text, comments and an nps integer),
 * maps it to snake-case JSON keys and passes it between Android components as a Parcelable.
 */
package com.pelrarex.Base.rest.model.meeting.ratedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_DEFAULT drops every property that still equals its value after the no-argument constructor.
 * Null strings and an nps of 0 are therefore left out of the JSON, so an nps of 0 is never sent.
 */
@JsonInclude(JsonInclude.Include.NON_DEFAULT)
public class FeedBack extends Model implements Parcelable
{
    /**
     * Nothing in this class copies this text into questionTitle; a caller has to pass it to
     * setQuestionTitle.
     */
    public static final String QUESTION_TITLE = "How would you rate the overall quality of this meeting?";

    @JsonProperty("answer")
    private String answer;

    @JsonProperty("comments")
    private String comments;

    @JsonProperty("nps")
    private int nps;

    @JsonProperty("question_title")
    private String questionTitle;

    public FeedBack()
    {
    }

    public String getAnswer()
    {
        return answer;
    }

    public String getComments()
    {
        return comments;
    }

    public int getNps()
    {
        return nps;
    }

    public String getQuestionTitle()
    {
        return questionTitle;
    }

    public void setAnswer(String answer)
    {
        this.answer = answer;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public void setNps(int nps)
    {
        this.nps = nps;
    }

    public void setQuestionTitle(String questionTitle)
    {
        this.questionTitle = questionTitle;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The parcel order is questionTitle, answer, comments, nps, which differs from the field
        // order, and the Parcel constructor reads in exactly this order.
        dest.writeString(this.questionTitle);
        dest.writeString(this.answer);
        dest.writeString(this.comments);
        dest.writeInt(this.nps);
    }

    public FeedBack(Parcel in)
    {
        this.questionTitle = in.readString();
        this.answer = in.readString();
        this.comments = in.readString();
        this.nps = in.readInt();
    }

    public static final Creator<FeedBack> CREATOR = new Creator<FeedBack>()
    {
        @Override
        public FeedBack createFromParcel(Parcel source)
        {
            return new FeedBack(source);
        }

        @Override
        public FeedBack[] newArray(int size)
        {
            return new FeedBack[size];
        }
    };
}
