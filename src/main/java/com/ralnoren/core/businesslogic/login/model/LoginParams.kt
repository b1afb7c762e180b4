/*
 * Sealed base for login inputs; every subclass must supply mutable account details.
 */
package com.ralnoren.core.businesslogic.login.model

sealed class LoginParams() {
  abstract var accountDetails:AccountDetails?
}
