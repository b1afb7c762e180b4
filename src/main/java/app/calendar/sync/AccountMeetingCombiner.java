package app.calendar.sync;

import android.content.Context;

import com.pelrarex.Base.services.model.AccountDetails;

import io.reactivex.rxjava3.functions.Function4;

import java.util.ArrayList;

/**
 * Arguments must arrive as three meeting lists and then the account details, or the casts throw
 * ClassCastException.
 */
public final class AccountMeetingCombiner implements Function4 {
    public final MeetingScheduleService service;
    public final Context context;

    public AccountMeetingCombiner(MeetingScheduleService meetingScheduleService, Context context) {
        this.service = meetingScheduleService;
        this.context = context;
    }

    @Override
    public final Object apply(Object obj, Object obj2, Object obj3, Object obj4) {
        return this.service.scheduleAlarms((ArrayList) obj, (ArrayList) obj2, (ArrayList) obj3, (AccountDetails) obj4, this.context);
    }
}
