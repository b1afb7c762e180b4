// Stand-in for Android-Image-Cropper's CropImageOptions: guidelines and requested output size.
// The short field names are the ones the caller sets: n guidelines, o0 size option, m0/n0 width/height; a() validates.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    public CropImageView.Guidelines n = CropImageView.Guidelines.ON_TOUCH;
    public CropImageView.RequestSizeOptions o0 = CropImageView.RequestSizeOptions.NONE;
    public int m0;
    public int n0;

    public CropImageOptions() {
    }

    public void a() {
        if (m0 < 0 || n0 < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0");
        }
    }

    protected CropImageOptions(Parcel in) {
        n = CropImageView.Guidelines.valueOf(in.readString());
        o0 = CropImageView.RequestSizeOptions.valueOf(in.readString());
        m0 = in.readInt();
        n0 = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(n.name());
        dest.writeString(o0.name());
        dest.writeInt(m0);
        dest.writeInt(n0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
