/*
 * Measures repeated start/stop intervals for one tracker type. It keeps the last interval in
 * seconds and in whole minutes, plus a running total and an interval count for the average.
 */
package com.ralnoren.core.businesslogic.analytics.util

class TimeTracker(val identity: TimeTrackerType) {
    private var startTime: Long = 0
    private var totalSeconds: Int = 0
    private var running: Boolean = false
    var durationInSeconds: Int = 0
        private set
    var durationInMinutes: Int = 0
        private set
    var count: Int = 0
        private set
    /**
     * Integer average in seconds over completed intervals: a total of 50 over 3 intervals gives
     * 16.
     */
    val averageDuration: Int
        get() = totalSeconds / count

    fun startTimer() {
        // A second start while running is ignored, so the original start time is kept.
        if (running) return
        startTime = System.currentTimeMillis()
        running = true
    }

    fun stopTimer() {
        if (running) {
            durationInSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
            durationInMinutes = durationInSeconds / 60
            startTime = 0
            totalSeconds += durationInSeconds
            running = false
            count++
        }
    }
}
