/*
 * Injection provider for MeetingScheduleService. It holds one provider per dependency and, on each
 * get(), resolves every one of them and builds a new service. Nothing is resolved in the
 * constructor, so dependencies are looked up only when a service is requested.
 */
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

public final class MeetingServiceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<MeetingScheduleAPI>     scheduleApi;
    public final javax.inject.Provider<A2MAPI>            a2mApi;
    public final javax.inject.Provider<TokenManager> meetingsRepo;
    public final javax.inject.Provider<AccountApi>         accountManager;
    public final javax.inject.Provider<OutlookCalendarApi> eventSource;
    public final javax.inject.Provider<GoogleCalendarApi>  recurrenceApi;
    public final javax.inject.Provider<UserPreferences>    sessionStore;
    public final javax.inject.Provider<EventApi>           nonLiveApi;
    public final javax.inject.Provider<RefreshScheduler>   tracker;
    public final javax.inject.Provider<MeetingRepository>  meetingCache;
    public final javax.inject.Provider<ResponseTransformerProvider> transformers;
    
    public MeetingServiceFactory(
            javax.inject.Provider<MeetingScheduleAPI> scheduleApi,
            javax.inject.Provider<A2MAPI> a2mApi,
            javax.inject.Provider<TokenManager> meetingsRepo,
            javax.inject.Provider<AccountApi> accountManager,
            javax.inject.Provider<OutlookCalendarApi> eventSource,
            javax.inject.Provider<GoogleCalendarApi> recurrenceApi,
            javax.inject.Provider<UserPreferences> sessionStore,
            javax.inject.Provider<ResponseTransformerProvider> transformers,
            javax.inject.Provider<EventApi> nonLiveApi,
            javax.inject.Provider<RefreshScheduler> tracker,
            javax.inject.Provider<MeetingRepository> meetingCache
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
    
    /**
     * Each call returns a separate service instance, and each instance has its own refreshing
     * flag.
     */
    @Override
    public Object get() {
        // Arguments follow the service constructor's order, in which transformers comes right
        // after sessionStore and meetingCache comes last, unlike the field order here. Every
        // parameter has a distinct type, so a swap fails to compile instead of wiring the wrong
        // object.
        return new MeetingScheduleService(
                scheduleApi.get(), a2mApi.get(), meetingsRepo.get(),
                accountManager.get(), eventSource.get(),
                recurrenceApi.get(), sessionStore.get(), transformers.get(), nonLiveApi.get(),
                tracker.get(), meetingCache.get()
        );
    }
}
