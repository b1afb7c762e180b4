package com.rensatia.events.analytics

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.KEY_EMIT
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

/**
 * Sends player analytics over the event socket as {"emit":[name, info]}; info carries the current
 * event instance id once it is known.
 */
class IndigoAnalytics(
    private val eventWebSocketManager: EventWebSocketManager,
    private val eventInstanceManager: EventInstanceManager
) {
    private val logTag = "IndigoAnalytics"

    /** One player event, e.g. ("a2mevent.player.initialized", "initializing", "media"). */
    fun sendIndigoPlayerEvents(eventName: String, playerEvent: String, streamType: String) {
        val info = JSONObject().put("playerEvent", playerEvent).put("streamType", streamType)
        emit(eventName, info)
    }

    /**
     * Player statistics of the three streams; each stats string is the JSON of one player's
     * stats, or null when that player has none.
     */
    fun sendIndigoStatsEvent(streamType: String, media: String?, content: String?, videoShare: String?) {
        val info = JSONObject()
            .put("media", statsObject(media))
            .put("content", statsObject(content))
            .put("videoShare", statsObject(videoShare))
            .put("streamType", streamType)
        emit(PLAYER_STATS, info)
    }

    private fun statsObject(stats: String?): Any =
        stats?.takeIf { it.trimStart().startsWith("{") }?.let { JSONObject(it) } ?: JSONObject.NULL

    private fun emit(eventName: String, info: JSONObject) {
        eventInstanceManager.eventInstanceStatus.value?.let { info.put("eventInstanceId", it) }
        val message = JSONObject().put(KEY_EMIT, JSONArray().put(eventName).put(info))
        if (!eventWebSocketManager.sendEvent(message.toString())) {
            Timber.tag(logTag).w("Could not send $eventName")
        }
    }

    companion object {
        const val PLAYER_STATS = "a2mevent.player.stats"
    }
}
