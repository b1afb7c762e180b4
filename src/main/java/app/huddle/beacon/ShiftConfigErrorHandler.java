/*
 * Stateless error consumer for the shift config request. It prints the trace and logs the failure,
 * starting nothing and changing no manager state.
 */
package app.huddle.beacon;

import android.util.Log;

import com.pelrarex.Base.huddle.HuddleManager;

import io.reactivex.rxjava3.functions.Consumer;

public final class ShiftConfigErrorHandler implements Consumer {
    public static final ShiftConfigErrorHandler INSTANCE = new ShiftConfigErrorHandler();

    @Override public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        error.printStackTrace();
        Log.i(HuddleManager.TAG, "huddleShiftConfig is unsuccessful ");
    }
}
