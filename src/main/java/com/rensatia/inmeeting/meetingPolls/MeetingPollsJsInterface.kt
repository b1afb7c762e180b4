/*
 * Receives messages that JavaScript sends, parses each one as a JSON object and republishes it as
 * a MeetingPollsJsEvent. receiveMessage unwraps the quoted string and checks the "type" field. It
 * then pushes the matching event into eventSource, which jsEvents exposes read-only. Log messages
 * are also written to Timber at their own level.
 */
package com.rensatia.inmeeting.meetingPolls

import android.webkit.JavascriptInterface
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.utils.extensions.toMap
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import org.json.JSONObject
import org.json.JSONTokener
import timber.log.Timber

class MeetingPollsJsInterface() {

    companion object {
        private val TAG = "MeetingPollsJsInterface"
    }

    private val eventSource = ObservableVariableWithOptional<MeetingPollsJsEvent>(null, false)

    /**
     * Read-only view of eventSource, so only receiveMessage can publish events.
     */
    @Suppress("unused")
    val jsEvents: ObservableValueWithOptional<MeetingPollsJsEvent> = eventSource.readonly()

    @Suppress("unused")
    @JavascriptInterface
    fun receiveMessage(data: String) {
        // The payload arrives wrapped in quotes with escaped characters
        val jsonData = JSONTokener(data).nextValue() as? String ?: return
        // The quoted payload is decoded as a JSON string, keeping escapes inside values. Non-object payloads are
        // dropped silently.
        if(jsonData.startsWith("{") && jsonData.endsWith("}")) {
            Timber.tag(TAG).d("Received JS event: $jsonData")

            // A missing "type" key makes the get call throw JSONException instead of reaching the
            // else branch.
            val jsonObject = JSONObject(jsonData)
            val msgType = jsonObject["type"]
            when {
                (msgType == "log") -> {
                    val level = jsonObject["logLevel"] as? String
                    val logStr = jsonObject["data"] as? String
                    // Both level and text must be non-empty strings, otherwise nothing is
                    // published or logged.
                    if(level.isNullOrEmpty() || logStr.isNullOrEmpty()) return
                    // Published before the level is checked, so an unknown level still reaches
                    // subscribers and only the Timber line differs.
                    eventSource.setValue(MeetingPollsJsEvent.Logging(level, logStr))
                    when (level) {
                        "info" -> Timber.tag(TAG).i("$logStr")
                        "warn" -> Timber.tag(TAG).w("$logStr")
                        "debug" -> Timber.tag(TAG).d("$logStr")
                        "error" -> Timber.tag(TAG).e("$logStr")
                        else -> Timber.tag(TAG).e("Unrecognised Log level")
                    }
                }
                (msgType == "event") -> {
                    val logData = jsonObject["data"] as JSONObject
                    val logEvent = logData["event"] as? String
                    val logEventData = logData["eventdata"] as JSONObject
                    // An empty or non-string event name publishes nothing.
                    if(!logEvent.isNullOrEmpty()) {
                        // filterValues drops entries whose value is null, so the !! after it
                        // cannot fail.
                        eventSource.setValue(MeetingPollsJsEvent.Analytics(AnalyticsEvent(logEvent, logEventData.toMap().filterValues { it != null }.mapValues { it.value!! })))
                    }
                }
                (msgType == "error") -> {
                    val errorData = jsonObject["data"] as JSONObject
                    // Fields that are present but not strings become null in the Error event.
                    eventSource.setValue(MeetingPollsJsEvent.Error(errorData["message"] as? String, errorData["errorCode"] as? String, errorData["tokenType"] as? String))
                }
                else -> {
                    // Unknown types are only logged and never published.
                    Timber.tag(TAG).e("Unrecognised event type")
                }
            }
        }
    }

}
