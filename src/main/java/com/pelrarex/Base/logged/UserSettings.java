/*
 * Holds seven boolean user preferences as a Model, with a plain getter and setter for each: lbm,
 * audio and video mute, remembering those, notifications, huddle-quick and high quality. Two
 * setters are named differently from their fields: setLowBandwidthMode writes lbm, read by isLBM,
 * and setRememberAVPreferences writes rememberAVPrefEnabled.
 */
package com.pelrarex.Base.logged;

import com.pelrarex.Base.rest.model.Model;

public class UserSettings extends Model {
    private boolean lbm;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean rememberAVPrefEnabled;
    private boolean notificationsEnabled;
    private boolean mHuddleQuickEnabled;
    private boolean mHighQualityEnabled;

    /**
     * Leaves every flag false, notifications included, unlike newInstance.
     */
    public UserSettings() {
    }

    public static UserSettings newInstance() {
        // Defaults in constructor order: only notificationsEnabled, the fifth argument, is true.
        return new UserSettings(false, false, false, false, true, false, false);
    }

    public boolean isAudioMuted() {
        return this.audioMuted;
    }

    public boolean isHighQualityEnabled() {
        return this.mHighQualityEnabled;
    }

    public boolean isHuddleQuickEnabled() {
        return this.mHuddleQuickEnabled;
    }

    public boolean isLBM() {
        return this.lbm;
    }

    public boolean isNotificationsEnabled() {
        return this.notificationsEnabled;
    }

    public boolean isRememberAVPrefEnabled() {
        return this.rememberAVPrefEnabled;
    }

    public boolean isVideoMuted() {
        return this.videoMuted;
    }

    public void setAudioMuted(boolean muted) {
        this.audioMuted = muted;
    }

    public void setHighQualityEnabled(boolean enabled) {
        this.mHighQualityEnabled = enabled;
    }

    public void setHuddleQuickEnabled(boolean enabled) {
        this.mHuddleQuickEnabled = enabled;
    }

    /**
     * Writes lbm, the field read back by isLBM.
     */
    public void setLowBandwidthMode(boolean mode) {
        this.lbm = mode;
    }

    public void setNotificationsEnabled(boolean enabled) {
        this.notificationsEnabled = enabled;
    }

    /**
     * Writes rememberAVPrefEnabled, the field read by isRememberAVPrefEnabled.
     */
    public void setRememberAVPreferences(boolean enabled) {
        this.rememberAVPrefEnabled = enabled;
    }

    public void setVideoMuted(boolean muted) {
        this.videoMuted = muted;
    }

    /**
     * All seven parameters are positional booleans, so swapping two adjacent arguments still
     * compiles and silently sets the wrong flags.
     */
    public UserSettings(boolean lbm, boolean audioMuted, boolean videoMuted, boolean
            rememberAVPrefEnabled, boolean notificationsEnabled, boolean huddleQuickEnabled, boolean
            highQualityEnabled) {
        this.lbm = lbm;
        this.audioMuted = audioMuted;
        this.videoMuted = videoMuted;
        this.rememberAVPrefEnabled = rememberAVPrefEnabled;
        this.notificationsEnabled = notificationsEnabled;
        mHuddleQuickEnabled = huddleQuickEnabled;
        mHighQualityEnabled = highQualityEnabled;
    }
}
