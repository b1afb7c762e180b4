/*
 * Holds the parts of a Q&A page link (base URL, share URL, token, name, guid and an initial role).
 * It builds the full link in toString and passes itself between Android components as a
 * Parcelable. The parcel is written and read back in one fixed field order, so writeToParcel and
 * the Parcel constructor must change together.
 */
package com.pelrarex.Base.push.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;

import app.calendar.auth.handlers.CalendarUtils;

public class QnAURL extends Model implements Parcelable {

    private String mBaseUrl;
    private String mGuid;
    private String mInitialRole;
    private String mName;
    private String mShareUrl;
    private String mToken;

    /**
     * Leaves mInitialRole null; setInitialRole fills it later when needed.
     */
    public QnAURL(String baseUrl, String shareUrl, String token, String name, String guid) {
        mBaseUrl = baseUrl;
        mShareUrl = shareUrl;
        mToken = token;
        mName = name;
        mGuid = guid;
    }

    public int describeContents() {
        return 0;
    }

    public String getInitialRole() {
        return mInitialRole;
    }

    public String getmName() {
        return mName;
    }

    public void setInitialRole(String initialRole) {
        mInitialRole = initialRole;
    }

    public void setShareUrl(String url) {
        mShareUrl = url;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setmName(String name) {
        mName = name;
    }

    /**
     * mInitialRole does not appear in the link; only the five values given to the first
     * constructor are used.
     */
    public String toString() {
        // The share URL fills both %2$s (the path segment) and %3$s (the shareUrl query value),
        // which is why it appears twice in the array. Query parameter values are URL encoded;
        // the base URL and path segment are inserted as given.
        return String.format("%1$s/a2m/qna/%2$s?shareUrl=%3$s&token=%4$s&embed=true&name=%5$s&guid=%6$s",
                new Object[]{CalendarUtils.normalizeUrl(mBaseUrl), mShareUrl, Uri.encode(mShareUrl),
                        Uri.encode(mToken), Uri.encode(mName), Uri.encode(mGuid)});
    }

    /**
     * Fields are written in the order base, share, token, role, name, guid. The Parcel constructor
     * reads them in that exact order, so swapping any two writes would hand values to the wrong
     * fields.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mBaseUrl);
        parcel.writeString(mShareUrl);
        parcel.writeString(mToken);
        parcel.writeString(mInitialRole);
        parcel.writeString(mName);
        parcel.writeString(mGuid);
    }

    public QnAURL(Parcel parcel) {
        mBaseUrl = parcel.readString();
        mShareUrl = parcel.readString();
        mToken = parcel.readString();
        mInitialRole = parcel.readString();
        mName = parcel.readString();
        mGuid = parcel.readString();
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a parcel. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<QnAURL> CREATOR = new Creator<QnAURL>() {
        public QnAURL createFromParcel(Parcel in) {
            return new QnAURL(in);
        }

        public QnAURL[] newArray(int size) {
            return new QnAURL[size];
        }
    };
}
