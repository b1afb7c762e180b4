// Stand-in for androidx.mediarouter.media.MediaRouteSelector (mediarouter, not served here): the control
// categories a route must support, kept with the Bundle they were built into.
package androidx.mediarouter.media

import android.os.Bundle

open class MediaRouteSelector(val bundle: Bundle, val controlCategories: List<String>)
