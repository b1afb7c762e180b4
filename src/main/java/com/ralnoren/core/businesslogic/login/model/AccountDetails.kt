/*
 * Holds account login data; securityProfileResponse has no default, so every construction must
 * pass it, while idpLoginURL and userId can be changed later.
 */
package com.ralnoren.core.businesslogic.login.model

data class AccountDetails(val loginId: String = "",
                          var idpLoginURL: String? = null,
                          val securityProfileResponse: SecurityProfileResponse,
                          var userId: Long = 0)
