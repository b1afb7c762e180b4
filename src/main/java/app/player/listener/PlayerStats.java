package app.player.listener;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Counters are public and mutated directly, for example droppedFrames from
 * PlayerEngine.onDroppedFrames.
 */
public class PlayerStats {
    public @JsonProperty("bufferingCount") int bufferingCount;
    public @JsonProperty("droppedFrames") int droppedFrames;
    public @JsonProperty("livestallCount") int livestallCount;
    // stats still holding 5 are emitted as null
    @JsonProperty("d")
    public int unsetMarker = 5;

    @Override
    public String toString(){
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
