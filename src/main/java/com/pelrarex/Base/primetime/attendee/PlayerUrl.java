/*
 * Holds a player URL as a value object together with an optional host and an on-prem flag. Only
 * the URL is set at construction, so the host starts as null and the flag as false until the
 * setters run. Equality and hashing both use all three fields.
 */
package com.pelrarex.Base.primetime.attendee;

import com.pelrarex.Base.rest.model.Model;

import java.util.Objects;

public class PlayerUrl extends Model {
    private boolean mIsOnPrem;
    private String mUrl;
    private String mHost;

    public PlayerUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getHost() {
        return mHost;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setHost(String mHost) {
        this.mHost = mHost;
    }

    public void setIsOnPrem(boolean mIsOnPrem) {
        this.mIsOnPrem = mIsOnPrem;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PlayerUrl)) {
            return false;
        }

        PlayerUrl playerUrl = (PlayerUrl) other;
        // Each field is compared null-safely: two nulls match, while null against a non-null value
        // does not. This agrees with the Objects.hash used in hashCode.
        return this.mIsOnPrem == playerUrl.mIsOnPrem
                && ((this.mUrl == null && playerUrl.mUrl == null)
                || (this.mUrl != null && this.mUrl.equals(playerUrl.mUrl)))
                && ((this.mHost == null && playerUrl.mHost == null)
                || (this.mHost != null && this.mHost.equals(playerUrl.mHost)));
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIsOnPrem, mUrl, mHost);
    }

    public boolean isOnPrem() {
        return mIsOnPrem;
    }
}
