/*
 * The outcome of a join: the JoinResult with its request type, or the error that was thrown.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import com.rensatia.join.JoinResult

sealed class JoinResultInfo {
    data class Success(val joinResult: JoinResult, val requestType: Int) :
        JoinResultInfo()

    data class Error(val it: Throwable) : JoinResultInfo()
}
