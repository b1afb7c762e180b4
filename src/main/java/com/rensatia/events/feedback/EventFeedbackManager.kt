package com.rensatia.events.feedback

import com.rensatia.events.feedback.model.EventRateBody
import com.rensatia.events.feedback.model.PreviousEventData
import com.rensatia.events.network.eventAccessTokenHeader
import com.rensatia.events.network.manager.EventFeedbackApiManager
import io.reactivex.rxjava3.core.Completable

/**
 * Survey after an event, for the event the join manager recorded in [PreviousEventData].
 */
class EventFeedbackManager(
    private val eventFeedbackApiManager: EventFeedbackApiManager,
    private val previousEventData: PreviousEventData
) {
    /** True once an event was started and everything a survey is sent with is known. */
    val shouldShowFeedback: () -> Boolean = {
        with(previousEventData) {
            wasEventStarted && eventId != null && instanceId != null && guid != null && eventToken != null && baseUrl != null
        }
    }

    /** Sends score and comment; fails when no event is recorded. */
    val submitSurvey: (Int, String) -> Completable = { score, comment ->
        with(previousEventData) {
            if (!shouldShowFeedback()) Completable.error(IllegalStateException("No previous event to rate"))
            else eventFeedbackApiManager.sendSurvey(baseUrl!!, guid!!, instanceId!!, eventId!!,
                eventAccessTokenHeader(eventToken!!), EventRateBody(score, comment.ifEmpty { null }))
        }
    }
}
