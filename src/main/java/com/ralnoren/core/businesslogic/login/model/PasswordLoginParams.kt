/*
 * Login input carrying a user name and password, with optional account details.
 */
package com.ralnoren.core.businesslogic.login.model

data class PasswordLoginParams(
  val userName: String,
  val password: String,
  override var accountDetails:AccountDetails?=null
): LoginParams()
