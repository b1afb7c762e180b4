/*
 * A mutable holder of five stream flags. The copy constructor takes a snapshot, and because the
 * fields are primitives, later changes to the copy or the source never show in the other.
 */
package com.lanlevio.fbrapp.utils;

/**
 * Send/receive state of the audio, video and content streams handed to the media engine.
 */
public class MediaStreamsState {
    public boolean audioSend;
    public boolean audioReceive;
    public boolean videoSend;
    public boolean videoReceive;
    public boolean contentSendReceive;

    public MediaStreamsState(boolean audioSend, boolean audioReceive, boolean videoSend, boolean videoReceive, boolean contentSendReceive) {
        this.audioSend = audioSend;
        this.audioReceive = audioReceive;
        this.videoSend = videoSend;
        this.videoReceive = videoReceive;
        this.contentSendReceive = contentSendReceive;
    }

    /**
     * Passing null throws NullPointerException when the fields are read.
     */
    public MediaStreamsState(MediaStreamsState copy) {
        this(copy.audioSend, copy.audioReceive, copy.videoSend, copy.videoReceive, copy.contentSendReceive);
    }
}
