package com.rensatia.events.streammanager

import com.rensatia.events.join.model.OnPremDetailsResponse
import io.reactivex.rxjava3.core.Single
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

/**
 * Broadcaster entries of a discovery body: its "broadcaster" list, each a host, a URL or an
 * object with a "host". A body that is not such JSON fails the discovery.
 */
val String.broadcaster: List<String>
    get() {
        val list = JSONObject(this).optJSONArray("broadcaster") ?: JSONArray()
        return (0 until list.length()).map { index ->
            when (val entry = list.get(index)) {
                is JSONObject -> entry.optString("host")
                else -> entry.toString().let { if (it.contains("://")) URL(it).host else it }
            }
        }.filter { it.isNotEmpty() }
    }

/**
 * Picks the broadcaster to stream from: discovery lists them best first, so the first one serves
 * the tracker's URL on its host. With none listed the tracker's URL is used as it is.
 */
object BroadcasterDiscoveryService {
    fun getBestBroadcaster(broadcasters: List<String>, request: DiscoveryRequest): Single<OnPremDetailsResponse> {
        val tracker = request.trackerResponse
        val host = broadcasters.firstOrNull() ?: return Single.just(tracker)
        val url = URL(tracker.url)
        return Single.just(tracker.copy(url = URL(url.protocol, host, url.port, url.file).toString(), onpremHost = host))
    }
}
