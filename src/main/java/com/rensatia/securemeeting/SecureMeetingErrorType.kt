/*
 * Error categories for secure meeting requests: no network, or anything else.
 */
package com.rensatia.securemeeting

sealed class SecureMeetingErrorType {
  object Unknown : SecureMeetingErrorType()
  object NoNetwork : SecureMeetingErrorType()
}
