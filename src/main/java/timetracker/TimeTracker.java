package timetracker;

import android.util.Log;

import java.util.HashMap;

/**
 * Tracks elapsed time in seconds per timer type. A timer can be started, paused, queried and
 * stopped.
 */
public class TimeTracker {
    public static final String TAG = "b";
    /**
     * Shared static state keyed by timer type; a type has an entry from its first start until stop
     * removes it.
     */
    public static HashMap<Integer, TimerEntry> timers = new HashMap<>();

    /**
     * Start tracking a timer.
     *
     * @param timerType the type of the timer
     */
    public static void start(final int timerType) {
        TimerEntry tracker = timers.get(timerType);
        if (tracker == null) {
            tracker = new TimerEntry(timerType);
            timers.put(timerType, tracker);
        }

        // Starting a running timer keeps its original start time, so repeated start calls don't
        // reset the current interval.
        if (!tracker.running) {
            tracker.startTime = System.currentTimeMillis();
            tracker.running = true;
        }
    }

    /**
     * Pause a timer.
     *
     * @param timerType the type of the timer
     */
    public static void pause(final int timerType) throws IllegalAccessException {
        TimerEntry tracker = timers.get(timerType);
        // Pausing an unknown type throws, but pausing an already paused timer does nothing.
        if (tracker == null) {
            Log.e(TAG, "No timer running for this type");
            throw new IllegalAccessException("No timer running for this type");
        }

        if (tracker.running) {
            // Only whole seconds are added; a 2500 ms interval adds 2.
            tracker.elapsedSeconds += (int) (System.currentTimeMillis() - tracker.startTime) / 1000;
            tracker.running = false;
        }
    }

    /**
     * Stop a timer and forget it.
     *
     * @param timerType the type of the timer
     */
    public static void stop(final int timerType) {
        // Stopping an unknown type does nothing; otherwise the entry is cleared and dropped, so a
        // later start begins from zero.
        TimerEntry tracker = timers.get(timerType);
        if (tracker != null) {
            if (tracker.running) {
                int currentTime = (int) (System.currentTimeMillis() - tracker.startTime) / 1000;
            }
            tracker.startTime = 0;
            tracker.elapsedSeconds = 0;
            tracker.running = false;

            timers.remove(timerType);
        }
    }

    /**
     * Get the elapsed time for a timer. Only returns the value for tracked types, for others throws
     * an exception.
     *
     * @param timerType the type of the timer
     * @return the elapsed time so far
     */
    public static int getElapsed(final int timerType) throws IllegalAccessException {
        TimerEntry tracker = timers.get(timerType);
        if (tracker == null) {
            Log.e(TAG, " Query made on an un tracked timeTracker type");
            throw new IllegalAccessException("No timer running for this type");
        }

        // A running timer also counts the open interval: 10 banked seconds plus 3500 ms running
        // returns 13.
        if (tracker.running) {
            return tracker.elapsedSeconds + (int) (System.currentTimeMillis()
                    - tracker.startTime) / 1000;
        }

        return tracker.elapsedSeconds;
    }

}
