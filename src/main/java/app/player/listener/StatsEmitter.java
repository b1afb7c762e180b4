/*
 * Holds three PlayerStats sets (media, content and video share) and an optional event instance id,
 * and builds JSON strings of the form {"emit":[name, info]}. Player events carry the event and
 * stream type. Stats events carry all three stats objects, with content and video share sent as
 * null while their marker still holds 5.
 */
package app.player.listener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsEmitter {

    public String eventInstanceId;
    public PlayerStats mediaStats = new PlayerStats();
    public PlayerStats contentStats = new PlayerStats();
    public PlayerStats videoShareStats = new PlayerStats();

    /**
     * Build an event for the media player
     */
    public String buildPlayerEvent(String eventName, String playerEvent, String streamType) {
        // Example: ("x", "play", "media") with no instance id gives emit ["x", {playerEvent
        // "play", streamType "media"}].
        JSONObject json = new JSONObject();

        try {
            JSONArray emitArray = new JSONArray();
            emitArray.put(0, eventName);
            JSONObject info = new JSONObject();
            info.put("playerEvent", playerEvent);
            info.put("streamType", streamType);
            // The key is left out entirely, not sent as null, when no id is set.
            if (eventInstanceId != null) info.put("eventInstanceId", eventInstanceId);
            emitArray.put(info);
            json.put("emit", emitArray);
        } catch(JSONException e) {
            // On a JSON error the trace is printed and whatever was built so far is returned.
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Build an analytics event
     */
    public String buildStatsEvent(String eventName, String streamType) {
        JSONObject json = new JSONObject();

        try {
            JSONObject info = new JSONObject();
            PlayerStats stats;

            if (streamType.equals("media")) {
                stats = mediaStats;
            } else if (streamType.equals("media")) {
                stats = contentStats;
            } else {
                stats = videoShareStats;
            }

            // Each stats object is serialized by Jackson and reparsed, so it nests as a JSON
            // object instead of a quoted string.
            info.put("media", new JSONObject(mediaStats.toString()));
            if (contentStats.unsetMarker != 5) {
                info.put("content", new JSONObject(contentStats.toString()));
            } else {
                info.put("content", JSONObject.NULL);
            }
            if (videoShareStats.unsetMarker != 5) {
                info.put("videoShare", new JSONObject(videoShareStats.toString()));
            } else {
                info.put("videoShare", JSONObject.NULL);
            }
            info.put("streamType", streamType);
            if (eventInstanceId != null) info.put("eventInstanceId", eventInstanceId);

            JSONArray emitArray = new JSONArray();
            emitArray.put(0, "a2mevent.player.stats");
            emitArray.put(info);
            json.put("emit", emitArray);
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }
}
