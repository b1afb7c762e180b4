/*
 * The events LoginFragment handles: loading, a validated name, an SSO hand-off, success, or an
 * error carrying its LoginResult.
 */
package com.pelrarex.Base.presentationlogic.login

import com.ralnoren.core.businesslogic.login.LoginResult

sealed class LoginUIState {

  object UserNameValidated : LoginUIState()

  object Loading : LoginUIState()

  object AuthType : LoginUIState()

  object Success : LoginUIState()

  data class Error(val loginResultError: LoginResult) : LoginUIState()
}
