/*
 * Builds the polling page address from a base URL, share URL, token and guid, and carries those
 * values plus an initial role between Android components as a Parcelable.
 */
package com.pelrarex.Base.push.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrarex.Base.rest.model.Model;

import app.calendar.auth.handlers.CalendarUtils;

public class PollUrl extends Model implements Parcelable {

    private String mBaseUrl;
    private String mInitialRole;
    private String mGuid;
    private String mShareUrl;
    private String mToken;

    /**
     * Leaves the initial role null until setInitialRole is called.
     */
    public PollUrl( String baseUrl, String shareUrl, String token, String guid) {
        mBaseUrl = baseUrl;
        mShareUrl = shareUrl;
        mToken = token;
        mGuid = guid;
    }

    public String getInitialRole() {
        return mInitialRole;
    }
    public void setGuid(String g) { mGuid = g; }
    public void setInitialRole(String role) { mInitialRole = role; }
    public void setShareUrl(String shareUrl) { mShareUrl = shareUrl; }
    public void setToken(String token) { mToken = token; }

    @Override
    public String toString() {
        // With share s, token t and guid g this yields <normalized
        // base>/a2m/polling/?shareUrl=s&token=t&embed=true&guid=g; the values are inserted as
        // given, and the role is not part of the URL.
        String url = String.format("%1$s/a2m/polling/?shareUrl=%2$s&token=%3$s&embed=true&guid=%4$s", CalendarUtils.normalizeUrl(mBaseUrl), mShareUrl, mToken, mGuid);

        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in PollUrl(Parcel): base, share, token, role,
        // guid. This differs from the argument order of the four-argument constructor.
        dest.writeString( mBaseUrl );
        dest.writeString( mShareUrl );
        dest.writeString( mToken );
        dest.writeString( mInitialRole );
        dest.writeString( mGuid );
    }

    public static final Creator<PollUrl> CREATOR = new Creator<PollUrl>() {
        public PollUrl createFromParcel(Parcel in) {
            return new PollUrl(in);
        }

        public PollUrl[] newArray(int size) {
            return new PollUrl[size];
        }
    };

    public PollUrl(Parcel in) {
        mBaseUrl = in.readString();
        mShareUrl = in.readString();
        mToken = in.readString();
        mInitialRole = in.readString();
        mGuid = in.readString();
    }
}
