package com.rensatia.di

import com.rensatia.RalnoRenContext
import com.rensatia.constants.UrlType
import com.rensatia.network.client.MeetmeNetworkInterceptor
import com.rensatia.network.client.NetworkAuthenticator
import com.rensatia.token.UserTokenManager
import com.rensatia.utils.EnvironmentUtils
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Builders behind the coreNetworkModule definitions.
 */

/** Sends each request to the scheme, host and port of the cluster's MeetMe URL. */
internal fun InterceptorProvider(ralnoRenContext: RalnoRenContext, environmentUtils: EnvironmentUtils): Interceptor {
    Timber.tag("CoreNetworkModule").d("MeetMe interceptor for ${ralnoRenContext.environment}")
    return MeetmeNetworkInterceptor(environmentUtils)
}

internal fun Scope.UserTokenManagerProvider(ralnoRenContext: RalnoRenContext): UserTokenManager =
    UserTokenManager(ralnoRenContext, get(), get(), get())

internal fun AuthenticatorProvider(userTokenManager: UserTokenManager): Authenticator =
    NetworkAuthenticator(userTokenManager)

/**
 * The client of the MeetMe APIs: the unqualified interceptor (offline check, User-Agent), then the
 * MeetMe cluster interceptor, and the token authenticator.
 */
internal fun Scope.OkHttpClientProvider(
    ralnoRenContext: RalnoRenContext,
    networkInterceptor: Interceptor,
    authenticator: Authenticator
): OkHttpClient = createOkHttpClient(
    ralnoRenContext,
    listOf(networkInterceptor, get<Interceptor>(named("meetMeEnvironment"))),
    authenticator
)

/** A client with no interceptor, for APIs that address their own hosts and headers. */
internal fun WithoutInterceptorClientProvider(ralnoRenContext: RalnoRenContext): OkHttpClient =
    createOkHttpClient(ralnoRenContext)

/** Retrofit on the MeetMe client, based at the cluster's MeetMe URL. */
internal fun MeetMeRetrofitProvider(okHttpClient: OkHttpClient, environmentUtils: EnvironmentUtils): Retrofit =
    createRetrofit(okHttpClient).newBuilder().baseUrl(environmentUtils.getUrl(UrlType.MeetMeUrl)).build()

/** Retrofit on the client without interceptor, based at the cluster's MeetMe URL. */
internal fun Scope.MeetMeRetrofitWithoutInterceptorProvider(environmentUtils: EnvironmentUtils): Retrofit =
    MeetMeRetrofitProvider(get(named(HTTP_CLIENT_WITHOUT_INTERCEPTOR)), environmentUtils)
