/*
 * Carries two image references, one for desktop and one for mobile, as a Jackson-bound model that
 * can also cross a Parcel. The Parcel constructor reads the strings in the same order
 * writeToParcel writes them.
 */
package com.pelrarex.Base.rest.model.meeting.teleHealthAttributes;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.util.text.TextHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BackgroundImage extends Model implements Parcelable {
    public static final Creator<BackgroundImage>
            CREATOR = new Creator<BackgroundImage>() {
        @Override
        public BackgroundImage createFromParcel(Parcel source) {
            return new BackgroundImage(source);
        }

        @Override
        public BackgroundImage[] newArray(int size) {
            return new BackgroundImage[size];
        }
    };

    private String desktop;
    private String mobile;

    /**
     * Order matters: desktop is read first and mobile second, matching writeToParcel. Swapping
     * either side would silently exchange the two values.
     */
    public BackgroundImage(Parcel in) {
        this.desktop = in.readString();
        this.mobile = in.readString();
    }

    public String getDesktop() { return this.desktop; }

    public String getMobile() { return this.mobile; }

    public void setDesktop(String desktop) { this.desktop = desktop; }

    public void setMobile(String mobile) { this.mobile = mobile; }

    @Override
    public String toString() {
        // Strings the two fields into a BackgroundImage{desktop = ...,mobile = ...} form through
        // TextHelper, ending with the closing quote and brace.
        StringBuilder builder = TextHelper.newBuilderWith("BackgroundImage{desktop = '");
        TextHelper.appendWithChar(builder, desktop, '\'', ",mobile = '");
        return builder.append(mobile).append('\'')
                .append("}")
                .toString();
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desktop);
        dest.writeString(this.mobile);
    }
}
