@file:JvmName("WindowInfoTrackerRx")

package androidx.window.rxjava2.layout

import android.app.Activity
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import io.reactivex.Flowable
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.asObservable

/**
 * Returns a [Flowable] that collects the most recent [WindowLayoutInfo] values for a given
 * [Activity].
 *
 * @param activity The [Activity] to get window layout changes for.
 */
public fun WindowInfoTracker.windowLayoutInfoFlowable(activity: Activity): Flowable<WindowLayoutInfo> {
    // asFlowable starts collecting the window layout flow on subscribe and stops when the
    // subscription is cancelled.
    return windowLayoutInfo(activity).asFlowable()
}

/**
 * Returns an [Observable] that collects the most recent [WindowLayoutInfo] values for a given
 * [Activity].
 *
 * @param activity The [Activity] to get window layout changes for.
 */
public fun WindowInfoTracker.windowLayoutInfoObservable(activity: Activity): Observable<WindowLayoutInfo> {
    // Unlike the Flowable variant, this Observable applies no backpressure to slow consumers.
    return windowLayoutInfo(activity).asObservable()
}
