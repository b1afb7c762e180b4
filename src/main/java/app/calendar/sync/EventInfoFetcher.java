package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

public final class EventInfoFetcher implements Function {
    public final MeetingScheduleService first;
    public final String second;
    public final String third;
    public final String fourth;

    public EventInfoFetcher(MeetingScheduleService meetingScheduleService, String str, String str2, String str3) {
        this.first = meetingScheduleService;
        this.second = str;
        this.third = str2;
        this.fourth = str3;
    }

    @Override
    public final Object apply(Object obj) {
        String str = this.second;
        String str2 = this.third;
        String str3 = this.fourth;
        // Example: base "B", user id 7 and event "E" give "B/api/scheduling/v1/users/7/events/E".
        // The fourth string is the Bearer token, not the user token.
        return this.first.a2mApi.getEventInfo(String.format("%1$s/api/scheduling/v1/users/%2$s/events/%3$s", str, Long.valueOf(((UserToken) obj).getUserId()), str2), String.format("Bearer %1$s", str3));
    }
}
