package app.calendar.sync;

import com.pelrarex.Base.rest.api.HuddleAPI;

import app.branding.UserPreferences;

/**
 * Builds a new HuddleRepository on every get() call, from the values its three fields return at
 * that moment. Nothing is cached here.
 */
public final class HuddleRepositoryProvider implements u.a.a {
    public final u.a.a<HuddleAPI>          huddleApi;
    public final u.a.a<MeetingsRepository> meetingsRepo;
    public final u.a.a<UserPreferences>    sessionStore;
    
    public HuddleRepositoryProvider(
            u.a.a<HuddleAPI> huddleApi, u.a.a<MeetingsRepository> meetingsRepo, u.a.a<UserPreferences> sessionStore
    ) {
        this.huddleApi = huddleApi;
        this.meetingsRepo = meetingsRepo;
        this.sessionStore = sessionStore;
    }
    
    @Override
    public Object get() {
        return new HuddleRepository(huddleApi.get(), meetingsRepo.get(), sessionStore.get());
    }
    
}
