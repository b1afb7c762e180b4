package app.calendar.sync;

import app.branding.UserPreferences;
import app.meeting2.ResponseTransformerProvider;

import com.pelrarex.Base.rest.api.GeneralAPI;
import com.pelrarex.Base.rest.api.UserAPI;
import com.fasterxml.jackson.databind.ObjectMapper;

import u.a.a;

/**
 * Builds a new LoginRepository on every get() call, taking a fresh value from each of the six
 * providers. The argument order must match the LoginRepository constructor.
 */
public final class ServiceProvider implements a {
    public final a<UserAPI> userApiProvider;
    public final a<GeneralAPI> generalApiProvider;
    public final a<MeetingsRepository> sessionStoreProvider;
    public final a<UserPreferences> restConfigProvider;
    public final a<ObjectMapper> objectMapperProvider;
    public final a<ResponseTransformerProvider> tokenStoreProvider;

    public ServiceProvider(a<UserAPI> userApiProvider, a<GeneralAPI> generalApiProvider, a<MeetingsRepository> sessionStoreProvider, a<UserPreferences> restConfigProvider, a<ObjectMapper> objectMapperProvider, a<ResponseTransformerProvider> tokenStoreProvider) {
        this.userApiProvider = userApiProvider;
        this.generalApiProvider = generalApiProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.restConfigProvider = restConfigProvider;
        this.objectMapperProvider = objectMapperProvider;
        this.tokenStoreProvider = tokenStoreProvider;
    }

    @Override
    public Object get() {
        return new LoginRepository((UserAPI) this.userApiProvider.get(), (GeneralAPI) this.generalApiProvider.get(), (MeetingsRepository) this.sessionStoreProvider.get(), (UserPreferences) this.restConfigProvider.get(), (ObjectMapper) this.objectMapperProvider.get(), (ResponseTransformerProvider) this.tokenStoreProvider.get());
    }
}
