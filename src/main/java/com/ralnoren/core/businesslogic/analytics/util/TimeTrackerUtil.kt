/*
 * Holds at most one TimeTracker per type in a map. startTracking creates or resumes it, and
 * endTracking stops it and by default removes it, so a later start begins with zeroed totals.
 */
package com.ralnoren.core.businesslogic.analytics.util

import androidx.collection.ArrayMap

class TimeTrackerUtil {
    private val trackers: ArrayMap<TimeTrackerType, TimeTracker> = ArrayMap()

    fun startTracking(type: TimeTrackerType) {
        val timeTracker: TimeTracker
        if (trackers.containsKey(type)) {
            timeTracker = trackers[type]!!
        } else {
            timeTracker = TimeTracker(type)
        }
        trackers[type] = timeTracker
        timeTracker.startTimer()
    }

    /**
     * Returns null when the type was never started or has already been removed. With removeTracker
     * false, the stopped tracker stays in the map and its count keeps growing on later starts.
     */
    fun endTracking(type: TimeTrackerType, removeTracker: Boolean = true): TimeTracker? {
        var timeTracker: TimeTracker? = null
        if (trackers.containsKey(type)) {
            timeTracker = trackers[type]
            trackers[type]?.stopTimer()
            if (removeTracker) {
                trackers.remove(type)
            }
        }
        return timeTracker
    }
}
