/*
 * RxJava error callback that shows the update_failed message as a toast on the held activity and
 * prints the error's stack trace.
 */
package app.actionmenu;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.logged.LoggedInActivity;
import com.pelrarex.Base.view.ToastInfoView;

import io.reactivex.rxjava3.functions.Consumer;

public final class UpdateFailedConsumer implements Consumer {
    public final LoggedInActivity activity;

    public UpdateFailedConsumer(LoggedInActivity loggedInActivity) {
        this.activity = loggedInActivity;
    }

    @Override
    public final void accept(Object error) {
        Activity activity = this.activity;
        // The cast comes first, so a value that is not a Throwable fails before any toast appears.
        Throwable throwable = (Throwable) error;
        ToastInfoView.show(activity, activity.getString(R.string.update_failed), 0);
        throwable.printStackTrace();
    }
}
