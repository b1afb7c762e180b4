/*
 * Gathers the user's meetings from the schedule and non-live APIs and from the configured calendar
 * provider, merges them, keeps them in MeetingRepository and sets reminder alarms for them. Most
 * network calls start from meetingsRepo.observe() and pass each emission to a helper Function that
 * receives this service; NonLiveLinkMapper, for one, calls back into fetchOutlookEvents.
 * scheduleAlarms merges three lists, reschedules alarms and hands the result to the cache, from
 * which getUpcomingMeetings, getMeetings and findMeetingsMatching read. The refreshing flag
 * records whether getMeetingsList (false) or getPastMeetings (true) began the most recent online
 * refresh.
 */
package app.calendar.sync;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.alerts.AlarmReceiver;
import com.pelrarex.Base.calendar.CalendarInfo;
import com.pelrarex.Base.calendar.util.OutlookCBToObserveConverter;
import com.pelrarex.Base.rest.api.A2MAPI;
import com.pelrarex.Base.rest.api.MeetingScheduleAPI;
import com.pelrarex.Base.rest.model.a2m.SharingURLDetail;
import com.pelrarex.Base.services.model.AccountDetails;
import com.pelrarex.Base.services.model.UserInfo;
import com.pelrarex.Base.services.model.google.Event;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.account.RefreshScheduler;
import app.alerts.MeetingAlarmScheduler;
import app.calendar.auth.handlers.AuthCallbackHandler;
import app.calendar.auth.handlers.CalendarUtils;
import app.calendar.auth.handlers.MeetingTitleMergeComparator;
import app.calendar.auth.handlers.MsalAccountManager;
import app.calendar.auth.handlers.StartTimeComparator;
import app.branding.UserPreferences;
import app.meeting2.AccountApi;
import app.meeting2.EventApi;
import app.meeting2.GoogleCalendarApi;
import app.meeting2.MeetingScheduleApi;
import app.meeting2.OutlookCalendarApi;
import app.meeting2.ResponseTransformerProvider;
import app.meetings.MeetingRepository;
import app.meetings.UpdateUpcomingListTask;
import app.util.NetworkUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.json.JSONException;

/**
 * Loads and caches the calendar meetings and schedules their reminders.
 */
public class MeetingScheduleService implements MeetingScheduleApi {
    /**
     * Log tag that other classes in this package also use, such as RecurringEventConsumer.
     */
    public static final String TAG = "v2";
    
    public MeetingScheduleAPI scheduleApi;
    public A2MAPI a2mApi;
    public TokenManager meetingsRepo;
    public AccountApi accountManager;
    public OutlookCalendarApi eventSource;
    public EventApi nonLiveApi;
    public GoogleCalendarApi recurrenceApi;
    public UserPreferences sessionStore;
    /**
     * Holds the merged meeting list: upcomingMeetingsView is read synchronously in this class, and
     * its executor applies the update posted by scheduleAlarms.
     */
    public MeetingRepository meetingCache;
    public ResponseTransformerProvider transformers;
    public RefreshScheduler tracker;
    /**
     * Set to false by getMeetingsList and to true by getPastMeetings before their network
     * requests; the offline and non-admin paths leave it unchanged.
     */
    public boolean refreshing = false;
    
    public MeetingScheduleService(
            MeetingScheduleAPI scheduleApi, A2MAPI a2mApi, TokenManager meetingsRepo,
            AccountApi accountManager, OutlookCalendarApi eventSource, GoogleCalendarApi recurrenceApi,
            UserPreferences sessionStore,
            ResponseTransformerProvider transformers, EventApi nonLiveApi, RefreshScheduler tracker,
            MeetingRepository meetingCache) {
        this.meetingsRepo = meetingsRepo;
        this.scheduleApi = scheduleApi;
        this.a2mApi = a2mApi;
        this.accountManager = accountManager;
        this.eventSource = eventSource;
        this.recurrenceApi = recurrenceApi;
        this.sessionStore = sessionStore;
        this.meetingCache = meetingCache;
        this.transformers = transformers;
        this.nonLiveApi = nonLiveApi;
        this.tracker = tracker;
    }
    
    @Override
    public Observable<MeetingDetails> createMeeting(MeetingDetails meetingDetails) {
        // concatMap subscribes to one UpdateMeetingFunction result at a time, so results for
        // successive token emissions never interleave.
        return meetingsRepo.observe().concatMap(new UpdateMeetingFunction(this, meetingDetails));
    }
    
    @Override
    public Observable<ArrayList<String>> getMeetingIds(final Context context, final int alertMsecs) {
        
        // CalendarAttendeeReader runs separately for each subscriber and only when that subscriber
        // subscribes; nothing is read when this method is called.
        return Observable.create(new CalendarAttendeeReader(context, alertMsecs));
    }
    
    /**
     * @return the upcoming meetings whose start time passes {@link CalendarUtils#isSameDay}
     */
    @Override
    public List<MeetingDetails> getMeetings() {
        // Builds a fresh list and leaves the cache untouched; an empty cache yields an empty list.
        ArrayList<MeetingDetails> upcomingMeetings = new ArrayList<>();
        List<MeetingDetails> meetings = getUpcomingMeetings();
        for (MeetingDetails meeting : meetings) {
            if (CalendarUtils.isSameDay(meeting.getStartTime())) {
                upcomingMeetings.add(meeting);
            }
        }
        return upcomingMeetings;
    }
    
    /**
     * Get upcoming meetings from the repository.
     *
     * @return list of meetings kept in repository.
     */
    @Override
    public List<MeetingDetails> getUpcomingMeetings() {
        return meetingCache.upcomingMeetingsView.getValue();
    }
    
    @Override
    public Completable updateMeeting(MeetingDetails newDetails, String oldId) {
        
        // The Completable completes only after the token stream completes and each
        // DeleteMeetingFunction completable, run one at a time, has completed; any error ends it.
        return meetingsRepo.observe().concatMapCompletable(
                new DeleteMeetingFunction(this, newDetails, oldId));
    }
    
    @Override
    public Observable<MeetingDetails> getMeeting(String sharingUrl) {
        
        // Both tokens are read once, here, so every token emission reuses these values even if the
        // stored tokens change later.
        String userAgent = sessionStore.getDeviceToken();
        String ptToken = sessionStore.getEventAccessToken().getPtToken();
        // subscribeOn starts the chain on the io scheduler; compose then applies the shared
        // response transformer to the results.
        return meetingsRepo.observe().concatMap(new EventInfoFetcher(this, userAgent, sharingUrl, ptToken))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).compose(transformers.getResponseTransformer());
    }
    
    @Override
    public Observable<ArrayList<MeetingDetails>> getMeetingsList(Context context) {
        
        // Non-admin users and offline devices get one empty list followed by completion, with no
        // refresh scheduled.
        if (!accountManager.isAdmin()) {
            return Observable.just(new ArrayList<>());
        } else if (!NetworkUtils.isConnected(context)) {
            return Observable.just(new ArrayList<>());
        } else {
            refreshing = false;
            // The refresh is scheduled when this method is called, so it happens even if the
            // returned Observable is never subscribed or fails.
            tracker.scheduleRefresh();
            // Each non-live API item goes through EventLoadFunction in order, one inner stream at
            // a time.
            return nonLiveApi.getNonLiveAPI(sessionStore.getDeviceToken())
                    .concatMap(new EventLoadFunction(this, context));
        }
    }
    
    @Override
    public Observable<ArrayList<MeetingDetails>> getPastMeetings(Context context) {
        
        // Offline: hand back the cached upcoming meetings
        if (!NetworkUtils.isConnected(context)) {
            // refreshing keeps its previous value on this path.
            Log.i(TAG, "No network available when trying to refresh upcoming meetings");
            return Observable.just((ArrayList<MeetingDetails>) getUpcomingMeetings());
        } else {
            refreshing = true;
            // flatMap, unlike the concatMap in getMeetingsList, lets the NonLiveLinkMapper streams
            // for successive items run at the same time.
            return nonLiveApi.getNonLiveAPI(sessionStore.getDeviceToken())
                    .flatMap(new NonLiveLinkMapper(this, context));
        }
    }
    
    @Override
    public Observable<MeetingDetails> cancelMeeting(MeetingDetails meetingDetails) {
        return meetingsRepo.observe().concatMap(new MeetingScheduler(this, meetingDetails));
    }
    
    /**
     * Writes one live-event link into the field that matches the non-live role: with base B and
     * sharing URL S, a Moderator gets B/a2m/live-event/S as moderator URL. Any other role leaves
     * details unchanged, and a null role throws NullPointerException, as any String switch does.
     */
    public final void setRoleUrl(MeetingDetails details, MeetingDetails nonLiveDetails, String baseUrl) {
        
        String role = nonLiveDetails.getRole();
        
        String sharingUrl = nonLiveDetails.getSharingUrl();
        switch (role) {
            case "Moderator":
                details.setModeratorUrl(baseUrl.concat("/a2m/live-event/" + sharingUrl));
                break;
            case "Attendee":
                details.setAttendeeUrl(baseUrl.concat("/a2m/live-event/" + sharingUrl));
                break;
            case "Panelist":
                details.setPanelistUrl(baseUrl.concat("/a2m/live-event/" + sharingUrl));
                break;
        }
        
    }
    
    /*
     * Add the meeting details from the event source
     */
    public final void addMeetingFromEvent(
            Context context,
            String userAgent,
            Event event,
            MeetingDetails details,
            Set<MeetingDetails> meetingSet,
            List<MeetingDetails> meetingList
    ) {
        // Single events get their times right away; recurring ones get them from
        // RecurringEventConsumer once their instances load.
        List<String> recurrence = event.getRecurrence();
        if (recurrence == null) {
            MeetingDetails.Next next = new MeetingDetails.Next();
            long start;
            long end;
            // All day events
            if (event.getStart().getDate() != null && event.getEnd().getDate() != null) {
                start = event.getStart().getDate().getTime();
                end = event.getEnd().getDate().getTime();
            } else {
                start = event.getStart().getDateTime().getValue();
                end = event.getEnd().getDateTime().getValue();
            }
            
            next.setStart(start);
            next.setEnd(end);
            
            details.setNext(next);
            details.setStartTime(start);
            details.setEndTime(end);
            
            // Details with a meeting id go into meetingSet and those without go into meetingList;
            // the recurring path files them the same way.
            if (details.getMeetingId() != null) {
                meetingSet.add(details);
            } else {
                meetingList.add(details);
            }
        } else {
            
            // Recurring events: the times come from the loaded event instances
            recurrenceApi.getEvents(userAgent, event.getId())
                    .subscribe(
                            new RecurringEventConsumer(event, recurrence, details, context, meetingSet, meetingList),
                            FormMeetingErrorLogger.INSTANCE);
        }
    }
    
    /*
     * Fetch the calendar invites from the configured calendar provider
     */
    public final Observable<ArrayList<MeetingDetails>> fetchOutlookEvents(Context applicationContext, String userAgent) {
        // Without stored calendar info, the result is an empty source.
        CalendarInfo calendarInfo = sessionStore.getCalendarInfo();
        if (calendarInfo == null) {
            return Observable.create(EmptyEventsSource.INSTANCE);
        }
        // Branches on the enum's ordinal, so reordering the calendar type constants changes which
        // branch runs.
        switch (calendarInfo.getCalendarType().ordinal()) {
            case 0:
                OutlookCBToObserveConverter converter = new OutlookCBToObserveConverter();
                // The account Single from MsalAccountManager feeds AccountTokenFunction, which
                // maps it to the event Observable; SingleFlatMapObservable is the operator behind
                // Single.flatMapObservable.
                Single auth = MsalAccountManager.createSingle(applicationContext);
                AccountTokenFunction searchEvents = new AccountTokenFunction(this, applicationContext, converter, userAgent);
                return new SingleFlatMapObservable<>(auth, searchEvents);
            case 1:
                // Ordinal 1 parses the stored auth state. An empty state, a JSONException, or isAuthorized()
                // returning false all fall through to the empty source.
                if (!TextUtils.isEmpty(calendarInfo.getAuthState())) {
                    try {
                        net.openid.appauth.AuthState authState = net.openid.appauth.AuthState.jsonDeserialize(calendarInfo.getAuthState());
                        if (authState.isAuthorized()) {
                            AuthCallbackHandler callBack = new AuthCallbackHandler();
                            // This service is disposed in doFinally, once the stream terminates or
                            // is disposed.
                            net.openid.appauth.AuthorizationService authService = new net.openid.appauth.AuthorizationService(applicationContext);
                            // performActionWithFreshTokens refreshes the tokens when needed and
                            // then reports to callBack, whose future the stream below waits on.
                            authState.performActionWithFreshTokens(authService, callBack);
                            // fromFuture blocks until the callback's future completes, and
                            // subscribeOn moves that wait onto Schedulers.io(). doOnError passes
                            // errors to GoogleMeetingsErrorHandler without swallowing them.
                            return Observable.fromFuture(callBack.future)
                                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                    .concatMap(new EventSearcher(this, applicationContext, userAgent))
                                    .doOnError(new GoogleMeetingsErrorHandler(this, applicationContext))
                                    .doFinally(authService::dispose);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Failed to get events from google.");
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                // Ordinal 2 needs no token step; CalendarInvitedMeetingsSource does its work on
                // subscribe.
                return Observable.create(new CalendarInvitedMeetingsSource(applicationContext));
            default:
                break;
            
        }
        // Shared exit for the default branch and for ordinal 1 whenever it builds no stream.
        return Observable.create(EmptyEventsSource.INSTANCE);
    }
    
    public final ArrayList<MeetingDetails> findMeetingsMatching(String userAgent) {
        // Filters the cached list with DataSourceTypePredicate for the given value and collects
        // the matches into a new ArrayList, so adding or removing items in the result does not
        // alter the cached list.
        return meetingCache.upcomingMeetingsView.getValue()
                .stream()
                .filter(new DataSourceTypePredicate(userAgent))
                .collect(Collectors.toCollection(ArrayList::new));
    }
    
    public final Observable<ArrayList<MeetingDetails>> fetchSharedMeetings(
            Context context,
            SharingURLDetail detail,
            String userAgent,
            List<MeetingDetails> upcomingList,
            Set<MeetingDetails> keySet,
            ArrayList<MeetingDetails> meetingList
    ) {
        // All arguments go to SessionStarter for each token emission; the lists and the set are
        // passed by reference, so SessionStarter works on the caller's own collections.
        return meetingsRepo.observe().concatMap(
                new SessionStarter(this, userAgent, detail, upcomingList, context, meetingList, keySet));
    }
    
    public final ArrayList<MeetingDetails> scheduleAlarms(
            ArrayList<MeetingDetails> meetingDetails,
            ArrayList<MeetingDetails> nonLiveMeetingDetails,
            ArrayList<MeetingDetails> loginEvents,
            AccountDetails account,
            Context context
    ) {
        // When the account details carry a security profile, the enterprise id is copied into the
        // current user and saved; a null account or a null profile skips this step.
        if (account != null) {
            UserInfo userInfo = accountManager.getCurrentUser();
            if (account.getSecurityProfile() != null) {
                // get enterprise id from profile
                userInfo.setEnterpriseId(account.getSecurityProfile().getEnterpriseId());
                
                // store the new user-info object
                sessionStore.setUserInfo(userInfo);
            }
        }
        // The lists are concatenated in this order, and that order decides which entry survives
        // the merge below.
        ArrayList<MeetingDetails> combined = new ArrayList<>();
        combined.addAll(meetingDetails);
        combined.addAll(nonLiveMeetingDetails);
        combined.addAll(loginEvents);
        
        // Filter and sort all meetings
        TreeSet<MeetingDetails> uniqueEvents = new TreeSet<>(new MeetingTitleMergeComparator());
        uniqueEvents.addAll(combined);
        combined.clear();
        combined.addAll(uniqueEvents);
        // The set is ordered by the merge comparator, so the list is re-sorted by start time
        // before alarms are set and the list is published.
        Collections.sort(combined, new StartTimeComparator());
        
        // Reschedule the reminders, 35 seconds before each meeting inside the look-ahead window
        ArrayList<Long> alarmTimes = new ArrayList<>();
        // This call sits outside the try block, so an exception from it is not caught here and
        // ends the method before the cache is updated.
        MeetingAlarmScheduler.cancelAlarms(context, sessionStore);
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            long now = System.currentTimeMillis();
            for (MeetingDetails meeting : combined) {
                long startTime = meeting.getStartTime();
                // Example: with now = 1,000,000 ms, a meeting at 1,100,000 gets an alarm at
                // 1,065,000; a meeting at 1,030,000 is skipped because its alarm would fall before
                // now; meetings after now + lookAheadMillis are also skipped.
                if (startTime > now + 35000L && startTime <= MeetingAlarmScheduler.lookAheadMillis + now) {
                    long alarmTime = startTime - 35000L;
                    alarmTimes.add(Long.valueOf(alarmTime));
                    Intent intent = new Intent("EVENT_REMINDER");
                    intent.setClass(context, AlarmReceiver.class);
                    intent.putExtra("alarmTime", alarmTime);
                    // RTC_WAKEUP: wall-clock time, and the alarm wakes the
                    // device.
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmTime, MeetingAlarmScheduler.buildAlarmIntent(intent, context, alarmTime));
                }
            }
            // The stored times are replaced only when at least one alarm was set, so a run that
            // sets none leaves the previous values in place.
            if (alarmTimes.size() > 0) {
                sessionStore.setRecentMeetingIds(alarmTimes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache is updated on its executor, so upcomingMeetingsView can still hold the old
        // list when this method returns.
        meetingCache.executor.execute(new UpdateUpcomingListTask(meetingCache, combined));
        return combined;
    }
    
    /**
     * Can be called from any thread: CalendarSyncPrompt is posted to the main looper and runs
     * there later.
     */
    public final void runOnMainThread(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CalendarSyncPrompt(this, context));
    }
}
