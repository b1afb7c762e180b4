package app.rating;

import android.content.Context;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.rating.RatingActivity;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Action;

/**
 * Asks the application to fetch version details; the cast requires the application context to be a
 * RalnorenApplication.
 */
public final class ApplicationRefreshTask implements Action {
    public final RatingActivity activity;

    @Override
    public final void run() {
        Context context = this.activity;
        Objects.requireNonNull(context);
        String tag = RalnorenApplication.TAG;
        ((RalnorenApplication) context.getApplicationContext()).fetchVersionDetails();
    }

    public ApplicationRefreshTask(RatingActivity activity) {
        this.activity = activity;
    }
}
