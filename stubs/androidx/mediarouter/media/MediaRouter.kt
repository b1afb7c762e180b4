// Stand-in for androidx.mediarouter.media.MediaRouter (mediarouter, not served here). Route discovery is done by
// the cast service, which is not rebuilt, so no route is ever found or selected: callbacks are kept per selector
// and told about route changes that this router itself makes (unselect).
package androidx.mediarouter.media

import android.content.Context
import android.os.Bundle

class MediaRouter private constructor() {

    /** A destination media can be routed to. */
    class RouteInfo internal constructor(val id: String, val name: String, val extras: Bundle?) {
        override fun toString() = "RouteInfo{ id=$id, name=$name }"
    }

    /** Told when routes matching the selector it was added with appear, go away, or are selected/unselected. */
    abstract class Callback {
        open fun onRouteAdded(router: MediaRouter, route: RouteInfo) {}
        open fun onRouteRemoved(router: MediaRouter, route: RouteInfo) {}
        open fun onRouteSelected(router: MediaRouter, route: RouteInfo) {}
        open fun onRouteUnselected(router: MediaRouter, route: RouteInfo) {}
    }

    private val callbacks = LinkedHashMap<Callback, MediaRouteSelector>()
    private var selectedRoute: RouteInfo? = null

    fun addCallback(selector: MediaRouteSelector, callback: Callback, flags: Int) {
        callbacks[callback] = selector
    }

    fun removeCallback(callback: Callback) {
        callbacks.remove(callback)
    }

    /** Drops the selected route, if any, and tells the callbacks. */
    fun unselect(reason: Int) {
        val route = selectedRoute ?: return
        selectedRoute = null
        callbacks.keys.toList().forEach { it.onRouteUnselected(this, route) }
    }

    companion object {
        private var instance: MediaRouter? = null

        @JvmStatic
        fun getInstance(context: Context): MediaRouter = synchronized(this) {
            instance ?: MediaRouter().also { instance = it }
        }
    }
}
