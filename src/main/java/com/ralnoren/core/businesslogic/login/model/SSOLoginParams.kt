package com.ralnoren.core.businesslogic.login.model

/**
 * SSO login params
 */
data class SSOLoginParams(val accessToken: String?, val refreshToken: String?,
                          val relayParam: String? = null,
                          override var accountDetails: AccountDetails? = null) : LoginParams()
