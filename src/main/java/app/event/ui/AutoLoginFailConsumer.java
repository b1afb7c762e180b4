/*
 * Handles a failed automatic login from an RxJava stream. It logs the failure, then returns to the
 * logged-in state if dismissProgressDialog() reports true, and otherwise goes on to join the
 * event.
 */
package app.event.ui;

import android.util.Log;

import com.pelrarex.Base.primetime.EventActivity;

public final class AutoLoginFailConsumer implements io.reactivex.rxjava3.functions.Consumer {
  public final EventActivity activity;

  public AutoLoginFailConsumer(EventActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object error) {
    Throwable throwable = (Throwable) error;
    Log.i(EventActivity.TAG, "Auto login fail");
    if (activity.dismissProgressDialog()) {
      activity.returnToLoggedIn();
    } else {
      activity.joinEvent();
    }
  }
}
