/*
 * Injection provider that builds a new HuddleShiftClient on each get(), fetching the HuddleAPI,
 * TokenManager and UserPreferences from their own providers at that moment.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.HuddleAPI;

import app.branding.UserPreferences;

public final class HuddleRepositoryProvider implements javax.inject.Provider {
    public final javax.inject.Provider<HuddleAPI>          huddleApi;
    public final javax.inject.Provider<TokenManager> meetingsRepo;
    public final javax.inject.Provider<UserPreferences>    sessionStore;
    
    public HuddleRepositoryProvider(
            javax.inject.Provider<HuddleAPI> huddleApi, javax.inject.Provider<TokenManager> meetingsRepo, javax.inject.Provider<UserPreferences> sessionStore
    ) {
        this.huddleApi = huddleApi;
        this.meetingsRepo = meetingsRepo;
        this.sessionStore = sessionStore;
    }
    
    @Override
    public Object get() {
        // Providers are resolved per call, not in the constructor, so each client gets whatever
        // instances the providers return at that time.
        return new HuddleShiftClient(huddleApi.get(), meetingsRepo.get(), sessionStore.get());
    }
    
}
