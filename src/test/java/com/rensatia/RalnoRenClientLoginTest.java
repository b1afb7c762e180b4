/*
 * Builds the app's dependency container by hand, points the client at a local server through the
 * stored cluster, initialises it, marks the device online, and signs a user in with a password.
 * The static startClient, stopClient and get are shared by the other tests in this package. Setup
 * keeps a fixed order: key store provider, container, cluster, client initialisation, then network
 * callbacks. startAppContainer registers every binding through single, factory and define, which
 * build Koin bean definitions directly and index them in one module loaded with the library's
 * network module. Koin holds one global context, so stopClient must run after each test before the
 * next startClient.
 */
package com.rensatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.pelrarex.Base.businesslogic.di.ActiveLoginProvidersFactory;
import com.pelrarex.Base.businesslogic.di.BjnSchedulerDefinitionKt;
import com.pelrarex.Base.businesslogic.di.CompositeDisposableFactoryKt;
import com.pelrarex.Base.businesslogic.di.DataStoreModuleFactoryKt;
import com.pelrarex.Base.businesslogic.di.DeviceConfigurationContextDefinitionKt;
import com.pelrarex.Base.businesslogic.di.EventNonRalnorenSSOLoginProviderFactory;
import com.pelrarex.Base.businesslogic.di.GeneralApiManagerDefinitionKt;
import com.pelrarex.Base.businesslogic.di.LoginErrorHandlerFactory;
import com.pelrarex.Base.businesslogic.di.NetworkUtilitiesDefinitionKt;
import com.pelrarex.Base.businesslogic.di.RalnoRenClientSingletonKt;
import com.pelrarex.Base.businesslogic.di.RalnoRenLoginProviderFactory;
import com.pelrarex.Base.businesslogic.di.SharedPreferenceManagerSingletonKt;
import com.pelrarex.Base.businesslogic.di.UserApiManagerDefinitionKt;
import com.pelrarex.Base.businesslogic.di.UserDataManagerDefinition;
import com.pelrarex.Base.businesslogic.di.UserManagerDefinition;
import com.pelrarex.Base.businesslogic.di.UserProvisioningManagerDefinition;
import com.pelrarex.Base.businesslogic.di.UserTokenManagerProvider;
import com.ralnoren.core.businesslogic.datastore.DataStore;
import com.ralnoren.core.businesslogic.datastore.SharedPreferenceManager;
import com.ralnoren.core.businesslogic.di.NetworkModuleKt;
import com.ralnoren.core.businesslogic.login.ActiveLoginProviders;
import com.ralnoren.core.businesslogic.login.LoginErrorHandler;
import com.ralnoren.core.businesslogic.login.LoginProviderKt;
import com.ralnoren.core.businesslogic.login.LoginResult;
import com.ralnoren.core.businesslogic.login.UserManager;
import com.ralnoren.core.businesslogic.login.UserType;
import com.ralnoren.core.businesslogic.login.model.AccountDetails;
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams;
import com.ralnoren.core.businesslogic.login.providers.EventNonRalnorenSSOLoginProvider;
import com.ralnoren.core.businesslogic.login.providers.RalnoRenLoginProvider;
import com.ralnoren.core.businesslogic.network.manager.GeneralApiManager;
import com.ralnoren.core.businesslogic.network.manager.UserApiManager;
import com.ralnoren.core.businesslogic.sync.UserDataManager;
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager;
import com.ralnoren.rxextensions.utils.BjnScheduler;
import com.rensatia.constants.Cluster;
import com.rensatia.constants.ClusterType;
import com.rensatia.constants.EnvironmentType;
import com.rensatia.di.CoreNetworkModuleKt;
import com.rensatia.token.UserTokenManager;
import com.rensatia.utils.network.NetworkUtilities;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Collections;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;
import server.LocalServer;

/**
 * The client is initialised the way startAppKoin does (app container first, then
 * RalnoRenClient.initialize with the app's RalnoRenContext), and a user signs in through UserManager
 * against the local server, which the stored cluster points the SDK at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RalnoRenClientLoginTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer().start();
    }

    @After
    public void tearDown() {
        stopClient();
        server.stop();
    }

    @Test
    public void initialisedClientSignsInAUserWithPassword() {
        // The account's display name "Ann Lee" is the source of the first name "Ann" checked after
        // login.
        server.addAccount("ann@example.com", "secret1", "Ann Lee");
        Koin koin = startClient(server);
        RalnoRenClient client = get(koin, RalnoRenClient.class);

        UserManager users = get(koin, UserManager.class);
        // Before any login the user type is LoggedOut.
        assertEquals(UserType.LoggedOut.INSTANCE, users.getUserType().getValue());
        // preLogin looks the address up and reports password authentication. Its result must go
        // into every PasswordLoginParams below.
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        assertEquals("PASSWORD", account.getSecurityProfileResponse().getAuthenticationType());

        // A wrong password gives the AuthFailed singleton and leaves the session usable, so the
        // next login with the right password succeeds.
        assertSame(LoginResult.AuthFailed.INSTANCE, users.login(LoginProviderKt.RALNOREN_LOGIN,
                new PasswordLoginParams("ann@example.com", "wrong", account)).blockingGet());
        LoginResult result = users.login(LoginProviderKt.RALNOREN_LOGIN,
                new PasswordLoginParams("ann@example.com", "secret1", account)).blockingGet();

        assertSame(LoginResult.LoginSuccess.INSTANCE, result);
        assertEquals(UserType.LoggedIn.INSTANCE, users.getUserType().getValue());
        assertEquals("Ann", users.getUserInfo().getUserProfile().getFirstName());
        // The token manager and the data store hold the same access token after login.
        assertEquals(client.getUserTokenManager().getUserToken().getAccessToken(),
                get(koin, DataStore.class).getUserToken().getAccessToken());
    }

    @Test
    public void signedInUsersJwtIsKeptOutOfThePlainPreferences() {
        server.addAccount("ann@example.com", "secret1", "Ann Lee");
        Koin koin = startClient(server);
        UserManager users = get(koin, UserManager.class);
        AccountDetails account = users.preLogin(LoginProviderKt.RALNOREN_LOGIN, "ann@example.com").blockingGet();
        users.login(LoginProviderKt.RALNOREN_LOGIN, new PasswordLoginParams("ann@example.com", "secret1", account)).blockingGet();

        // The JWT is read through the data store, which must return one after a successful login.
        String jwt = get(koin, DataStore.class).getUserJwtToken();
        assertNotNull(jwt);
        // No value in the plain app preferences equals the JWT, so it is not kept there as-is.
        assertFalse(get(koin, SharedPreferenceManager.class).getAppPreferences().getAll().containsValue(jwt));
    }

    /**
     * As startAppKoin: the app container, then the client initialised with the app's context; the
     * SDK's server is the cluster stored in the app's data store.
     */
    static Koin startClient(LocalServer server) {
        // Installed before the container starts, so any key store use during container or client
        // setup finds the provider.
        FakeAndroidKeyStore.install();
        // The container must exist before the cluster is stored and the client initialised, since
        // both are read from it.
        Koin koin = startAppContainer(RuntimeEnvironment.getApplication());
        get(koin, DataStore.class).setCluster(new Cluster(EnvironmentType.PROD, ClusterType.COMMERCIAL, server.url() + "/"));
        get(koin, RalnoRenClient.class).initialize(get(koin, RalnoRenContext.class), get(koin, DeviceConfigurationContext.class));
        // The device is online: the system reports a validated default network to the client's listener.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Capabilities for a validated Wi-Fi network with internet access, as the client's online
        // check is given them.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Network network = cm.getActiveNetwork();
        // The shadow records the capabilities for the active network, so later queries for that
        // network return them.
        Shadows.shadowOf(cm).setNetworkCapabilities(network, caps);
        // Each callback registered so far, including any the client added in initialize, is called
        // directly with the new capabilities.
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, caps);
        }
        return koin;
    }

    /** Tears the client down as the program does, closing its container, then the app container. */
    static void stopClient() {
        // getOrNull lets stopClient run even when startClient failed before the container existed.
        Koin koin = GlobalContext.INSTANCE.getOrNull();
        if (koin != null) {
            get(koin, RalnoRenClient.class).deInitialize();
        }
        // stopKoin clears the global context, so the next test's startKoin starts from nothing.
        DefaultContextExtKt.stopKoin();
    }

    /** The app container's bindings that sign-in needs, as AppModule and startAppKoin declare them. */
    private static Koin startAppContainer(Application app) {
        // One hand-built module holds every app binding, each defined in the root scope.
        Module m = new Module();
        // The data store is rooted in the application's files directory.
        DataStoreModuleFactoryKt.declareDataStore(m, app.getFilesDir().getPath());
        single(m, SharedPreferenceManager.class, SharedPreferenceManagerSingletonKt.getSharedPreferenceManagerSingleton());
        factory(m, CompositeDisposable.class, CompositeDisposableFactoryKt.getCompositeDisposableFactory());
        single(m, DeviceConfigurationContext.class, DeviceConfigurationContextDefinitionKt.getDeviceConfigurationContextDefinition());
        single(m, RalnoRenClient.class, RalnoRenClientSingletonKt.getRalnoRenClientSingleton());
        single(m, UserTokenManager.class, (s, p) -> (UserTokenManager) UserTokenManagerProvider.INSTANCE.invoke(s, p));
        // Kotlin top-level definition functions taking a Scope and ParametersHolder serve as the
        // Function2 through method references.
        single(m, BjnScheduler.class, BjnSchedulerDefinitionKt::BjnSchedulerDefinition);
        single(m, NetworkUtilities.class, NetworkUtilitiesDefinitionKt::NetworkUtilitiesDefinition);
        // The meet-me Retrofit that networkModule's APIs are built on is the client's own.
        define(m, Retrofit.class, QualifierKt.named(CoreNetworkModuleKt.MEET_ME_RETROFIT), Kind.Singleton,
                (s, p) -> ((RalnoRenClient) s.get(kc(RalnoRenClient.class), null, null)).getRetrofit());
        // The API managers here and the network module's APIs resolve the meet-me Retrofit by its
        // qualifier, so its definition must stay named exactly MEET_ME_RETROFIT.
        single(m, UserApiManager.class, UserApiManagerDefinitionKt::UserApiManagerDefinition);
        single(m, GeneralApiManager.class, GeneralApiManagerDefinitionKt::GeneralApiManagerDefinition);
        single(m, UserProvisioningManager.class, new UserProvisioningManagerDefinition());
        single(m, UserDataManager.class, new UserDataManagerDefinition());
        factory(m, ActiveLoginProviders.class, (s, p) -> (ActiveLoginProviders) new ActiveLoginProvidersFactory().invoke(s, p));
        factory(m, RalnoRenLoginProvider.class, new RalnoRenLoginProviderFactory());
        factory(m, EventNonRalnorenSSOLoginProvider.class,
                (s, p) -> (EventNonRalnorenSSOLoginProvider) new EventNonRalnorenSSOLoginProviderFactory().invoke(s, p));
        factory(m, LoginErrorHandler.class, new LoginErrorHandlerFactory());
        // UserManager is a single, so every get in a test returns the same instance and the same
        // login state.
        single(m, UserManager.class, new UserManagerDefinition());
        // Koin starts with the application as Android context and two modules: this one and the
        // library's network module.
        KoinApplication koinApp = DefaultContextExtKt.startKoin(a -> {
            KoinExtKt.androidContext(a, app);
            a.modules(Arrays.asList(m, NetworkModuleKt.getNetworkModule()));
            return kotlin.Unit.INSTANCE;
        });
        // The returned Koin is the global one that get and stopClient use.
        return koinApp.getKoin();
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Koin koin, Class<T> type) {
        // Resolves from the root scope with no qualifier and no parameters, so qualified bindings
        // such as the meet-me Retrofit cannot be read this way.
        return (T) koin.getScopeRegistry().getRootScope().get(kc(type), null, null);
    }

    private static kotlin.reflect.KClass<?> kc(Class<?> type) {
        // Koin keys its definitions by KClass, so each Java class is converted first.
        return JvmClassMappingKt.getKotlinClass(type);
    }

    /**
     * Singleton: the definition runs once per container, and later gets return that instance.
     */
    private static <T> void single(Module m, Class<T> type, Function2<Scope, ParametersHolder, ? extends T> def) {
        define(m, type, null, Kind.Singleton, def);
    }

    /**
     * Factory: the definition runs again on every get, giving a new instance each time.
     */
    private static <T> void factory(Module m, Class<T> type, Function2<Scope, ParametersHolder, ? extends T> def) {
        define(m, type, null, Kind.Factory, def);
    }

    private static <T> void define(Module m, Class<T> type, Qualifier qualifier, Kind kind,
                                   Function2<Scope, ParametersHolder, ? extends T> def) {
        // Each bean has the root scope qualifier and no secondary types, so it resolves only under
        // its exact class and qualifier.
        BeanDefinition<T> bean = new BeanDefinition<>(ScopeRegistry.Companion.getRootScopeQualifier(), kc(type),
                qualifier, def, kind, Collections.emptyList());
        // The kind picks the instance factory: SingleInstanceFactory caches the first instance,
        // while FactoryInstanceFactory builds anew each time.
        m.indexPrimaryType(kind == Kind.Singleton ? new SingleInstanceFactory<>(bean) : new FactoryInstanceFactory<>(bean));
    }
}
