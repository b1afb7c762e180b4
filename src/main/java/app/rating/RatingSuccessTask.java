/*
 * RxJava action that logs a rate-meeting success and shows a toast with the "sent" string and a
 * check icon placed on top.
 */
package app.rating;

import android.app.Activity;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rating.RatingActivity;
import com.pelrarex.Base.view.ToastInfoView;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Action;

public final class RatingSuccessTask implements Action {
    public final RatingActivity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        // A null activity throws here, before anything is logged or shown.
        Objects.requireNonNull(activity);
        Log.i(RatingActivity.TAG, "Rate Meeting Success");
        ToastInfoView.showToastInternal(activity, activity.getString(R.string.sent), 0, R.drawable.ic_check, ToastInfoView.IconPosition.TOP, 17, 0);
    }

    public RatingSuccessTask(RatingActivity activity) {
        this.activity = activity;
    }
}
