/*
 * A login provider's display name paired with its icon as an Int.
 */
package com.ralnoren.core.businesslogic.login

data class LoginProviderInfo(
    val providerName: String,
    val providerIcon: Int
)
