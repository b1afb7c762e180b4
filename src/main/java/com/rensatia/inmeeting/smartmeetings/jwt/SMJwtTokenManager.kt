/*
 * Requests a meeting-scoped token for the current session and publishes when it arrives.
 * fetchJwtToken builds a Meeting from the session's identifiers and sends it through
 * SMJwtApiManager. On success it stores the returned token back on the session, then sets
 * tokenState to true. The session is shared state: it supplies the inputs and receives the result.
 */
package com.rensatia.inmeeting.smartmeetings.jwt

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.smartmeetings.jwt.api.SMJwtApiManager
import com.rensatia.inmeeting.smartmeetings.jwt.model.Meeting
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class SMJwtTokenManager(
    private val meetingSession: MeetingSession,
    private val apiManager: SMJwtApiManager,
    private val scheduler: BjnScheduler,
    private val disposables: CompositeDisposable,
) {

    /**
     * Starts false and is only ever set to true, after a successful fetch; a failure leaves it
     * unchanged.
     */
    private val tokenStateEvent = ObservableEvent<Boolean>(false)
    val tokenState = tokenStateEvent.readOnly()

    fun fetchJwtToken() {
        // With no meeting GUID, no request is sent and no event is posted.
        meetingSession.liveMeetingInfo.meetingGuid?.let {
            val response = apiManager.fetchJwtToken(
                Meeting(
                    endpointGuid = meetingSession.participantGuid,
                    guid = meetingSession.liveMeetingInfo.meetingGuid,
                    id = meetingSession.meetingId,
                    token = meetingSession.meetingToken
                )
            ).compose(scheduler.applySingleScheduler())
                .retry(1)
            // retry(1) resubscribes once, so a failing call is tried at most twice before the
            // logger runs; the token is stored before the event so observers can already read it.
            val disposable = response.subscribe({
                Timber.tag("SMJwtTokenManager").i("jwt token fetched")
                meetingSession.smJwtToken = it.token
                tokenStateEvent.postEvent(true)
            }, TokenFetchErrorLogger)
            // Holding the subscription in the shared composite lets its owner cancel a request
            // still in flight by disposing it.
            disposables += disposable
        }
    }

    private object TokenFetchErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag("SMJwtTokenManager").e("Error fetching jwt token ${error.stackTraceToString()}")
        }
    }

    companion object
}
