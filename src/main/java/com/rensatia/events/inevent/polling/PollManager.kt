/*
 * Keeps the embedded polling web page in step with the event. It publishes the page URL and, from
 * live socket messages, a poll status and JavaScript update strings for the page to run. The URL
 * is first built without a guid and is rebuilt once the socket assigns one. Every subscription
 * goes into the shared CompositeDisposable passed in, so disposing it stops all updates;
 * observePollDetails adds a one-off API request to the same container.
 */
package com.rensatia.events.inevent.polling

import com.rensatia.constants.UrlType
import com.rensatia.events.inevent.EventInstanceManager
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.network.manager.InEventApiManager
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class PollManager(
    private val eventSession: EventSession,
    eventWebSocketManager: EventWebSocketManager,
    private val bjnScheduler: BjnScheduler,
    private val eventInstanceManager: EventInstanceManager,
    private val inEventApiManager: InEventApiManager,
    private val compositeDisposable: CompositeDisposable,
    private val environmentUtils: EnvironmentUtils,

    ) {
    /**
     * Declared before pollUrlVariable because buildPollUrl logs with it while that field is being
     * initialised.
     */
    private val logTag = PollManager::class.java.simpleName

    /**
     * The initial value is built with a null guid; the init block replaces it when a guid arrives.
     */
    private val pollUrlVariable: ObservableVariable<String> =
        ObservableVariable(buildPollUrl(null))

    private val pollStatusEvent = ObservableEvent<PollStatus>(false)

    private val pollWebPageEvent = ObservableEvent<String>()

    val pollUrl: ObservableValue<String> = pollUrlVariable.readonly()
    val pollStatus: Observable<PollStatus> = pollStatusEvent.readOnly()
    val pollWebPageUpdates: Observable<String> = pollWebPageEvent.readOnly()

    init {
        compositeDisposable += eventWebSocketManager.guidAssigned.subscribe(
            bjnScheduler.applyScheduler(), { eventGuidAssigned ->
                Timber.tag(logTag).i("Event guid has been assigned")
                // An emission that is null, or that has a null guid, is ignored and leaves the
                // current URL unchanged.
                eventGuidAssigned?.guid?.let {
                    Timber.tag(logTag).i("Guid is non-null,updating the qna url param")
                    pollUrlVariable.value =
                        buildPollUrl(it)
                }
            }, { e ->
                Timber.tag(logTag).e("Error observing event guid $e")
            }
        )

        // Each poll message posts a status only for notificationType START (Active) or END
        // (Completed), but it always posts a page update. For example,
        // {"notificationType":"END","a":"5%"} yields Completed and then window.updateData with
        // "5%25".
        compositeDisposable += eventWebSocketManager.poll.compose(bjnScheduler.applyScheduler())
            .subscribe({ pollData ->
                if (pollData.optString("notificationType") == "START") {
                    pollStatusEvent.postEvent(PollStatus.Active)
                }
                if (pollData.optString("notificationType") == "END") {
                    pollStatusEvent.postEvent(PollStatus.Completed)
                }
                // The JSON text is spliced in as the call argument, so updateData receives an
                // object. A javascript: URL is percent-decoded, so each '%' is sent as %25.
                val pollUpdate = "javascript:window.updateData(%1\$s)".format(pollData.toString().replace("%", "%25"))
                pollWebPageEvent.postEvent(pollUpdate)
            }, { e ->
                Timber.tag(logTag).e("Error observing qna socket observable $e")
            })
    }

    private fun buildPollUrl(guid: String?): String {
        Timber.tag(logTag).i("creating initial url")
        // Positional slots are 1 the event base URL, 2 the sharing URL, 3 the event token and 4
        // the guid; none of these values is encoded here.
        val pollUrl = "%1\$sa2m/polling/?shareUrl=%2\$s&token=%3\$s&embed=true&guid=%4\$s"
        return pollUrl.format(
            environmentUtils.getUrl(UrlType.EventUrl),
            eventSession.eventPublicDetailsResponse.sharingUrl,
            eventSession.eventAccessToken.eventToken,
            guid
        )
    }

    /**
     * Sends getPollDetails with the instance status as read at call time. Success is ignored and
     * only an error is logged, with its stack trace.
     */
    fun observePollDetails() {
        compositeDisposable += inEventApiManager.getPollDetails(
            eventSession, eventInstanceManager.eventInstanceStatus.value
        ).compose(bjnScheduler.applyCompletableScheduler()).subscribe({
        }, { e -> Timber.tag(logTag).e(e.stackTraceToString()) })
    }
}
