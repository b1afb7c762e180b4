/*
 * Carries one endpoint's interactivity state: its GUID, mute flags for audio, video and content
 * sharing, two hard-mute flags, a speaking flag and a nested Properties block with a sublayout
 * number. Jackson fills it through the setters and drops unknown keys. The same type is nested in
 * JoinEventBody and Participant.
 */
package com.pelrarex.Base.rest.model.a2m;

import com.pelrarex.Base.rest.model.Model;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InteractivityDetail extends Model {

    private String endpointGUID;

    /**
     * All six flags are primitive booleans, so each reads false when the key is absent.
     */
    private boolean audioMute;

    private boolean videoMute;

    private boolean contentShareMute;

    /**
     * The hard-mute flags are stored apart from audioMute and videoMute; the class does not tie
     * them together, so callers must read each flag on its own.
     */
    private boolean audioHardMute;

    private boolean videoHardMute;

    private boolean speaking;

    /**
     * Null when the payload has no properties object, so check it before calling getSublayout.
     */
    private Properties properties;

    public String getEndpointGUID() {
        return endpointGUID;
    }

    public Properties getProperties() {
        return properties;
    }

    public boolean isAudioHardMute() {
        return audioHardMute;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public boolean isContentShareMute() {
        return contentShareMute;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean isVideoHardMute() {
        return videoHardMute;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setAudioHardMute(boolean audioHardMute) {
        this.audioHardMute = audioHardMute;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public void setContentShareMute(boolean contentShareMute) {
        this.contentShareMute = contentShareMute;
    }

    public void setEndpointGUID(String endpointGUID) {
        this.endpointGUID = endpointGUID;
    }

    public void setProperties(Properties properties) {
        this.properties = properties;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public void setVideoHardMute(boolean videoHardMute) {
        this.videoHardMute = videoHardMute;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    /**
     * Properties extends Model, unlike the nested Capacity and join-detail classes elsewhere in
     * this package.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Properties extends Model {
        /**
         * A plain int read as-is; 0 when absent, with no range check here.
         */
        private int sublayout;

        public int getSublayout() {
            return sublayout;
        }

        public void setSublayout(int sublayout) {
            this.sublayout = sublayout;
        }
    }
}
