/*
 * Filters a list of MeetingDetails down to those whose endpoint type is absent or one of three
 * accepted values. Each kept meeting is stamped with the request URL and a host URL, then prepared
 * through MeetingUtils.prepareScheduledMeeting. The result is an Observable of the filtered list,
 * so the function fits a flatMap.
 */
package app.calendar.sync;

import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.calendar.auth.handlers.MeetingUtils;

import java.util.ArrayList;

public final class EndpointTypeFilter implements io.reactivex.rxjava3.functions.Function {
    public final MeetingScheduleService service;
    public final Context context;
    public final String requestUrl;

    public EndpointTypeFilter(MeetingScheduleService service, Context context, String requestUrl) {
        this.service = service;
        this.context = context;
        this.requestUrl = requestUrl;
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList meetings = (ArrayList) obj;
        ArrayList<MeetingDetails> filtered = new ArrayList<>();
        for (int i = 0; i < meetings.size(); i++) {
            MeetingDetails details = (MeetingDetails) meetings.get(i);
            // A missing endpoint type lets the meeting through instead of dropping it.
            if (details.getEndPointType() == null) {
                Log.w(MeetingScheduleService.TAG, "Endpoint type is not available to filter, hence adding.");
            } else {
                String endPointType = details.getEndPointType();
                if (!endPointType.equals("WEB_APP") && !endPointType.equals("BJNAndroidClient")
                        && !endPointType.equals("BJNiOSClient")) {
                    continue;
                }
            }
            details.setRequestURL(this.requestUrl);
            // The host URL is one of two fixed values, chosen by whether the request URL contains
            // a particular API host string.
            details.setHostUrl(this.requestUrl.contains("https://api.meetings.example") ? "https://meetings.example"
                    : "https://a.meetings.example");
            MeetingDetails prepared = MeetingUtils.prepareScheduledMeeting(this.context, details);
            // Meetings for which preparation returns null are dropped.
            if (prepared != null) {
                filtered.add(prepared);
            }
        }
        return io.reactivex.rxjava3.core.Observable.just(filtered);
    }
}
