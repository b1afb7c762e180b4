/*
 * Outcome of a transfer: join details with the aggregator response, or the throwable that failed
 * it.
 */
package com.rensatia.join

import com.rensatia.join.model.AggregatorResponse

sealed class TransferResult {
    data class Success(val joinInformation: JoinInformation, val aggregatorResponse: AggregatorResponse ) : TransferResult()
    data class Error(val throwable: Throwable) : TransferResult()
}
