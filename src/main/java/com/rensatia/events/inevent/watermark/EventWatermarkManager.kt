/*
 * Loads the event's watermark once, when the object is built, and exposes it as a read-only
 * observable. The API call runs only if the event details report the watermark enabled. Its
 * disposable joins the shared composite, so disposing that composite cancels a pending request.
 * Success pushes the response into the private variable; failure only logs.
 */
package com.rensatia.events.inevent.watermark

import com.rensatia.events.inevent.EventSession
import com.rensatia.events.inevent.watermark.model.WatermarkResponse
import com.rensatia.events.network.manager.InEventApiManager
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class EventWatermarkManager(
    inEventApiManager: InEventApiManager,
    eventSession: EventSession,
    compositeDisposable: CompositeDisposable,
) {
    private val logTag = "EventWatermarkManager"
    private var watermarkVariable = ObservableVariableWithOptional<WatermarkResponse>(null)
    /**
     * Starts empty, and stays empty if the feature is off or the call fails.
     */
    val eventWatermark: ObservableValueWithOptional<WatermarkResponse> = watermarkVariable.readonly()

    init {
        if (eventSession.eventDetailsResponse.waterMarkEnabled) {
            Timber.tag(logTag).i("Water mark feature is enabled.Making api call to fetch the same:")
            compositeDisposable += inEventApiManager.getEventWaterMark(eventSession).subscribe(
                {
                    Timber.tag(logTag).i("Successfully fetched water mark details")
                    watermarkVariable.value = it
                },
                { e ->
                    Timber.tag(logTag).e("Error fetching event water mark : $e")
                }
            )
        } else {
            Timber.tag(logTag).i("Water mark feature is not enabled")
        }
    }

}
