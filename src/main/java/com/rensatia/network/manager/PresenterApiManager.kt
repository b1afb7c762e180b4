/*
 * Wraps presenter-side REST calls for muting audio, muting video and stopping a video share in an
 * event. Each method gathers the same context from shared session objects when it is called: the
 * event ID and access token from EventSession, the instance from EventInstanceManager and the
 * endpoint GUID from EventWebSocketManager. It then passes the resulting Completable through the
 * scheduler transformer.
 */
package com.rensatia.network.manager

import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.events.socket.model.StopVideoShareRequest
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.network.api.PresenterApi
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable

class PresenterApiManager(
    private val presenterApi: PresenterApi,
    private val eventSession: EventSession,
    private val meetingSession: MeetingSession,
    private val eventInstanceManager: EventInstanceManager,
    private val eventWebSocketManager: EventWebSocketManager,
    private val bjnScheduler: BjnScheduler
) {

    /**
     * Mute or unmute audio for a presenter
     * @param isMute: true to mute, false to unmute
     */
    fun muteAudio(isMute: Boolean): Completable = presenterApi.muteAudio(
        eventId = eventSession.getEventId(),
        instanceId = eventInstanceManager.eventInstanceStatus.value as String,
        endpointGuid = eventWebSocketManager.getEventGuid().value as String,
        isMute = isMute,
        token = eventAccessTokenHeader(eventSession.getEventAccessToken().eventToken)
    ).compose(bjnScheduler.applyCompletableScheduler())

    /**
     * Mute or unmute video for a presenter
     * @param isMute: true to mute, false to unmute
     */
    fun muteVideo(isMute: Boolean): Completable = presenterApi.muteVideo(
        eventId = eventSession.getEventId(),
        instanceId = eventInstanceManager.eventInstanceStatus.value as String,
        endpointGuid = eventWebSocketManager.getEventGuid().value as String,
        isMute = isMute,
        token = eventAccessTokenHeader(eventSession.getEventAccessToken().eventToken)
    ).compose(bjnScheduler.applyCompletableScheduler())


    /**
     * Stops video share for a presenter
     */
    fun stopVideoShare(contentId: Int, offset: Int): Completable = presenterApi.stopVideoShare(
        eventId = eventSession.getEventId(),
        instanceId = eventInstanceManager.eventInstanceStatus.value as String,
        endpointGuid = eventWebSocketManager.getEventGuid().value as String,
        stopVideoShareRequest = StopVideoShareRequest(
            offset = offset,
            contentId = contentId,
            endpointGuid = eventWebSocketManager.getEventGuid().value as String,
            userAccessToken = meetingSession.meetingToken
        ),
        token = eventAccessTokenHeader(eventSession.getEventAccessToken().eventToken)
    ).compose(bjnScheduler.applyCompletableScheduler())
}
