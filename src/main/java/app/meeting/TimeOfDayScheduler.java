package app.meeting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.ui.TimeOfDay;

import java.util.Calendar;

/**
 * Facilitates updating of app background at different times of the day, so new backgrounds
 * can be set for time of day.
 */
public class TimeOfDayScheduler {

    public static final int[] dayBackgrounds = {
            R.drawable.bg_app_day, R.drawable.bg_app_day, R.drawable.bg_app_day
    };

    public TimeOfDay timeOfDay = null;
    public Context context;
    public Handler handler = new Handler();
    public long delayMillis;

    public TimeOfDayScheduler(final Context context) {
        this.context = context;
    }

    /**
     * Recomputes the period, which also reschedules the next run, then broadcasts "Bg_Update" with
     * the enum ordinal. Receivers depend on the order of the TimeOfDay constants.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimeOfDay();
            Intent intent = new Intent("Bg_Update");
            intent.putExtra("Update_Extra", timeOfDay.ordinal());
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    };

    /**
     * Boundaries in local time are 5:00, 9:00 and 18:30. The method stores the current period and
     * posts the runnable for the next boundary. From 18:30 on, the next run is 5:00 the next day.
     */
    public TimeOfDay updateTimeOfDay() {

        TimeOfDay result = null;
        long currentTimeMillis = System.currentTimeMillis();
        long desiredTime = 0;
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentTimeMillis);

        Calendar startCal = Calendar.getInstance();
        // getInstance() starts at now, so only the time fields change and the date stays today.
        startCal.set(Calendar.HOUR_OF_DAY, 5);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);

        // At exactly 5:00:00.000 the delay is 0, so the runnable fires at once and lands in the
        // 5–9 MORNING branch.
        if (currentCal.compareTo(startCal) == -1) {
            // is 12 am to 5 am
            result = TimeOfDay.NIGHT;
            desiredTime = startCal.getTimeInMillis();

        } else if (currentCal.compareTo(startCal) == 0) {
            // is 5 am
            result = TimeOfDay.MORNING;
            desiredTime = startCal.getTimeInMillis();
        } else if (currentCal.compareTo(startCal) == 1) {
            // is after 5 am
            startCal = Calendar.getInstance();
            startCal.set(Calendar.HOUR_OF_DAY, 9);
            startCal.set(Calendar.MINUTE, 0);
            startCal.set(Calendar.SECOND, 0);
            startCal.set(Calendar.MILLISECOND, 0);

            if (currentCal.compareTo(startCal) == -1) {
                // 5-ish am to 9 am
                result = TimeOfDay.MORNING;
                desiredTime = startCal.getTimeInMillis();
            } else if (currentCal.compareTo(startCal) == 0) {
                // 9 am
                result = TimeOfDay.DAY;
                desiredTime = startCal.getTimeInMillis();
            } else if (currentCal.compareTo(startCal) == 1) {
                // is after 9 am
                Calendar eveningCal = Calendar.getInstance();
                eveningCal.set(Calendar.HOUR_OF_DAY, 18);
                eveningCal.set(Calendar.MINUTE, 30);
                eveningCal.set(Calendar.SECOND, 0);
                eveningCal.set(Calendar.MILLISECOND, 0);

                if (currentCal.compareTo(eveningCal) == -1) {
                    // 9-ish am to 6:30 pm
                    result = TimeOfDay.DAY;
                    desiredTime = eveningCal.getTimeInMillis();
                } else if (currentCal.compareTo(eveningCal) == 0
                        || currentCal.compareTo(eveningCal) == 1) {
                    // is 6:30ish pm to 12am, next update at 5 am the next day
                    result = TimeOfDay.NIGHT;
                    // startCal is moved to 5:00 today. Adding a day rolls over month and year ends
                    // too.
                    startCal.set(Calendar.HOUR_OF_DAY, 5);
                    startCal.add(Calendar.DAY_OF_YEAR, 1);
                    desiredTime = startCal.getTimeInMillis();
                }
            }
        }

        timeOfDay = result;
        // At 07:30 the delay is 9:00 − 7:30 = 5,400,000 ms.
        delayMillis = desiredTime - currentTimeMillis;

        // Removing first keeps a single pending update when this is called directly as well as
        // from the runnable.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, delayMillis);

        return timeOfDay;
    }
}
