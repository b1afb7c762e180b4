/*
 * Two singleton error kinds, Unknown and Forbidden, which the handler wraps in InternalError
 * results.
 */
package com.rensatia.join

sealed class InternalErrorType {
    object Unknown : InternalErrorType()
    object Forbidden : InternalErrorType()
}
