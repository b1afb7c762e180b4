/*
 * Produces dial-in numbers with a PSTN pairing code as a Single of JoinResult, choosing the path
 * by the current meeting state. Inside a meeting it reuses the dial-in result that DialInUtil
 * builds from the in-meeting scope, then requests a pairing code and saves the returned pairing
 * data. Outside a meeting it first joins through JoinManager in DialIn mode and only then requests
 * the code. Results other than DialInSupported pass through unchanged on both paths.
 */
package com.rensatia.join.dialIn

import com.rensatia.join.DialMode
import com.rensatia.join.InternalErrorType
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinManager
import com.rensatia.join.JoinResult
import com.rensatia.join.dialIn.api.DialInApiManager
import com.rensatia.join.dialIn.model.DialInData
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager

import io.reactivex.rxjava3.core.Single

class DialInManager(
    private val joinManager: JoinManager,
    private val meetingStateManager: MeetingStateManager,
    private val dialInUtil: DialInUtil,
    private val dialInData: DialInData,
    private val dialInApiManager: DialInApiManager,
) {
    fun fetchDialInNumbers(joinInformation: JoinInformation? = null): Single<JoinResult> {
        // When the state is not InMeeting and no joinInformation was given, the let yields null
        // and the trailing elvis answers InternalError Forbidden.
        return when (meetingStateManager.meetingState.value) {
            is MeetingState.InMeeting -> {
                val dialInResult: JoinResult? = dialInUtil.dialInResult
                if (dialInResult is JoinResult.DialInSupported) {
                    // Stores the returned GUIDs through DialInUtil before copying only the pairing
                    // code into the existing numbers.
                    dialInApiManager.getPSTNPairingCode(dialInData).map {
                        dialInUtil.savePairingData(it)
                        JoinResult.DialInSupported(dialInResult.dialInNumbers.copy(pairingCode = it.pairingCode))
                    }
                } else Single.just(dialInResult)
            }

            else -> {
                // Not in a meeting yet: join first, then request a pairing code
                joinInformation
                    ?.let {
                        // The join must succeed with DialInSupported before a pairing code is
                        // requested, so the two calls run in sequence through flatMap.
                        joinManager.validateAndJoinMeeting(
                            joinInformation = it,
                            dialMode = DialMode.DialIn,
                        ).flatMap { joinResult ->
                            if (joinResult is JoinResult.DialInSupported) {
                                // On this path only the pairing code is taken from the response.
                                dialInApiManager.getPSTNPairingCode(dialInData).map {
                                    JoinResult.DialInSupported(joinResult.dialInNumbers.copy(pairingCode = it.pairingCode))
                                }
                            } else Single.just(joinResult)
                        }
                    }
            }
        } ?: Single.just(JoinResult.InternalError(InternalErrorType.Forbidden))
    }
}
