/*
 * Mutable state for one timer; the timerType argument is not stored.
 */
package timetracker;

public class TimerEntry {
    public long startTime = 0;
    public int elapsedSeconds = 0;
    public boolean running;

    public TimerEntry(int timerType) {}
}
