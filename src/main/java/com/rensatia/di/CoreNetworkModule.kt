/*
 * Registers the app's HTTP stack in Koin as singletons built on first request, and supplies
 * helpers for websocket clients. The interceptor, token manager and authenticator feed the default
 * OkHttpClient. That client, through the MEET_ME_RETROFIT instance, backs every REST API interface
 * registered here. A second client and Retrofit are registered under qualifiers.
 * createWebSocketOkHttpClient builds a separate client with 10-second timeouts and optional body
 * logging. newSubscribedWebSocketFactory holds back a Scarlet socket's connection until its event
 * stream has a subscriber.
 */
package com.rensatia.di

import android.content.pm.ApplicationInfo
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.smartmeetings.jwt.api.SMJwtApi
import com.rensatia.inmeeting.telehealth.consent.api.ConsentApi
import com.rensatia.inmeeting.telehealth.dam.api.DamApi
import com.rensatia.inmeeting.telehealth.des.api.DesApi
import com.rensatia.inmeeting.telehealth.ehr.api.EhrApi
import com.rensatia.inmeeting.telehealth.imagecapture.api.ImageCaptureApi
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApi
import com.rensatia.join.dialIn.api.DialInApi
import com.rensatia.join.dialout.api.DialOutApi
import com.rensatia.network.api.ClosedCaptioningApi
import com.rensatia.network.api.EventClosedCaptioningApi
import com.rensatia.network.api.FeedbackApi
import com.rensatia.network.api.InterpreterApi
import com.rensatia.network.api.JoinApi
import com.rensatia.network.api.LogApi
import com.rensatia.network.api.MeetingPollsApi
import com.rensatia.network.api.SmartMeetingApi
import com.rensatia.network.api.TokenApi
import com.rensatia.network.api.WaitingRoomApi
import com.rensatia.network.api.WaitingRoomStatusApi
import com.rensatia.scheduling.api.ScheduleApi
import com.rensatia.securemeeting.api.SecureMeetingApi
import com.rensatia.token.UserTokenManager
import com.tinder.scarlet.Stream
import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocketListener
import okhttp3.logging.HttpLoggingInterceptor
import org.reactivestreams.Subscriber
import retrofit2.Retrofit

/**
 * Qualifier names shared by these definitions and their lookups; a lookup whose string differs
 * from its registration resolves nothing.
 */
const val MEET_ME_RETROFIT = "meetMeRetrofitInstance"
const val MEET_ME_RETROFIT_WITHOUT_INTERCEPTOR = "meetMeRetrofitInstanceWithoutInterceptor"
const val HTTP_CLIENT_WITHOUT_INTERCEPTOR = "httpClientWithoutInterceptor"

/**
 * Koin singletons for the network stack: interceptor, token manager, authenticator,
 * HTTP clients, Retrofit instances and the REST APIs.
 */

val coreNetworkModule = module {
    // Registered under a qualifier, so a plain get<Interceptor>() does not find it; consumers must
    // ask for it by this name.
    single<Interceptor>(named("meetMeEnvironment")) { InterceptorProvider(get(), get()) }
    single<UserTokenManager> { UserTokenManagerProvider(get()) }
    // Registered unqualified, so the default client's wrapper can find it by type when it is
    // needed.
    single<Authenticator> { AuthenticatorProvider(get()) }
    // This is the unqualified OkHttpClient, so a plain get<OkHttpClient>() resolves to it. The
    // client without the interceptor must be requested by its qualifier.
    // The authenticator is looked up on the first 401: it needs UserTokenManager, whose APIs are built on this client.
    single<OkHttpClient>(createdAtStart = false) { OkHttpClientProvider(get(),get(), Authenticator { route, response -> get<Authenticator>().authenticate(route, response) }) }
    // Its single dependency is resolved by type; it must be fetched by this qualifier, since a
    // plain lookup gets the default client.
    single<OkHttpClient>(qualifier = named(HTTP_CLIENT_WITHOUT_INTERCEPTOR), createdAtStart = false) { WithoutInterceptorClientProvider(get()) }
    single<Retrofit>(named(MEET_ME_RETROFIT), createdAtStart = false) { MeetMeRetrofitProvider(get(),get()) }
    // Registered under its own qualifier; none of the API definitions in this module use it.
    single<Retrofit>(named(MEET_ME_RETROFIT_WITHOUT_INTERCEPTOR), createdAtStart = false) { MeetMeRetrofitWithoutInterceptorProvider(get()) }
    // Each API proxy is created once from the MEET_ME_RETROFIT instance, so resolving the first
    // API also builds that Retrofit and its dependencies.
    single<JoinApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(JoinApi::class.java) }
    single<LogApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(LogApi::class.java) }
    single<FeedbackApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(FeedbackApi::class.java) }
    single<WaitingRoomStatusApi> { get<Retrofit>(named(MEET_ME_RETROFIT)).create(WaitingRoomStatusApi::class.java) }
    single<SecureMeetingApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(SecureMeetingApi::class.java) }
    single<ClosedCaptioningApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(ClosedCaptioningApi::class.java) }
    single<EventClosedCaptioningApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(EventClosedCaptioningApi::class.java) }
    single<MeetingPollsApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(MeetingPollsApi::class.java) }
    single<SmartMeetingApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(SmartMeetingApi::class.java) }
    single<DialOutApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(DialOutApi::class.java) }
    single<DesApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(DesApi::class.java) }
    single<ImageCaptureApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(ImageCaptureApi::class.java) }
    single<ConsentApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(ConsentApi::class.java) }
    single<EhrApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(EhrApi::class.java) }
    single<DialInApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(DialInApi::class.java) }
    single<InterpreterApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(InterpreterApi::class.java) }
    single<DamApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(DamApi::class.java) }
    single<JwtApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(JwtApi::class.java) }
    single<SMJwtApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(SMJwtApi::class.java) }
    single<WaitingRoomApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(WaitingRoomApi::class.java) }
    single<ScheduleApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(ScheduleApi::class.java) }
    single<TokenApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(TokenApi::class.java) }
    // Same pattern as above; these four types are written fully qualified instead of being
    // imported.
    single<com.rensatia.network.api.CommonMeetingApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(com.rensatia.network.api.CommonMeetingApi::class.java) }
    single<com.rensatia.network.api.MeetingApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(com.rensatia.network.api.MeetingApi::class.java) }
    single<com.rensatia.network.api.PresenterApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(com.rensatia.network.api.PresenterApi::class.java) }
    single<com.rensatia.inmeeting.breakoutsession.api.BreakoutSessionApi>{ get<Retrofit>(named(MEET_ME_RETROFIT)).create(com.rensatia.inmeeting.breakoutsession.api.BreakoutSessionApi::class.java) }
}

/**
 * Not a Koin single, so each call builds a new client with its own connection pool and dispatcher;
 * callers that need one shared client must keep the result.
 */
fun createWebSocketOkHttpClient(ralnoRenContext: RalnoRenContext): OkHttpClient {
    val okHttpClientBuilder = with(OkHttpClient.Builder()) {
        // Connect, read and write each time out after 10 seconds.
        connectTimeout(10, TimeUnit.SECONDS)
        readTimeout(10, TimeUnit.SECONDS)
        writeTimeout(10, TimeUnit.SECONDS)
        // Body logging only for debuggable builds or when network logs are enabled
        if (0 != ralnoRenContext.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE || ralnoRenContext.loggerInformation.printNetworkLogs) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            // BODY logs the headers and full bodies of every request and response through this
            // client.
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            addInterceptor(httpLoggingInterceptor)
        }
        // Returning the builder makes it the result of with, so build() on the next line runs on
        // the configured builder.
        this
    }
    return okHttpClientBuilder.build()
}

/**
 * Scarlet's socket factory for [url], as newWebSocketFactory builds it, but the connection starts
 * once Scarlet has subscribed to the socket's events: Scarlet's own starts it while subscribing,
 * before the subscriber is registered, so an OnConnectionOpened that came in between was dropped
 * (on a busy machine) and Scarlet stayed Connecting on an open socket, its join never sent.
 */
fun OkHttpClient.newSubscribedWebSocketFactory(url: String) = object : WebSocket.Factory {
    // Each call makes a new socket with its own captured listener, so sockets from one factory do
    // not share connections.
    override fun create(): WebSocket {
        // Filled by the establisher below and read when the stream is subscribed; it is captured
        // by both closures.
        var listener: WebSocketListener? = null
        // This establisher only stores the listener it is handed and opens nothing, so Scarlet's
        // usual connect step no longer starts a connection.
        val socket = OkHttpWebSocket.Factory(object : OkHttpWebSocket.ConnectionEstablisher {
            override fun establishConnection(webSocketListener: WebSocketListener) { listener = webSocketListener }
        }).create()
        // Delegation forwards every member to the inner socket; only open() is replaced.
        return object : WebSocket by socket {
            override fun open(): Stream<WebSocket.Event> {
                // The inner stream is what Scarlet's listener feeds; only its subscribe is
                // overridden below.
                val events = socket.open()
                return object : Stream<WebSocket.Event> by events {
                    override fun subscribe(subscriber: Subscriber<in WebSocket.Event>) {
                        // Subscribing first, as the comment above describes, registers the
                        // subscriber and runs the establisher, which sets listener. Only after
                        // that does the next line connect, so early events reach a registered
                        // subscriber.
                        events.subscribe(subscriber)
                        // Opens the real connection with the stored listener; the !! throws if
                        // subscribing did not set it. Each subscribe starts a new connection.
                        newWebSocket(Request.Builder().url(url).build(), listener!!)
                    }
                }
            }
        }
    }
}
