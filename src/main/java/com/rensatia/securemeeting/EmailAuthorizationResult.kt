/*
 * Outcome of an email authorization check: authorised, refused with a JoinResult, or failed with
 * an error type.
 */
package com.rensatia.securemeeting

import com.rensatia.join.JoinResult

sealed class EmailAuthorizationResult {
  object Authorised  : EmailAuthorizationResult()
  data class UnAuthorised(val joinResult: JoinResult) : EmailAuthorizationResult()
  data class Failed(val secureMeetingErrorType: SecureMeetingErrorType) : EmailAuthorizationResult()
}
