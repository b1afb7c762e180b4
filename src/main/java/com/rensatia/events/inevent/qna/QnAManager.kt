/*
 * Supplies the embedded Q&A web page with its URL and with JavaScript update strings built from
 * live socket messages. The URL is first built without a guid and is rebuilt when the socket
 * assigns one. It also carries the attendee's join name. Both subscriptions are added to the
 * CompositeDisposable passed in, which is used only during construction and so isn't kept as a
 * field.
 */
package com.rensatia.events.inevent.qna

import android.net.Uri
import com.rensatia.constants.UrlType
import com.rensatia.events.inevent.EventSession
import com.rensatia.events.socket.EventWebSocketManager
import com.rensatia.utils.EnvironmentUtils
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import org.json.JSONObject
import timber.log.Timber

class QnAManager(
    private val eventSession: EventSession,
    eventWebSocketManager: EventWebSocketManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    private val environmentUtils: EnvironmentUtils,

    ) {
    private val logTag = QnAManager::class.java.simpleName

    /**
     * Built during construction, so the session's public details, access token and join name must
     * already be readable when QnAManager is created.
     */
    private val qnaUrlVariable: ObservableVariable<String> =
        ObservableVariable(buildQnaUrl(null))

    private val qnaWebPageEvent = ObservableEvent<String>()

    val qnaUrl: ObservableValue<String> = qnaUrlVariable.readonly()
    val qnaWebPageUpdates: Observable<String> = qnaWebPageEvent.readOnly()

    init {
        compositeDisposable += eventWebSocketManager.guidAssigned.subscribe(
            bjnScheduler.applyScheduler(), { eventGuidAssigned ->
                Timber.tag(logTag).i("Event guid has been assigned")
                // A null emission or a null guid leaves the current URL unchanged.
                eventGuidAssigned?.guid?.let {

                    Timber.tag(logTag).i("Guid is non-null,updating the qna url param")
                    qnaUrlVariable.value =
                        buildQnaUrl(it)
                }
            }, { e ->
                Timber.tag(logTag).e("Error observing event guid $e")
            }
        )

        compositeDisposable += eventWebSocketManager.qnaObservable.compose(bjnScheduler.applyScheduler())
            .subscribe({ qnaBody ->
                Timber.tag(logTag).i("QnA body update received: $qnaBody")
                // Each message is wrapped as the value of a body key, so the page receives
                // {"body": ...} rather than the raw message.
                val pollBody = JSONObject()
                pollBody.put("body", qnaBody)

                // A javascript: URL is percent-decoded, so each '%' is sent as %25.
                val pollUpdate = "javascript:window.updateData(%1\$s)".format(pollBody.toString().replace("%", "%25"))
                qnaWebPageEvent.postEvent(pollUpdate)
            }, { e ->
                Timber.tag(logTag).e("Error observing qna socket observable $e")
            })

    }

    private fun buildQnaUrl(guid: String?): String {
        Timber.tag(logTag).i("creating initial url")
        // The sharing URL fills slot 2 unencoded as a path segment and slot 3 encoded as the
        // shareUrl query value. The token, name and guid are encoded too, so a join name such as
        // "A&B" becomes A%26B and can't split the query.
        val qnaUrl = "%1\$sa2m/qna/%2\$s?shareUrl=%3\$s&token=%4\$s&embed=true&name=%5\$s&guid=%6\$s"
        return qnaUrl.format(
            environmentUtils.getUrl(UrlType.EventUrl),
            eventSession.eventPublicDetailsResponse.sharingUrl,
            Uri.encode(eventSession.eventPublicDetailsResponse.sharingUrl),
            Uri.encode(eventSession.eventAccessToken.eventToken),
            Uri.encode(eventSession.eventJoinInformation.joinName.value),
            Uri.encode(guid)
        )
    }

}
