/*
 * Supplies EventRepository instances for dependency injection, pulling each dependency from its
 * own provider. Each get() call asks every provider again and builds a new repository, so whoever
 * holds the returned object decides whether its per-event state is shared.
 */
package app.calendar.sync;

import app.branding.UserPreferences;
import app.meeting2.ResponseTransformerProvider;

import com.pelrarex.Base.rest.api.A2MAPI;

import javax.inject.Provider;

public final class EventRepositoryFactory implements Provider {
    public final Provider<A2MAPI> apiProvider;
    public final Provider<TokenManager> tokenStoreProvider;
    public final Provider<LoginRepository> userRepositoryProvider;
    public final Provider<ResponseTransformerProvider> transformerProvider;
    public final Provider<UserPreferences> cacheProvider;

    public EventRepositoryFactory(Provider<A2MAPI> apiProvider, Provider<TokenManager> tokenStoreProvider,
                                  Provider<LoginRepository> userRepositoryProvider,
                                  Provider<ResponseTransformerProvider> transformerProvider,
                                  Provider<UserPreferences> cacheProvider) {
        this.apiProvider = apiProvider;
        this.tokenStoreProvider = tokenStoreProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.transformerProvider = transformerProvider;
        this.cacheProvider = cacheProvider;
    }

    @Override
    public Object get() {
        EventRepository eventRepository;
        eventRepository = new EventRepository(this.apiProvider.get(), this.tokenStoreProvider.get(),
                this.userRepositoryProvider.get(), this.transformerProvider.get());
        // settings is not a constructor parameter, so it is assigned right after construction;
        // without this line it would stay null.
        eventRepository.settings = this.cacheProvider.get();
        return eventRepository;
    }
}
