package app.util;

import com.pelrarex.Base.util.MeetingPreferenceActivity;

import s.b.m.d.f;

public final class ErrorConsumer implements f {
    public final MeetingPreferenceActivity activity;

    @Override
    public final void accept(Object o) {
        this.activity.joinMeeting(false);
    }

    public ErrorConsumer(MeetingPreferenceActivity activity) {
        this.activity = activity;
    }
}
