package meetme.roster;

import android.util.Log;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

/**
 * Shared instance whose run only logs "Success" under the fragment tag.
 */
public final class LogSuccessRunnable implements s.b.m.d.a {
    public static final LogSuccessRunnable INSTANCE = new LogSuccessRunnable();

    final public void run() {
        Log.i(MeetMeRosterFragment.LOG_TAG, "Success");
    }
}
