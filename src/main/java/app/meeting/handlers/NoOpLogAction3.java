package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

import s.b.m.d.a;

public final class NoOpLogAction3 implements a {

    public static final NoOpLogAction3 INSTANCE = new NoOpLogAction3();

    @Override
    public final void run() {

        // Reads PresenterActivity.TAG and does nothing else.
        String str = PresenterActivity.TAG;
    }
}
