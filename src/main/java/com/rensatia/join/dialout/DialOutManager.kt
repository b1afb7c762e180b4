/*
 * Starts phone dial-outs for a meeting and decides whether dialling out is allowed, wrapping
 * DialOutApiManager network calls and DialOutUtil checks in RxJava Singles. initiateDialOut
 * validates locally, then requests a pairing code, uses its participant GUID to place the call,
 * saves the response and maps it to a DialOutResult. validateDialOut branches on the current
 * meeting state: inside a meeting it answers from DialOutUtil, outside it goes through JoinManager
 * with DialMode.DialOut. The dial-out state itself lives in DialOutUtil and is only exposed here.
 */
package com.rensatia.join.dialout

import com.rensatia.join.DialMode
import com.rensatia.join.InternalErrorType
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinManager
import com.rensatia.join.JoinResult
import com.rensatia.join.dialout.api.DialOutApiManager
import com.rensatia.join.dialout.model.DialOutData
import com.rensatia.join.dialout.model.DialOutRequest
import com.rensatia.join.dialout.model.DialOutResponse
import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.rensatia.join.dialout.utils.DialOutUtil
import com.rensatia.meeting.MeetingState
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Single

import timber.log.Timber

class DialOutManager(
    private val joinManager: JoinManager,
    private val dialOutApiManager: DialOutApiManager,
    private val dialOutData: DialOutData,
    private val dialOutUtil: DialOutUtil,
    private val bjnScheduler: BjnScheduler
) {

    /**
     * A read-only view, so callers can observe the state kept by DialOutUtil but cannot set it.
     */
    val dialOutState: ObservableValueWithOptional<DialOutState> =
        dialOutUtil.dialOutStateInternal.readonly()

    fun endDialOut() {
        dialOutUtil.endDialOut()
    }

    fun initiateDialOut(countryCode: String, phoneNumber: String): Single<DialOutResult> {

        // These checks short-circuit in order, so an unsupported country code is reported before a
        // bad number, and no network call is made when any of them fails.
        if (!dialOutData.supported) return Single.just(DialOutResult.NotSupported)
        if (!dialOutUtil.isCountryCodeSupported(countryCode)) return Single.just(DialOutResult.CountryCodeNotSupported)
        if (!dialOutUtil.isPhoneNumberValid(phoneNumber)) return Single.just(DialOutResult.InvalidPhoneNumber)

        // The pairing call must finish first because its participantGuid goes into the dial-out
        // request; a failure in either call becomes NetworkError instead of an error signal.
        return dialOutApiManager.getPSTNPairingCode(dialOutData)
            .compose(bjnScheduler.applySingleScheduler())
            .flatMap { pairingInfo: PSTNPairingInfo ->
                dialOutApiManager.initiateDialOut(
                    dialOutData,
                    DialOutRequest(
                        pairingInfo.participantGuid, phoneNumber, countryCode
                    )
                )
            }
            .map { response: DialOutResponse ->
                dialOutUtil.savePairingData(response)
                // Pairing data is saved for every response, error or not. Either message field
                // marks an error; errorMessage wins over errorMsg, and the code falls back from
                // errorCode to customErrorCode to an empty string, e.g. errorMsg "busy" with
                // customErrorCode "7" gives Error("busy", "7").
                if (response.errorMessage != null || response.errorMsg != null)
                    DialOutResult.Error(
                        errorMessage = response.errorMessage ?: response.errorMsg,
                        errorCode = response.errorCode ?: response.customErrorCode ?: ""
                    )
                else
                    DialOutResult.Success
            }
            .onErrorReturn { DialOutResult.NetworkError }
    }

    fun validateDialOut(joinInformation: JoinInformation? = null): Single<JoinResult> {
        // All in-meeting branches answer at once with Single.just: media connected, then dial-out
        // enabled without media, else not supported with the dial-in flag.
        return if (dialOutUtil.meetingState.value is MeetingState.InMeeting) {
            if (dialOutUtil.isMediaConnected()) {
                Timber.tag(DialOutManager.TAG).d("In-Meeting with Media")
                Single.just(dialOutUtil.validateDialOutWhileInMeeting())
            } else if (dialOutUtil.isDialOutEnabledWhileInMeeting()) {
                Timber.tag(DialOutManager.TAG).d("In-Meeting w/o Media. Dialout supported")
                Single.just(dialOutUtil.validateDialOutAfterMeetingScopeCreated())
            } else {
                Timber.tag(DialOutManager.TAG).d("In-Meeting w/o Media. Dialout not supported")
                Single.just(
                    JoinResult.DialOutNotSupported(dialOutUtil.isDiaInEnabledWhileInMeeting())
                )
            }
        } else {
            // Outside a meeting, join information is required, or the result is a Forbidden
            // internal error; only a DialOutSupported join result is checked further, other
            // results pass through unchanged.
            joinInformation?.let {
                joinManager.validateAndJoinMeeting(
                    it,
                    DialMode.DialOut
                ).map { result ->
                    if (result is JoinResult.DialOutSupported)
                        dialOutUtil.validateDialOutWhileOutMeeting(result)
                    else
                        result
                }
            } ?: Single.just(JoinResult.InternalError(InternalErrorType.Forbidden))
        }
    }

    companion object {
        private const val TAG = "DialOutManager"
    }
}
