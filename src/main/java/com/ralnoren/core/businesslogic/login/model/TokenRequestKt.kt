/*
 * File-private string constants for an endpoint name, a password grant type and a refresh-token
 * access type.
 */
package com.ralnoren.core.businesslogic.login.model

private const val ENDPOINT_ANDROID = "BJNAndroidClient"

private const val GRANT_TYPE_PWD = "password"

private const val ACCESS_TYPE_REFRESH_PWD = "get_refresh_token"
