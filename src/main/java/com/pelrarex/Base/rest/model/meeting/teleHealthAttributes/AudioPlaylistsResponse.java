/*
 * Wraps a list of audio playlist items. Unknown JSON properties are skipped when Jackson binds it,
 * and the list crosses a Parcel as a typed list of DataItemResponse entries, so writeToParcel and
 * the Parcel constructor must stay symmetric.
 */
package com.pelrarex.Base.rest.model.meeting.teleHealthAttributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.util.text.TextHelper;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudioPlaylistsResponse extends Model implements Parcelable {
    public static final Creator<AudioPlaylistsResponse>
            CREATOR = new Creator<AudioPlaylistsResponse>() {
        @Override
        public AudioPlaylistsResponse createFromParcel(Parcel source) {
            return new AudioPlaylistsResponse(source);
        }

        @Override
        public AudioPlaylistsResponse[] newArray(int size) {
            return new AudioPlaylistsResponse[size];
        }
    };

    private List<DataItemResponse> data;

    /**
     * Rebuilds the list element by element with DataItemResponse.CREATOR; a null list written by
     * writeToParcel reads back as null.
     */
    public AudioPlaylistsResponse(Parcel in) {
        this.data = in.createTypedArrayList(DataItemResponse.CREATOR);
    }

    public List<DataItemResponse> getData() { return this.data; }

    public void setData(List<DataItemResponse> dataResponse) { this.data = dataResponse; }

    @Override
    public String toString() {
        // Produces text such as AudioPlaylists{data = '[...]'}, relying on each item's own
        // toString.
        return TextHelper.newBuilderWith("AudioPlaylists{data = '")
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
}
