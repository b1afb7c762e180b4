/*
 * Reacts to failures while fetching upcoming meetings. Socket timeouts show a toast to the user,
 * and every other error is logged with the fragment tag.
 */
package app.calendar.ui;

import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;
import com.pelrarex.Base.view.ToastInfoView;

import app.util.LogUtil;

import java.net.SocketTimeoutException;

/**
 * Handles errors while fetching upcoming meetings
 */
public final class FetchErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final UpcomingMeetingsFragment fragment;

    @Override
    public final void accept(Object item) {
        Throwable error = (Throwable) item;
        if (error instanceof SocketTimeoutException) {
            // A timeout shows nothing when the fragment is not visible, so no toast appears over
            // another screen.
            if (fragment.isVisible()) {
                // Title and message strings are joined on two lines of one toast.
                String message = fragment.getString(R.string.cal_fetch_failure_title) + "\n" +
                        fragment.getString(R.string.cal_fetch_failure_msg);
                ToastInfoView.show(fragment.getActivity(), message, Toast.LENGTH_SHORT);
            }
        } else {
            LogUtil.logError(UpcomingMeetingsFragment.TAG + " : FetchingUpcomingMeetings", error);
        }
    }

    public FetchErrorHandler(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }
}
