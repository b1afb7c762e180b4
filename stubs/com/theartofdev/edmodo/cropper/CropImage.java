// Stand-in for Android-Image-Cropper's CropImage: the result a crop hands back (e is the cropped image's URI, the caller's name).
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the library's, ActivityResult here parcels only one URI, with no error, crop rectangle or
 * rotation.
 */
public final class CropImage {
    private CropImage() {
    }

    public static class ActivityResult implements Parcelable {
        public final Uri e;

        public ActivityResult(Uri uri) {
            this.e = uri;
        }

        protected ActivityResult(Parcel in) {
            e = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(e, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
