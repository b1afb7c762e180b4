/*
 * Holds a list of article items and carries it across Android Parcels. writeToParcel writes the
 * list with writeTypedList, and the Parcel constructor rebuilds it through
 * DataItemResponse.CREATOR, so both sides depend on DataItemResponse keeping its own field order.
 */
package com.pelrarex.Base.rest.model.meeting.teleHealthAttributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;

import app.util.text.TextHelper;

import java.util.List;

public class ArticlesResponse extends Model implements Parcelable {
    /**
     * Parcel looks up this static field to rebuild single instances and typed arrays.
     */
    public static final Creator<ArticlesResponse>
            CREATOR = new Creator<ArticlesResponse>() {
        @Override
        public ArticlesResponse createFromParcel(Parcel source) {
            return new ArticlesResponse(source);
        }

        @Override
        public ArticlesResponse[] newArray(int size) {
            return new ArticlesResponse[size];
        }
    };

    private List<DataItemResponse> data;

    /**
     * createTypedArrayList reads the list back item by item; a list written as null comes back
     * null, not as an empty list.
     */
    public ArticlesResponse(Parcel in) {
        this.data = in.createTypedArrayList(DataItemResponse.CREATOR);
    }

    public List<DataItemResponse> getData() { return this.data; }

    public void setData(List<DataItemResponse> dataResponse) { this.data = dataResponse; }

    @Override
    public String toString() {
        return TextHelper.newBuilderWith("Articles{data = '")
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
