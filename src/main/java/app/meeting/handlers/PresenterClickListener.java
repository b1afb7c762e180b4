package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

/**
 * Opens the roster panel on every title click, as the attendee screen does.
 */
public final class PresenterClickListener implements View.OnClickListener {

    public final PresenterActivity activity;

    public PresenterClickListener(PresenterActivity presenterActivity) {

        activity = presenterActivity;
    }

    @Override
    public final void onClick(View v) {

        activity.showRosterFragment();
    }
}
