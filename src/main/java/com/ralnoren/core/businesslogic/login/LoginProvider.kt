/*
 * Contract for a login back end, registered under the name constants below. It describes itself,
 * resolves account details from a pre-login value, exchanges LoginParams for a UserToken as Rx
 * Singles, and exposes logout and post-login hooks.
 */
package com.ralnoren.core.businesslogic.login

import com.rensatia.token.model.UserToken
import com.ralnoren.core.businesslogic.login.model.AccountDetails
import com.ralnoren.core.businesslogic.login.model.LoginParams
import io.reactivex.rxjava3.core.Single

const val RALNOREN_LOGIN = "ralnoren"
const val EVENT_NON_BJN_SSO_LOGIN = "eventNonBjnSSO"

interface LoginProvider {

    fun getLoginProviderInfo(): LoginProviderInfo

    fun preLogin(preLoginParam: String): Single<AccountDetails>

    fun login(loginParams: LoginParams): Single<UserToken>

    fun logout()

    fun postLogin()
}
