/*
 * Adapts MeetingScheduleService.scheduleAlarms to RxJava's four-argument combining function, so
 * that four upstream results can be joined into a single alarm-scheduling call made with the
 * stored Context.
 */
package app.calendar.sync;

import android.content.Context;

import com.pelrarex.Base.services.model.AccountDetails;

import io.reactivex.rxjava3.functions.Function4;

import java.util.ArrayList;

public final class AccountMeetingCombiner implements Function4 {
    public final MeetingScheduleService service;
    public final Context context;

    public AccountMeetingCombiner(MeetingScheduleService meetingScheduleService, Context context) {
        this.service = meetingScheduleService;
        this.context = context;
    }

    @Override
    public final Object apply(Object meetings, Object nonLiveMeetings, Object loginEvents, Object accountDetails) {
        // The casts expect the sources to emit, in this order, the meeting list, the non-live
        // meeting list, the login event list and the account details; a different order fails with
        // ClassCastException.
        return this.service.scheduleAlarms((ArrayList) meetings, (ArrayList) nonLiveMeetings, (ArrayList) loginEvents, (AccountDetails) accountDetails, this.context);
    }
}
