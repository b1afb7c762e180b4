/*
 * Logs "Success" at info level under the roster fragment's tag, behaving the same as
 * LogSuccessRunnable, through one shared instance.
 */
package meetme.roster;

import android.util.Log;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class LogSuccessTask implements io.reactivex.rxjava3.functions.Action {
    public static final LogSuccessTask INSTANCE = new LogSuccessTask();

    final public void run() {
        Log.i(MeetMeRosterFragment.logTag, "Success");
    }
}
