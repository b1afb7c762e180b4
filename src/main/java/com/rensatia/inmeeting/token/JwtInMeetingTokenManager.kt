/*
 * Obtains a JWT for the current meeting as soon as it is built, passing the session's meeting
 * token and the user's access token to the inherited fetch. When a token reaches
 * proceedWithJwtToken, it is saved on the meeting session and then published to
 * meetingJWTTokenGenerated subscribers.
 */
package com.rensatia.inmeeting.token

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.telehealth.jwt.BaseJwtTokenManager
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApiManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class JwtInMeetingTokenManager(
    private val meetingSession: MeetingSession,
    private val ralnoRenContext: RalnoRenContext,
    override val apiManager: JwtApiManager,
    override val scheduler: BjnScheduler,
    override val disposable: CompositeDisposable
) : BaseJwtTokenManager() {

    private val tokenEvent = ObservableEvent<String>(false)
    val meetingJWTTokenGenerated: Observable<String> = tokenEvent.readOnly()

    init {
        val meetingToken = meetingSession.meetingToken
        // Null when no user token is held; the fetch then gets a null access token.
        val accessToken = ralnoRenContext.userToken?.accessToken
        fetchJwtToken(meetingToken, accessToken)
    }

    override fun proceedWithJwtToken(jwtToken: String) {
        // Stored before posting, so subscribers that read meetingSession.jwtToken already see the
        // new value.
        meetingSession.jwtToken = jwtToken
        tokenEvent.postEvent(jwtToken)
    }
}
