/*
 * Describes one entry by title, url, thumbnailUrl and duration, all kept as strings. It is the
 * element type that the article, audio playlist and video wrappers write with writeTypedList and
 * rebuild through this CREATOR.
 */
package com.pelrarex.Base.rest.model.meeting.teleHealthAttributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.util.text.TextHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataItemResponse extends Model implements Parcelable {
    public static final Creator<DataItemResponse>
            CREATOR = new Creator<DataItemResponse>() {
        @Override
        public DataItemResponse createFromParcel(Parcel source) {
            return new DataItemResponse(source);
        }

        @Override
        public DataItemResponse[] newArray(int size) {
            return new DataItemResponse[size];
        }
    };

    /**
     * The empty-string defaults apply only to objects not built from a Parcel, because the Parcel
     * constructor overwrites all four fields.
     */
    private String title = "";
    private String url = "";
    private String thumbnailUrl = "";
    private String duration = "";

    /**
     * Reads title, url, thumbnailUrl and duration in exactly the order writeToParcel writes them;
     * a field written as null reads back null rather than the empty default.
     */
    public DataItemResponse(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.thumbnailUrl = in.readString();
        this.duration = in.readString();
    }

    public String getDuration() { return this.duration; }

    public String getThumbnailUrl() { return this.thumbnailUrl; }

    public String getTitle() { return this.title; }

    public String getUrl() { return this.url; }

    public void setDuration(String duration) { this.duration = duration; }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public void setTitle(String title) { this.title = title; }

    public void setUrl(String url) { this.url = url; }

    @Override
    public String toString() {
        // Builds DataItem{title = ...,url = ...,thumbnailUrl = ...,duration = ...} by chaining
        // each field with the next label through TextHelper.
        StringBuilder builder = TextHelper.newBuilderWith("DataItem{title = '");
        TextHelper.appendWithChar(builder, title, '\'', ",url = '");
        TextHelper.appendWithChar(builder, url, '\'', ",thumbnailUrl = '");
        TextHelper.appendWithChar(builder, thumbnailUrl, '\'', ",duration = '");
        return builder.append(duration).append('\'')
                .append("}")
                .toString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.duration);
    }
}
