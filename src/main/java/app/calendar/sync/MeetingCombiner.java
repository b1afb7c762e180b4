/*
 * BiFunction for a zip of scheduled meetings with account details. It looks up the session's
 * meetings under the meeting_api and event_api keys, passes them with the list, account data and
 * context to scheduleAlarms, and returns the result.
 */
package app.calendar.sync;

import android.content.Context;

import com.pelrarex.Base.services.model.AccountDetails;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;

public final class MeetingCombiner implements BiFunction {

  public final MeetingScheduleService session;
  public final Context context;

  public MeetingCombiner(MeetingScheduleService session, Context context) {

    this.session = session;
    this.context = context;
  }

  @Override public Object apply(Object o1, Object o2) {

    ArrayList scheduledMeetings = (ArrayList)o1;
    AccountDetails accountData = (AccountDetails)o2;

    return session.scheduleAlarms(session.findMeetingsMatching("meeting_api"),
      scheduledMeetings,
      session.findMeetingsMatching("event_api"), accountData, context);
  }
}
