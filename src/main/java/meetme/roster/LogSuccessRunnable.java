/*
 * Stateless Action that logs "Success" at info level under the roster fragment's tag, so the
 * shared INSTANCE can be reused by any subscription.
 */
package meetme.roster;

import android.util.Log;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class LogSuccessRunnable implements io.reactivex.rxjava3.functions.Action {
    public static final LogSuccessRunnable INSTANCE = new LogSuccessRunnable();

    final public void run() {
        Log.i(MeetMeRosterFragment.logTag, "Success");
    }
}
