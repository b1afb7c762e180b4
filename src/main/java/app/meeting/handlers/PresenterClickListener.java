package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

/**
 * Opens the presenter menu on every click, whatever view was tapped.
 */
public final class PresenterClickListener implements View.OnClickListener {

    public final PresenterActivity activity;

    public PresenterClickListener(PresenterActivity presenterActivity) {

        activity = presenterActivity;
    }

    @Override
    public final void onClick(View v) {

        activity.showPresenterMenu();
    }
}
