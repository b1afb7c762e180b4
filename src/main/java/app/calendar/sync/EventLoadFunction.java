/*
 * Takes a NonLiveLink and builds one observable that combines stored meetings, Outlook events,
 * prime-time events and account details. The meetings and Outlook branches run on the io scheduler
 * with their own error handlers. The prime-time branch either emits one empty list or zips the
 * scheduled and invited event fetches through MeetingListMerger. All four sources are then zipped,
 * so one emission from each yields one AccountMeetingCombiner result.
 */
package app.calendar.sync;

import android.content.Context;

import com.pelrarex.Base.rest.api.NonLiveLink;
import com.pelrarex.Base.rest.model.a2m.FetchScheduleEventResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

public final class EventLoadFunction implements Function {

  public final MeetingScheduleService session;
  public final Context context;

  public EventLoadFunction(MeetingScheduleService session, Context context) {

    this.session = session;
    this.context = context;
  }

  @Override public Object apply(Object o) {

    final NonLiveLink nonLiveAPI = (NonLiveLink) o;
    // Despite the variable name, this is the device ID from the session store, and it is handed to
    // EndpointTypeFilter.
    String serverUrl = session.sessionStore.getDeviceId();

    Observable meetingsObservable = session.meetingsRepo.observe()
      .concatMap(new ScheduledMeetingsFunction(session))
      .concatMap(new EndpointTypeFilter(session, context, serverUrl))
      .subscribeOn(Schedulers.io())
      .onErrorResumeNext(ErrorLogToEmptyList.INSTANCE);

    // The non-live API URL from the link feeds the Outlook fetch.
    Observable outlookObservable = session.fetchOutlookEvents(context, nonLiveAPI.getNonLiveAPI())
      .subscribeOn(Schedulers.io())
      .onErrorResumeNext(ErrorToEmptyList.INSTANCE);

    String nonLiveUrl = nonLiveAPI.getNonLiveAPI();
    Observable scheduledMeetings;

    // Prime-time events are only loaded with an event token on a prime-time account
    if (session.sessionStore.getEventAccessToken() == null || session.sessionStore.getEventAccessToken().getPtToken() == null ||
        !session.sessionStore.getAccountFeatures().isPrimeTime()) {

      // A single empty list keeps the final zip supplied when prime-time events are skipped.
      scheduledMeetings = Observable.just(new ArrayList());
    } else {
      String ptToken = session.sessionStore.getEventAccessToken().getPtToken();
      Function<FetchScheduleEventResponse, ArrayList> toEvents = FetchScheduleEventResponse::getEvents;
      // Scheduled and invited events are fetched separately and merged. A failure in either goes
      // to ErrorToEmptyList.
      scheduledMeetings = Observable.zip(session.meetingsRepo.observe()
        .concatMap(new ScheduledEventsFetcher(session, nonLiveUrl, ptToken))
        .map(toEvents)
        .subscribeOn(Schedulers.io())
        .compose(session.transformers.getResponseTransformer()), session.meetingsRepo.observe()
        .concatMap(new InvitedEventsFetcher(session, nonLiveUrl, ptToken))
        .map(toEvents)
        .subscribeOn(Schedulers.io())
        .compose(session.transformers.getResponseTransformer()),
        new MeetingListMerger(session, nonLiveUrl))
        .onErrorResumeNext(ErrorToEmptyList.INSTANCE);
    }

    // zip emits only after every source has emitted, so each branch replaces errors rather than
    // ending the stream; ScheduleErrorFallback adds a logged empty list as a last guard on the
    // prime-time branch.
    return Observable.zip(meetingsObservable, outlookObservable,
      scheduledMeetings.onErrorResumeNext(ScheduleErrorFallback.INSTANCE), session.accountManager.getAccountDetails(),
      new AccountMeetingCombiner(session, context));
  }
}
