/*
 * Stateless singleton Rx Action. Its run reads MeetMeActivity.TAG into a local and changes no
 * state.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import io.reactivex.rxjava3.functions.Action;

public final class NoOpLogAction implements Action {

    public static final NoOpLogAction INSTANCE = new NoOpLogAction();

    @Override
    public final void run() {

        String tag = MeetMeActivity.TAG;
    }
}
