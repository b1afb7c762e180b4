/*
 * Stateless singleton Rx Action. Its run reads PresenterActivity.TAG into a local and changes no
 * state.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

import io.reactivex.rxjava3.functions.Action;

public final class NoOpLogAction3 implements Action {

    public static final NoOpLogAction3 INSTANCE = new NoOpLogAction3();

    @Override
    public final void run() {

        String tag = PresenterActivity.TAG;
    }
}
