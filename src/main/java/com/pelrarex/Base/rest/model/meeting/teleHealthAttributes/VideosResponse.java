/*
 * Wraps the list of video entries, skipping unknown JSON properties, and sends the list through a
 * Parcel as a typed list of DataItemResponse objects.
 */
package com.pelrarex.Base.rest.model.meeting.teleHealthAttributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.util.text.TextHelper;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideosResponse extends Model implements Parcelable {
    private List<DataItemResponse> data;

    /**
     * Leaves data null until it is set, so getData can return null on an object built this way.
     */
    public VideosResponse() {
    }

    public VideosResponse(Parcel in) {
        // Relies on DataItemResponse.CREATOR to rebuild each entry; the list must have been
        // written with writeTypedList, as writeToParcel does.
        this.data = in.createTypedArrayList(DataItemResponse.CREATOR);
    }

    public List<DataItemResponse> getData() { return this.data; }

    public void setData(List<DataItemResponse> dataResponse) { this.data = dataResponse; }

    @Override
    public String toString() {
        return TextHelper.newBuilderWith("Videos{data = '")
                .append(this.data).append('\'')
                .append("}")
                .toString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.data);
    }

    /**
     * Although it is declared after the methods, this static field is initialized when the class
     * loads, before any Parcel asks for it.
     */
    public static final Creator<VideosResponse>
            CREATOR = new Creator<VideosResponse>() {
        @Override
        public VideosResponse createFromParcel(Parcel source) {
            return new VideosResponse(source);
        }

        @Override
        public VideosResponse[] newArray(int size) {
            return new VideosResponse[size];
        }
    };
}
