/*
 * Handles a successful auth response by storing it in the manager's session and then requesting
 * the shift configuration. The result goes to ShiftConfigHandler, or to ShiftConfigErrorHandler on
 * failure. The activity is carried along so the config step can start beacon detection with it.
 */
package app.huddle.beacon;

import android.app.Activity;
import android.util.Log;

import com.pelrarex.Base.huddle.HuddleManager;
import com.pelrarex.Base.rest.model.huddle.HuddleAuthResponse;

import app.util.SchedulerTransformer;

import io.reactivex.rxjava3.functions.Consumer;

public final class AuthResponseHandler implements Consumer {
    public final HuddleManager manager;
    public final Activity activity;

    public AuthResponseHandler(HuddleManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override public final void accept(Object obj) {
        HuddleManager huddleManager = this.manager;
        Activity activity = this.activity;
        // RxJava passes the emitted item as Object, so it is cast here without a check.
        HuddleAuthResponse huddleAuthResponse = (HuddleAuthResponse) obj;

        huddleManager.session.setHuddleAuth(huddleAuthResponse);
        Log.i(HuddleManager.TAG, "HUDDLE getShiftConfig api call");
        // The call goes through SchedulerTransformer before subscribing, so it runs and delivers
        // on whatever schedulers that transformer sets.
        huddleManager.shiftService.getShiftConfig()
               .compose(SchedulerTransformer.INSTANCE)
               .subscribe(new ShiftConfigHandler(huddleManager, activity),
                          ShiftConfigErrorHandler.INSTANCE);
    }
}
