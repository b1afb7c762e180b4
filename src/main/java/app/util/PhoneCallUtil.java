/*
 * Reports whether the telephony service shows a call ringing or in progress.
 */
package app.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneCallUtil {
    public static final String TAG = "e3";

    public static boolean isOnCall(Context context) {
        android.telephony.TelephonyManager manager = (android.telephony.TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);

        // Any state other than idle, that is ringing or off-hook, counts as being on a call.
        return manager.getCallState() != android.telephony.TelephonyManager.CALL_STATE_IDLE;
    }
}
