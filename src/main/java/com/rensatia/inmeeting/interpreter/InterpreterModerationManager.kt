/*
 * Drives a moderator's interpreter request against the interpreter API. fetchVendors fills
 * vendors, and getVendorLanguages returns a scheduled Single for the caller to subscribe to.
 * requestInterpreter posts a request, publishes its first status, then polls that request every
 * five seconds and replaces requestStatus with each answer. Only one poll runs at a time: a new
 * request disposes the previous poll, and a poll ends on its own once the status reaches a final
 * state. All subscriptions are added to the shared CompositeDisposable.
 */
package com.rensatia.inmeeting.interpreter

import com.rensatia.inmeeting.interpreter.model.VendorLanguageResponse
import com.rensatia.inmeeting.interpreter.model.VendorResponse
import com.rensatia.inmeeting.interpreter.model.VendorStatusResponse
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.network.manager.InterpreterApiManager
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Lets a moderator ask an interpreter vendor for an interpreter: lists vendors and their
 * languages, posts the request and follows its status until the vendor settles it.
 */
class InterpreterModerationManager(
    private val interpreterApiManager: InterpreterApiManager,
    private val bjnScheduler: BjnScheduler,
    rosterManager: RosterManager,
    meetingApiManager: MeetingApiManager,
    serverLayoutManager: ServerLayoutManager,
    private val compositeDisposable: CompositeDisposable,
) {
    private val tag = "InterpreterModerationManager"

    private val vendorsVariable = ObservableVariable<List<VendorResponse>>(emptyList())
    val vendors: ObservableValue<List<VendorResponse>> = vendorsVariable.readonly()

    private val requestStatusVariable = ObservableVariableWithOptional<VendorStatusResponse>(null)
    /** Status of the latest interpreter request; empty until one is made. */
    val requestStatus: ObservableValueWithOptional<VendorStatusResponse> = requestStatusVariable.readonly()

    /**
     * Holds the poll for the latest request so that it alone can be disposed without clearing the
     * shared CompositeDisposable.
     */
    private var statusPolling: Disposable? = null

    fun fetchVendors() {
        // A failed fetch is only logged and leaves the previous list in place.
        compositeDisposable += interpreterApiManager.getVendors()
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ vendorsVariable.value = it }, { Timber.tag(tag).e("Error fetching vendors $it") })
    }

    fun getVendorLanguages(vendorId: String?): Single<List<VendorLanguageResponse>> =
        interpreterApiManager.getVendorLanguages(vendorId).compose(bjnScheduler.applySingleScheduler())

    fun requestInterpreter(vendorId: String?, languageCode: String?) {
        // Stops following the earlier request before the new one is posted, so the earlier
        // request's later answers cannot overwrite the new status.
        statusPolling?.dispose()
        compositeDisposable += interpreterApiManager.postVendorRequest(vendorId, languageCode)
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ details ->
                requestStatusVariable.value = VendorStatusResponse(details.id, details.status)
                followStatus(vendorId, details.id)
            }, { Timber.tag(tag).e("Error requesting interpreter $it") })
    }

    private fun followStatus(vendorId: String?, requestId: String?) {
        statusPolling?.dispose()
        // The first poll runs one interval after the post, not at once. concatMapSingle waits for
        // each status call to finish before the next one, so calls never overlap. Any failed call
        // ends the poll, with a log.
        statusPolling = Observable.interval(STATUS_POLL_SECONDS, TimeUnit.SECONDS)
            .concatMapSingle { interpreterApiManager.getVendorStatus(vendorId, requestId) }
            .takeUntil { it.status?.uppercase() in FINAL_STATES }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ requestStatusVariable.value = it }, { Timber.tag(tag).e("Error polling request status $it") })
            .also { compositeDisposable += it }
    }

    companion object {
        private const val STATUS_POLL_SECONDS = 5L
        private val FINAL_STATES = setOf("CONNECTED", "COMPLETED", "CANCELLED", "FAILED", "REJECTED")
    }
}
