/*
 * Forwards each stream error to the fragment's presenter, which decides how to report it.
 */
package app.calendar.ui;

import com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment;

/**
 * Forwards all errors to the presenter
 */
public final class UpcomingErrorForwarder implements io.reactivex.rxjava3.functions.Consumer {
    public final UpcomingMeetingsFragment fragment;

    @Override
    public final void accept(Object item) {
        // The emitted item must be a Throwable, or the cast throws.
        Throwable error = (Throwable) item;
        fragment.presenter.handleError(error);
    }

    public UpcomingErrorForwarder(UpcomingMeetingsFragment fragment) {
        this.fragment = fragment;
    }
}
