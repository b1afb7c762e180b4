/*
 * Toggles interpreters on each event. After calling y() on the fragment, it stops interpreters if
 * they are already selected; otherwise it logs an interpretersStart analytics event and starts
 * them, passing the fragment's current lock flag.
 */
package app.meeting.settings.observers;

import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;

import app.util.AnalyticsLogger;

public final class InterpreterStartObserver implements io.reactivex.rxjava3.functions.Consumer {
    public final BottomSheetFragment fragment;

    public InterpreterStartObserver(BottomSheetFragment bottomSheetFragment) {
        this.fragment = bottomSheetFragment;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public void accept(Object ignored) {
        BottomSheetFragment bottomSheetFragment = this.fragment;
        bottomSheetFragment.y();
        if (bottomSheetFragment.interpreterSelected) {
            bottomSheetFragment.optionListener.stopInterpreters();
        } else {
            AnalyticsLogger.Analytics.trackEvent("interpretersStart");
            // The locked flag is read at the moment of the event, so it carries whatever the lock
            // observers last wrote.
            bottomSheetFragment.optionListener.startInterpreters(bottomSheetFragment.locked);
        }
    }
}
