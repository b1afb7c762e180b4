/*
 * Builds the survey URL from its parts and passes it, with the token and rating body, to
 * EventFeedbackApi.
 */
package com.rensatia.events.network.manager

import com.rensatia.events.feedback.model.EventRateBody
import com.rensatia.events.network.api.EventFeedbackApi
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Completable

class EventFeedbackApiManager(
    private val eventFeedbackApi: EventFeedbackApi,
    private val scheduler: BjnScheduler
) {

    /**
     * This POST API sendSurvey is used to send the survey details to the backend.
     */
    fun sendSurvey(
        baseUrl: String, guid: String, instanceId: String, eventId: String,
        token: String, eventRateBody: EventRateBody
    ): Completable {
        // Placeholders follow eventId, instanceId, guid rather than the parameter order, so
        // baseUrl "B", eventId "E", instanceId "I" and guid "G" give
        // "B/eventuser/v1/events/E/instance/I/G/survey".
        val url = String.format("%1\$s/eventuser/v1/events/%2\$s/instance/%3\$s/%4\$s/survey",
            baseUrl, eventId, instanceId, guid)

        return eventFeedbackApi.sendSurvey(url, token, eventRateBody)
            .compose(scheduler.applyCompletableScheduler())
    }
}
