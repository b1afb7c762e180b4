/*
 * Builds a new LoginRepository from six injected providers each time get is called, so each call
 * yields a separate repository object.
 */
package app.calendar.sync;

import app.branding.UserPreferences;
import app.meeting2.ResponseTransformerProvider;

import com.pelrarex.Base.rest.api.GeneralAPI;
import com.pelrarex.Base.rest.api.UserAPI;
import com.fasterxml.jackson.databind.ObjectMapper;

import javax.inject.Provider;

public final class ServiceProvider implements Provider {
    public final Provider<UserAPI> userApiProvider;
    public final Provider<GeneralAPI> generalApiProvider;
    /**
     * Supplies the TokenManager that LoginRepository receives as its third argument.
     */
    public final Provider<TokenManager> sessionStoreProvider;
    public final Provider<UserPreferences> restConfigProvider;
    public final Provider<ObjectMapper> objectMapperProvider;
    public final Provider<ResponseTransformerProvider> tokenStoreProvider;

    public ServiceProvider(Provider<UserAPI> userApiProvider, Provider<GeneralAPI> generalApiProvider, Provider<TokenManager> sessionStoreProvider, Provider<UserPreferences> restConfigProvider, Provider<ObjectMapper> objectMapperProvider, Provider<ResponseTransformerProvider> tokenStoreProvider) {
        this.userApiProvider = userApiProvider;
        this.generalApiProvider = generalApiProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.restConfigProvider = restConfigProvider;
        this.objectMapperProvider = objectMapperProvider;
        this.tokenStoreProvider = tokenStoreProvider;
    }

    @Override
    public Object get() {
        // Each of the six providers is asked once per call, and its result is passed in the order
        // of the LoginRepository constructor: user API, general API, TokenManager,
        // UserPreferences, ObjectMapper and ResponseTransformerProvider.
        return new LoginRepository(this.userApiProvider.get(), this.generalApiProvider.get(), this.sessionStoreProvider.get(), this.restConfigProvider.get(), this.objectMapperProvider.get(), this.tokenStoreProvider.get());
    }
}
