/*
 * Members-injection methods: each takes one screen and fills its injected fields, so a screen
 * calls the overload matching its own type once its component is built.
 */
package app.di2;

import com.pelrarex.Base.entry.SplashActivity;
import com.pelrarex.Base.home.HomeActivity;

/**
 * Injects a screen's fields; built per activity by AppComponentHolder.buildActivityComponent.
 */
public interface ActivityComponent {
    void inject(SplashActivity activity);

    /**
     * HomeActivity and EmailValidationActivity go through injectModule rather than an inject
     * overload, so their callers must use that name.
     */
    void injectModule(HomeActivity activity);

    void inject(com.pelrarex.Base.calendar.upcoming.UpcomingMeetingsFragment fragment);

    void inject(com.pelrarex.Base.meeting.ui.InMeetingActivity activity);

    void inject(com.pelrarex.Base.util.JoinViaURLActivity activity);

    void inject(com.pelrarex.Base.primetime.attendee.AttendeeActivity activity);

    void inject(com.pelrarex.Base.primetime.EventActivity activity);

    void inject(com.pelrarex.Base.util.MeetingPreferenceActivity activity);

    void inject(com.pelrarex.Base.rating.RatingActivity activity);

    void injectModule(com.pelrarex.Base.home.EmailValidationActivity activity);
}
