/*
 * Logs a user in with tokens already obtained through an outside single sign-on flow, without
 * calling a server. initialize must run first, because preLogin reports the stored enterprise and
 * identity provider address as a SAML profile and emits nulls for them otherwise. login builds a
 * token from the passed tokens, stores it in the token manager, and records the provider name and
 * the enterprise access key in the data store; logout clears only that key.
 */
package com.ralnoren.core.businesslogic.login.providers

import com.rensatia.token.UserTokenManager
import com.rensatia.token.model.UserScope
import com.rensatia.token.model.UserToken
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.LoginProvider
import com.ralnoren.core.businesslogic.login.LoginProviderInfo
import com.ralnoren.core.businesslogic.login.model.AccountDetails
import com.ralnoren.core.businesslogic.login.model.LoginParams
import com.ralnoren.core.businesslogic.login.model.SSOLoginParams
import com.ralnoren.core.businesslogic.login.model.SecurityProfileResponse
import io.reactivex.rxjava3.core.Single

class EventNonRalnorenSSOLoginProvider(
    val dataStore: DataStore,
    val userTokenManager: UserTokenManager
) : LoginProvider {

    private var idpLoginUrl: String? = null
    private var enterpriseId: String? = null

    override fun getLoginProviderInfo(): LoginProviderInfo {
        return LoginProviderInfo("eventNonBjnSSO", 0)
    }

    override fun postLogin() {
    }

    override fun logout() {
        dataStore.enterpriseAccessKey = null
    }

    override fun preLogin(preLoginParam: String): Single<AccountDetails> {
        return Single.just((AccountDetails("", idpLoginUrl, SecurityProfileResponse("SAML", enterpriseId), 0L)))
    }

    override fun login(loginParams: LoginParams): Single<UserToken> {
        // Parameters other than SSOLoginParams throw ClassCastException here rather than emitting
        // an error.
        val ssoLoginParams = loginParams as SSOLoginParams
        val userToken = UserToken()
        val scope = UserScope()
        userToken.accessToken = ssoLoginParams.accessToken
        userToken.refreshToken = ssoLoginParams.refreshToken
        // Without account details, the scope's user id is 0.
        scope.userId = ssoLoginParams.accountDetails?.userId ?: 0L
        userToken.scope = scope
        dataStore.loginProviderName = "eventNonBjnSSO"
        userTokenManager.userToken = userToken
        dataStore.enterpriseAccessKey = ssoLoginParams.relayParam
        return Single.just(userToken)
    }

    fun initialize(enterpriseId: String, idpLoginURL: String) {
        this.enterpriseId = enterpriseId
        this.idpLoginUrl = idpLoginURL
    }

    companion object
}
