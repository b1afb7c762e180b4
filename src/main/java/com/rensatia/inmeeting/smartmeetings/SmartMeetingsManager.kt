/*
 * Drives live transcription from recording changes. A later change of the recording state to on or
 * off starts or stops transcription, but only if the local user is a moderator and the scheduled
 * meeting's options allow it at that moment. Both calls run through withToken, which uses the
 * session's smart meetings JWT when present. Otherwise it waits for the token manager to report a
 * token, asks it to fetch one, and then retries. isTranscribing follows only successful calls.
 */
package com.rensatia.inmeeting.smartmeetings

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.livemeeting.RecordingManager
import com.rensatia.inmeeting.smartmeetings.jwt.SMJwtTokenManager
import com.rensatia.inmeeting.smartmeetings.model.StartTranscriptionRequest
import com.rensatia.inmeeting.smartmeetings.model.StopTranscriptionRequest
import com.rensatia.network.manager.SmartMeetingApiManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Live transcription of a meeting that allows it: a moderator's client starts transcription when
 * the recording starts and stops it when the recording stops. Calls carry the smart meetings JWT,
 * fetched on first use.
 */
class SmartMeetingsManager(
    private val smartMeetingApiManager: SmartMeetingApiManager,
    private val scheduler: BjnScheduler,
    private val meetingSession: MeetingSession,
    private val jwtTokenManager: SMJwtTokenManager,
    recordingManager: RecordingManager,
    private val disposable: CompositeDisposable,
) {
    private val tag = "SmartMeetingsManager"

    private val transcribingVariable = ObservableVariable(false)
    val isTranscribing: ObservableValue<Boolean> = transcribingVariable.readonly()

    private val transcriptionAllowed: Boolean
        get() = meetingSession.isModerator &&
            meetingSession.scheduledMeetingInfo.advancedMeetingOptions?.allowLiveTranscription == true

    init {
        // A null recording value counts as not recording. distinctUntilChanged drops repeats and
        // skip(1) drops the first value seen, so only a later change triggers a call.
        disposable += recordingManager.recordingState.rxObservable
            .map { it.value == true }
            .distinctUntilChanged()
            .skip(1)
            .filter { transcriptionAllowed }
            .subscribe({ recording -> if (recording) startTranscription() else stopTranscription() },
                { Timber.tag(tag).e("Error observing recording state $it") })
    }

    /**
     * The request carries the meeting id and the attendee passcode; the flag turns true only when
     * the call completes.
     */
    fun startTranscription() = withToken { token ->
        smartMeetingApiManager.startTranscription(
            meetingSession.liveMeetingInfo.meetingGuid,
            StartTranscriptionRequest(meetingId = meetingSession.meetingId, passcode = meetingSession.scheduledMeetingInfo.attendeePasscode),
            token
        ).doOnComplete { transcribingVariable.value = true }
    }

    fun stopTranscription() = withToken { token ->
        smartMeetingApiManager.stopTranscription(meetingSession.liveMeetingInfo.meetingGuid, StopTranscriptionRequest(), token)
            .doOnComplete { transcribingVariable.value = false }
    }

    private fun withToken(call: (String) -> Completable) {
        meetingSession.smJwtToken?.let { token ->
            disposable += call(token).compose(scheduler.applyCompletableScheduler())
                .subscribe({ Timber.tag(tag).i("Transcription request done") },
                    { Timber.tag(tag).e("Transcription request failed $it") })
        } ?: run {
            // Subscribes before fetchJwtToken so a token reported during the fetch is not missed.
            // The first true state re-runs withToken, which reads the token from the session
            // again.
            disposable += jwtTokenManager.tokenState.filter { it }.take(1)
                .subscribe({ withToken(call) }, { Timber.tag(tag).e("Error waiting for token $it") })
            jwtTokenManager.fetchJwtToken()
        }
    }
}
