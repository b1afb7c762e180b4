package com.rensatia.inmeeting.fiberanalytics

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import org.json.JSONObject
import timber.log.Timber

/**
 * Forwards the analytics events the media engine reports to the app's analytics, when the
 * meeting has media analytics enabled. A report names its event in "eventName" (or "event") and
 * carries its properties in "properties" (or as its other keys).
 */
class MediaAnalyticsManager(
    meetingFeatures: MeetingFeatures,
    mediaProvider: MediaProvider,
    private val analyticsManager: AnalyticsManager,
    scheduler: BjnScheduler,
    disposable: CompositeDisposable,
) {
    private val tag = "MediaAnalyticsManager"

    init {
        if (meetingFeatures.isMediaAnalyticsEnabled()) {
            disposable += mediaProvider.mediaAnalyticsResponse
                .compose(scheduler.applyScheduler())
                .subscribe({ track(it) }, { Timber.tag(tag).e("Error observing media analytics $it") })
        }
    }

    private fun track(report: JSONObject) {
        val name = report.optString("eventName").ifEmpty { report.optString("event") }
        if (name.isEmpty()) {
            Timber.tag(tag).w("Media analytics report without event name")
            return
        }
        val source = report.optJSONObject("properties") ?: report
        val params = HashMap<String, Any>()
        source.keys().forEach { key ->
            if (key != "eventName" && key != "event") source.opt(key)?.let { params[key] = it }
        }
        analyticsManager.trackEvent(AnalyticsEvent(name, params))
    }
}
