/*
 * Holds five on/off flags for a media session: audio send and receive, video send and receive, and
 * a content-stream flag. Getter and setter pairs work over the same public fields. All flags start
 * false unless given to the constructor or copied from another instance.
 */
package com.lanlevio.fbrapp.utils;

/**
 * Media audio, video and content streaming directions.
 */
public class MediaStreamsDirections {
    public MediaStreamsDirections() {
        this.audioSnd = false;
        this.audioRcv = false;
        this.videoSnd = false;
        this.videoRcv = false;
        this.disableCntStrm = false;
    }

    // Copy constructor
    public MediaStreamsDirections(MediaStreamsDirections opy) {
        // Booleans are copied by value, so later changes to either object leave the other
        // untouched; a null argument throws NullPointerException.
        audioSnd = opy.audioSnd;
        audioRcv = opy.audioRcv;
        videoSnd = opy.videoSnd;
        videoRcv = opy.videoRcv;
        disableCntStrm = opy.disableCntStrm;
    }

    public MediaStreamsDirections(boolean audioSnd, boolean audioRcv, boolean videoSnd, boolean videoRcv, boolean disableCntStrm) {
        this.audioSnd = audioSnd;
        this.audioRcv = audioRcv;
        this.videoSnd = videoSnd;
        this.videoRcv = videoRcv;
        this.disableCntStrm = disableCntStrm;
    }

    /**
     * Public, so code can read or write the flags directly as well as through the accessors; both
     * paths hit the same field.
     */
    public boolean audioSnd;

    public boolean audioRcv;

    public boolean videoSnd;

    public boolean videoRcv;

    public boolean disableCntStrm;

    public boolean getAudioRecvState() {
        return audioRcv;
    }

    public boolean getAudioSendState() {
        return audioSnd;
    }

    public boolean getContentStreamState() {
        // Returns the stored disableCntStrm value as it is, not inverted, and
        // setContentStreamState writes it the same way.
        return disableCntStrm;
    }

    public boolean getVideoRecvState() {
        return videoRcv;
    }

    public boolean getVideoSendState() {
        return videoSnd;
    }

    public void setAudioRecvState(boolean state) {
        this.audioRcv = state;
    }

    public void setAudioSendState(boolean state) {
        this.audioSnd = state;
    }

    public void setContentStreamState(boolean state) {
        this.disableCntStrm = state;
    }

    public void setVideoRecvState(boolean state) {
        this.videoRcv = state;
    }

    public void setVideoSendState(boolean state) {
        this.videoSnd = state;
    }
}
