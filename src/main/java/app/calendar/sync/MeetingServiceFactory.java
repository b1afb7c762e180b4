package app.calendar.sync;

import com.pelrarex.Base.rest.api.A2MAPI;
import com.pelrarex.Base.rest.api.MeetingScheduleAPI;

import app.account.RefreshScheduler;
import app.branding.UserPreferences;
import app.meeting2.AccountApi;
import app.meeting2.EventApi;
import app.meeting2.GoogleCalendarApi;
import app.meeting2.OutlookCalendarApi;
import app.meeting2.ResponseTransformerProvider;
import app.meetings.MeetingRepository;

/**
 * Builds a new MeetingScheduleService on every get() call, from the value each field returns at
 * that moment.
 */
public final class MeetingServiceFactory implements u.a.a {
    public final u.a.a<MeetingScheduleAPI>     scheduleApi;
    public final u.a.a<A2MAPI>            a2mApi;
    public final u.a.a<MeetingsRepository> meetingsRepo;
    public final u.a.a<AccountApi>         accountManager;
    public final u.a.a<OutlookCalendarApi> eventSource;
    public final u.a.a<GoogleCalendarApi>  recurrenceApi;
    public final u.a.a<UserPreferences>    sessionStore;
    public final u.a.a<EventApi>           nonLiveApi;
    public final u.a.a<RefreshScheduler>   tracker;
    public final u.a.a<MeetingRepository>  meetingCache;
    public final u.a.a<ResponseTransformerProvider> transformers;
    
    public MeetingServiceFactory(
            u.a.a<MeetingScheduleAPI> scheduleApi,
            u.a.a<A2MAPI> a2mApi,
            u.a.a<MeetingsRepository> meetingsRepo,
            u.a.a<AccountApi> accountManager,
            u.a.a<OutlookCalendarApi> eventSource,
            u.a.a<GoogleCalendarApi> recurrenceApi,
            u.a.a<UserPreferences> sessionStore,
            u.a.a<ResponseTransformerProvider> transformers,
            u.a.a<EventApi> nonLiveApi,
            u.a.a<RefreshScheduler> tracker,
            u.a.a<MeetingRepository> meetingCache
    ) {
        this.scheduleApi = scheduleApi;
        this.a2mApi = a2mApi;
        this.meetingsRepo = meetingsRepo;
        this.accountManager = accountManager;
        this.eventSource = eventSource;
        this.recurrenceApi = recurrenceApi;
        this.sessionStore = sessionStore;
        this.transformers = transformers;
        this.nonLiveApi = nonLiveApi;
        
        this.tracker = tracker;
        this.meetingCache = meetingCache;
    }
    
    @Override
    public Object get() {
        // Arguments follow the service constructor's order, not this class's field order:
        // transformers comes right after sessionStore, then nonLiveApi, tracker and meetingCache.
        return new MeetingScheduleService(
                scheduleApi.get(), a2mApi.get(), meetingsRepo.get(),
                accountManager.get(), eventSource.get(),
                recurrenceApi.get(), sessionStore.get(), transformers.get(), nonLiveApi.get(),
                tracker.get(), meetingCache.get()
        );
    }
}
