/*
 * Outcome of sending a secure meeting link: success, failure with an error type, refusal with a
 * JoinResult, or a request limit carrying waitUntil.
 */
package com.rensatia.securemeeting

import com.rensatia.join.JoinResult

sealed class SecureMeetingLinkResult {
  object Success : SecureMeetingLinkResult()
  data class Failed(val secureMeetingErrorType: SecureMeetingErrorType) : SecureMeetingLinkResult()
  data class UnAuthorised(val joinResult: JoinResult) : SecureMeetingLinkResult()
  data class RequestLimit(val waitUntil: Long) : SecureMeetingLinkResult()
}
