/*
 * Turns breakout actions into HTTP calls: each method fills a URL template with the base URL and
 * the given identifiers, then passes it to BreakoutSessionApi. Calls other than authenticate
 * format the raw token with accessTokenHeader before it is sent as the Authorization header.
 * Fetching the session and moving to the main room are composed with bjnScheduler's transformers.
 * authenticate and askForHelp return the API's stream unchanged.
 */
package com.rensatia.inmeeting.breakoutsession.api

import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthRequest
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse
import com.rensatia.token.accessTokenHeader
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class BreakoutSessionApiManager(
    environmentUtils: EnvironmentUtils,
    private val meetingSession: MeetingSession,
    private val breakoutSessionApi: BreakoutSessionApi,
    private val bjnScheduler: BjnScheduler
) {

    /**
     * Read once from EnvironmentUtils when the manager is created, and shared by every URL built
     * below.
     */
    private var baseUrl = environmentUtils.getUrl(UrlType.BreakoutUrl)

    /**
     * Fetch breakout session details.
     */
    internal fun fetchBreakOutSessionDetail(
        breakoutSessionId: String,
        token: String
    ): Single<BreakOutSessionResponse> {
        // For base B and session s1 this yields B/v1/breakoutsessions/s1.
        val positionUrl = String.format(GET_BREAKOUT_SESSION, baseUrl, breakoutSessionId)
        return breakoutSessionApi.fetchBreakOutSession(positionUrl, token.accessTokenHeader())
            .compose(bjnScheduler.applySingleScheduler())
    }

    /**
     * Authenticate
     */
    internal fun authenticate(): Single<BreakoutAuthResponse> {
        // Built from meetingSession at call time, so it uses whatever meeting token and
        // participant GUID are current then; the role is always "PARTICIPANT".
        val breakoutAuthRequest = BreakoutAuthRequest(
            meetingSession.meetingToken,
            "PARTICIPANT",
            meetingSession.participantGuid
        )
        val authPositionUrl = String.format(BREAKOUT_AUTH, baseUrl)
        return breakoutSessionApi.authenticate(authPositionUrl, breakoutAuthRequest)
    }

    /**
     * Send Breakout Ask for Help status
     */
    internal fun askForHelp(
        breakoutSessionId: String,
        breakoutRoomId: String,
        breakoutParticipantId: String,
        enable: Boolean,
        token: String
    ): Completable {
        // The enable flag travels in the query string, not in a request body.
        val askForHelpUrl = String.format(
            ASK_FOR_HELP,
            baseUrl,
            breakoutSessionId,
            breakoutRoomId,
            breakoutParticipantId,
            enable
        )
        return breakoutSessionApi.askForHelp(askForHelpUrl, token.accessTokenHeader())
    }

    /**
     * Move back to main room
     */
    internal fun moveToMainRoom(sessionId: String, participantId: String, token: String): Completable =
        breakoutSessionApi.moveToMainRoom(
            String.format(MOVE_TO_MAIN, baseUrl, sessionId, participantId),
            token.accessTokenHeader()
        ).compose(bjnScheduler.applyCompletableScheduler())
}
