/*
 * Logs users in against the service's own account backend, by password or by single sign-on.
 * preLogin fetches the account's security profile and, for SAML accounts, adds the identity
 * provider's login address after first getting a general access token. login then reads that
 * profile to pick the password or SSO path, and both paths put the resulting token into the token
 * manager. logout starts the backend logout without waiting and only logs its result. The private
 * function classes carry each step of these Rx chains.
 */
package com.ralnoren.core.businesslogic.login.providers

import com.rensatia.token.UserTokenManager
import com.rensatia.token.accessTokenHeader
import com.rensatia.token.model.GeneralTokenResponse
import com.rensatia.token.model.UserScope
import com.rensatia.token.model.UserToken
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.LoginProvider
import com.ralnoren.core.businesslogic.login.LoginProviderInfo
import com.ralnoren.core.businesslogic.login.model.AccountDetails
import com.ralnoren.core.businesslogic.login.model.GeneralTokenRequest
import com.ralnoren.core.businesslogic.login.model.LoginParams
import com.ralnoren.core.businesslogic.login.model.PasswordLoginParams
import com.ralnoren.core.businesslogic.login.model.PasswordLoginResponse
import com.ralnoren.core.businesslogic.login.model.SAMLAuthResponse
import com.ralnoren.core.businesslogic.login.model.SSOLoginParams
import com.ralnoren.core.businesslogic.login.model.SecurityProfileResponse
import com.ralnoren.core.businesslogic.login.model.UserTokenRequest
import com.ralnoren.core.businesslogic.network.manager.GeneralApiManager
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Function
import java.io.IOException
import java.util.Locale
import timber.log.Timber

class RalnoRenLoginProvider(
    val userApiManager: UserApiManager,
    val generalApiManager: GeneralApiManager,
    val userTokenManager: UserTokenManager,
    val dataStore: DataStore
) : LoginProvider {

    override fun getLoginProviderInfo(): LoginProviderInfo {
        return LoginProviderInfo("ralnoren", 0)
    }

    /**
     * Emits account details built from the fetched security profile, with preLoginParam stored as
     * their first value.
     */
    override fun preLogin(preLoginParam: String): Single<AccountDetails> {
        return userApiManager.getUserAccountDetails(preLoginParam)
            .flatMap(
                SecurityProfileDetailsMapper(
                    preLoginParam,
                    this
                )
            )
    }

    override fun login(loginParams: LoginParams): Single<UserToken> {
        // The account's enterprise, which the user info and the enterprise's provisioning read.
        dataStore.enterpriseId = loginParams.accountDetails?.securityProfileResponse?.enterpriseId
        // Password or sso
        val authenticationType = loginParams.accountDetails?.securityProfileResponse?.authenticationType
        // Only the exact string PASSWORD selects this path, and the parameters must then be
        // PasswordLoginParams or the cast throws.
        if (authenticationType == "PASSWORD") {
            val userTokenRequest =
                UserTokenRequest((loginParams as PasswordLoginParams).userName, loginParams.password)
            return userApiManager.login(userTokenRequest).map(LoginTokenMapper(this))
        } else if (authenticationType != null) {
            // Both tokens are joined with a comma so the two shapes below can be told apart: a
            // JSON token object, or plain tokens such as abc and def, which give abc,def.
            return (loginParams as SSOLoginParams).let { ssoLoginParams ->
                val samlAccessToken = String.format(
                    Locale.getDefault(),
                    "%s,%s",
                    ssoLoginParams.accessToken,
                    ssoLoginParams.refreshToken
                )
                val accountDetails = ssoLoginParams.accountDetails
                val (bjnUserToken, error) = try {
                    // When the joined text contains access_token, it is taken as a JSON token:
                    // everything after the last comma, which is the appended refresh token, is cut
                    // off and the rest is parsed, so {"access_token":"a"},r parses
                    // {"access_token":"a"}.
                    val tokenObj =  if (samlAccessToken.contains("access_token")) {
                        val moshi = Moshi.Builder().build()
                        val jsonAdapter = moshi.adapter(UserToken::class.java)
                        jsonAdapter.fromJson(samlAccessToken.substringBeforeLast(","))
                    } else {
                        // Plain tokens are split on commas: the first part becomes the access
                        // token and the second the refresh token, and the user id comes from the
                        // account details or is 0.
                        UserToken().also {
                            val userScope = UserScope()
                            val tokens =
                                samlAccessToken.split(",".toRegex()).toTypedArray()
                            it.accessToken = tokens[0]
                            if (tokens.isNotEmpty()) {
                                it.accessToken = tokens[0]
                            }
                            if (tokens.size > 1) {
                                it.refreshToken = tokens[1]
                            }
                            userScope.userId =
                                accountDetails?.userId ?: 0
                            it.scope = userScope
                        }
                    }
                    // The JSON parse returns null for a literal null, which becomes a
                    // NullPointerException carried as the error instead of a token.
                    if (tokenObj != null) {
                        Pair(tokenObj, null)
                    } else {
                        Pair(null, NullPointerException("Token has returned null"))
                    }
                } catch (ex: IOException) {
                    // Moshi reports malformed or mismatched JSON as IOException subclasses, which
                    // surface as an IllegalArgumentException emitted by the Single.
                    Timber.tag("RalnoRenLoginProvider")
                        .i("IOException while creating user token for sso login " + ex.message)
                    Pair(
                        null,
                        IllegalArgumentException("Invalid Token String provided for SAML login")
                    )
                }
                // The token is stored before it is emitted; otherwise the Single emits the error
                // from the pair.
                bjnUserToken?.let {
                    userTokenManager.userToken = it
                    Single.just(it)
                } ?: error?.let { exp -> Single.error(exp) }!!

            }
        }
        // A missing profile or a missing authentication type falls through to here.
        return Single.error(IllegalStateException("Couldn't find proper auth type ${loginParams.accountDetails}"))
    }

    override fun logout() {
        Timber.tag("RalnoRenLoginProvider").i("logout initiated")
        // The subscription is not kept beyond this method, and the terminate hook only logs while
        // d is set, so a logout that finishes before subscribe returns logs nothing there.
        var d: Disposable? = null
        d = userApiManager.logout()
            .doOnTerminate {
                d?.let {
                    d = null
                    Timber.tag("RalnoRenLoginProvider")
                        .i("userApiManager.logout().doOnTerminate()")
                }
            }
            .subscribe(LogoutCompleteHandler(), LogoutErrorLogger)
    }

    override fun postLogin() {
    }

    /**
     * Turns a security profile into account details, returning them directly for non-SAML types.
     */
    private class SecurityProfileDetailsMapper(
        private val preLoginParam: String,
        private val provider: RalnoRenLoginProvider
    ) : Function<SecurityProfileResponse, Single<AccountDetails>> {

        /**
         * SAML accounts get their remaining details through a general access token.
         */
        override fun apply(response: SecurityProfileResponse): Single<AccountDetails> {
            val accountDetails = AccountDetails(preLoginParam, securityProfileResponse = response)
            return if (response.authenticationType == "SAML") {
                // The same AccountDetails instance passes through both steps, so the identity
                // provider address is set on the object that is emitted.
                provider.generalApiManager.getGeneralAccessToken(GeneralTokenRequest())
                    .flatMap(SamlTokenExchange(provider, accountDetails))
                    .map(SamlAccountDetailsMapper(accountDetails))
            } else {
                return Single.just(accountDetails)
            }
        }
    }

    /**
     * A password login keeps the returned token in the token manager before emitting it, as the
     * SSO path does.
     */
    private class LoginTokenMapper(private val provider: RalnoRenLoginProvider) :
        Function<PasswordLoginResponse, UserToken> {
        override fun apply(response: PasswordLoginResponse): UserToken {
            provider.userTokenManager.userToken = response.oauthToken
            return response.oauthToken
        }
    }

    /**
     * Asks for the SAML identity provider's login address of the account's enterprise, authorised
     * by the general access token.
     */
    private class SamlTokenExchange(
        private val provider: RalnoRenLoginProvider,
        private val accountDetails: AccountDetails
    ) : Function<GeneralTokenResponse, Single<SAMLAuthResponse>> {
        override fun apply(generalToken: GeneralTokenResponse): Single<SAMLAuthResponse> =
            provider.userApiManager.getSamlAuthReq(
                accountDetails.securityProfileResponse.enterpriseId,
                generalToken.accessToken.accessTokenHeader()
            )
    }

    /**
     * Puts the identity provider's login address into the account details.
     */
    private class SamlAccountDetailsMapper(private val accountDetails: AccountDetails) :
        Function<SAMLAuthResponse, AccountDetails> {
        override fun apply(response: SAMLAuthResponse): AccountDetails {
            accountDetails.idpLoginURL = response.idPLoginUrl
            return accountDetails
        }
    }

    /**
     * Only logs; a completed logout changes no local state here.
     */
    private class LogoutCompleteHandler : Action {
        override fun run() {
            Timber.tag("RalnoRenLoginProvider").i("userApiManager.logout() completed")
        }
    }

    /**
     * Logs the full stack trace of a failed logout, and handling the error here keeps it from
     * reaching RxJava's global error handler.
     */
    object LogoutErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Timber.tag("RalnoRenLoginProvider")
                .e("Error in userApiManager.logout() : ${throwable.stackTraceToString()}")
        }
    }

}
