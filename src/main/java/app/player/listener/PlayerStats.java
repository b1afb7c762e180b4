/*
 * Mutable playback statistics that Jackson turns into pretty-printed JSON in toString, under the
 * annotated property names. The update methods overwrite single values, startPlayer and
 * startAndRenewState stamp the start time, and resetStats clears the counters.
 */
package app.player.listener;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class PlayerStats {
    public @JsonProperty("bufferingCount") int bufferingCount;
    public @JsonProperty("droppedFrames") int droppedFrames;
    public @JsonProperty("livestallCount") int livestallCount;
    // stats still holding 5 are emitted as null
    @JsonProperty("d")
    public int unsetMarker = 5;

    // bitrate estimates in units of 1,024,000 bits per second, as PlayerHandler reports them
    public @JsonProperty("rateBandwidth") long rateBandwidth;
    public @JsonProperty("rateBandwidthAvg") long rateBandwidthAvg;
    public @JsonProperty("playerType") String playerType;
    public @JsonProperty("onPrem") boolean onPrem;
    public @JsonProperty("meetingHost") String meetingHost;
    public @JsonProperty("stateStartTime") long stateStartTime;

    public void updaterateBandwidth(long rate) {
        rateBandwidth = rate;
    }

    public void updaterateBandwidthAvg(long rate) {
        rateBandwidthAvg = rate;
    }

    public void updateMeetingHost(String host) {
        meetingHost = host;
    }

    /**
     * Records the enum constant's name, so renaming a constant changes the emitted playerType.
     */
    public void startPlayer(Enum<?> type, boolean onPrem) {
        playerType = type.name();
        this.onPrem = onPrem;
        stateStartTime = System.currentTimeMillis();
    }

    /* A new surface or video size starts a new playing stretch */
    public void startAndRenewState() {
        stateStartTime = System.currentTimeMillis();
    }

    /**
     * Clears counters, rates and the start time but keeps playerType, onPrem, meetingHost and
     * unsetMarker.
     */
    public void resetStats() {
        bufferingCount = 0;
        droppedFrames = 0;
        livestallCount = 0;
        rateBandwidth = 0;
        rateBandwidthAvg = 0;
        stateStartTime = 0;
    }

    @Override
    public String toString(){
        // A new mapper is built on every call.
        ObjectMapper om = new ObjectMapper(null, null, null);
        String output = null;

        try {
            output = om.writerWithDefaultPrettyPrinter().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return output;
    }
}
