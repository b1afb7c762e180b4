/*
 * Collects external ids of non-moderator roster participants, fetches a provider token once the
 * call connects or reconnects, and uses both to post notes and media through ehrApiManager. Each
 * post method first calls clearState to stop any running poll, sets ehrApiState to InProgress on
 * subscribe, and on error sets Failed and records an analytics event. Media posts then query
 * ehrStatus for the returned request ids, and an IN_PROGRESS result starts a five-minute poll that
 * calls checkPollingStatus every five seconds. Every subscription is added to the injected
 * compositeDisposable, so its owner ends them all, while pollingDisposable holds only the current
 * poll.
 */
package com.rensatia.inmeeting.telehealth.ehr

import org.json.JSONObject
import androidx.collection.ArrayMap
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.telehealth.des.DesAssetManager
import com.rensatia.inmeeting.telehealth.ehr.api.EhrApiManager
import com.rensatia.inmeeting.telehealth.ehr.model.EhrMediaRequest
import com.rensatia.inmeeting.telehealth.ehr.model.EhrMediaResponse
import com.rensatia.inmeeting.telehealth.ehr.model.EhrNotesRequest
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import okhttp3.ResponseBody
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * rosterManager and callConnectionManager are used only by the init subscriptions and are not kept
 * as fields.
 */
class EhrManager(
    private val bjnScheduler: BjnScheduler,
    private val ehrApiManager: EhrApiManager,
    private val meetingSession: MeetingSession,
    rosterManager: RosterManager,
    private val desAssetManager: DesAssetManager,
    private val analyticsManager: AnalyticsManager,
    callConnectionManager: CallConnectionManager,
    private val compositeDisposable: CompositeDisposable
) {

    companion object {
        /**
         * These strings are compared with the status values that ehrStatus returns; the failure
         * status is compared as the literal "FAILURE".
         */
        const val IN_PROGRESS = "IN_PROGRESS"
        const val SUCCESS = "SUCCESS"
    }

    /**
     * Starts as None and is written only inside this class; callers observe it through
     * ehrApiState.
     */
    private val ehrApiStateVariable = ObservableVariableWithOptional<EhrApiState>(EhrApiState.None)
    /**
     * Stays null until fetchEhrProviderToken stores a non-empty token; an empty response field is
     * stored as null, so the next Connected or Reconnected state fetches again.
     */
    private val providerTokenVariable = ObservableVariableWithOptional<String?>(null)
    /**
     * Maps a roster participant key, which the post methods receive as seamGuid, to that
     * participant's ext id; entries are only ever added here, never removed or replaced.
     */
    val patientExtId = ArrayMap<String, String?>()

    val ehrProviderToken: ObservableValueWithOptional<String?> = providerTokenVariable.readonly()
    val ehrApiState: ObservableValueWithOptional<EhrApiState> = ehrApiStateVariable.readonly()
    /**
     * Non-null only while a poll started by startPollingForFiveMinutes may still be running;
     * clearState sets it back to null.
     */
    private var pollingDisposable: CompositeDisposable? = null

    init {
        // On each roster emission a key is stored only if it is absent, the participant is not a
        // moderator and its extId is non-blank, so the first extId seen for a key is kept even if
        // it later changes.
        compositeDisposable += rosterManager.participants
            .subscribe(bjnScheduler.applyScheduler(), {
                it.forEach {
                    if (!patientExtId.containsKey(it.key) && !it.value.moderator.value && !it.value.clientRosterProperties.value?.extId.isNullOrBlank()) {
                        patientExtId[it.key] = it.value.clientRosterProperties.value?.extId
                    }
                }
            }, {
                Timber.tag("EhrManager").e("Error observing roster participants ${it.stackTraceToString()}")
            })

        // Both Connected and Reconnected trigger a fetch, but fetchEhrProviderToken returns early
        // once a token is held, so only the first success costs a request.
        compositeDisposable += callConnectionManager.callState.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .filter { it is CallState.Connected || it is CallState.Reconnected }
            .subscribe({
                fetchEhrProviderToken()
            }, {
                Timber.tag("EhrManager").e("Error observing callState state ${it.stackTraceToString()}")
            })
    }

    /**
     * Stops only the polling subscription; ehrApiState keeps its last value, and status requests
     * already in flight are held by compositeDisposable and still complete.
     */
    fun clearState() {
        if (pollingDisposable != null && pollingDisposable?.isDisposed != true) {
            pollingDisposable?.dispose()
            pollingDisposable = null
        }
    }

    /**
     * The returned lambda reads patientExtId and the token when it is invoked, not when it is
     * created, so it reflects later roster and token updates.
     */
    fun isEHRWriteBackEnabledForPatient(): (seamGuid: String) -> Boolean = { seamGuid: String ->
        !patientExtId[seamGuid].isNullOrEmpty() && !ehrProviderToken.value.isNullOrEmpty()
    }


    /**
     * The ext id and token are read once here and may be null; they are passed to the API
     * unchanged.
     */
    fun postChiefComplaintToEhr(ehrNotesRequest: EhrNotesRequest, seamGuid: String) {
        clearState()
        compositeDisposable += ehrApiManager.postNotesToEhr(
            meetingSession.meetingId,
            patientExtId[seamGuid],
            ehrProviderToken.value,
            ehrNotesRequest
        ).doOnSubscribe {
            ehrApiStateVariable.value = EhrApiState.InProgress
        }.compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                trackSuccessEvents("teleVisitWritebackSuccess", "chiefComplaint")
                // A null notes value is recorded as an empty string.
                desAssetManager.setChiefComplaintEhrUpdatedPatients(
                    seamGuid,
                    ehrNotesRequest.notes ?: ""
                )
                ehrApiStateVariable.value = EhrApiState.Success
            }, {
                trackFailureEvents("teleVisitWritebackFailed", "chiefComplaint", it.message.toString())
                ehrApiStateVariable.value = EhrApiState.Failed(it.message)
                Timber.tag("EhrManager").e("Error while posting cc ${it.stackTraceToString()}")
            })
    }

    fun postItemsToEhr(
        ehrNotesRequest: EhrNotesRequest,
        seamGuid: String,
        ehrMediaRequest: List<EhrMediaRequest>
    ) {
        clearState()
        // Both requests run as one Single; if either fails, the error branch below runs once and
        // records both failure events. Only the media response is passed on, and ehrApiState is
        // left InProgress until checkStatus decides.
        compositeDisposable += Single.zip(
            ehrApiManager.postNotesToEhr(
                meetingSession.meetingId,
                patientExtId[seamGuid],
                ehrProviderToken.value,
                ehrNotesRequest
            ),
            ehrApiManager.postMediaToEhr(
                meetingSession.meetingId,
                patientExtId[seamGuid],
                ehrProviderToken.value,
                ehrMediaRequest
            ),
            { _: ResponseBody, mediaResponse: List<EhrMediaResponse> -> mediaResponse }
        ).doOnSubscribe {
            ehrApiStateVariable.value = EhrApiState.InProgress
        }.compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                trackSuccessEvents("teleVisitWritebackSuccess", "chiefComplaint")
                desAssetManager.setChiefComplaintEhrUpdatedPatients(
                    seamGuid,
                    ehrNotesRequest.notes ?: ""
                )
                // Media responses without a request id contribute an empty string to the id list.
                checkStatus(it.map { it.mediaRequestId ?: "" })
                Timber.tag("EhrManager").i("posted items to EHR")
            }, {
                trackFailureEvents("teleVisitWritebackFailed", "image", it.message.toString())
                trackFailureEvents("teleVisitWritebackFailed", "chiefComplaint", it.message.toString())
                ehrApiStateVariable.value = EhrApiState.Failed(it.message)
                Timber.tag("EhrManager").e("Error while fetching assets zip ${it.stackTraceToString()}")
            })
    }

    /**
     * The image success event is tracked on subscribe, before any response, so a later error
     * records both a success and a failure event for the same post.
     */
    fun postMediaToEhr(
        ehrMediaRequest: List<EhrMediaRequest>?,
        seamGuid: String
    ) {
        clearState()
        compositeDisposable += ehrApiManager.postMediaToEhr(
            meetingSession.meetingId,
            patientExtId[seamGuid],
            ehrProviderToken.value,
            ehrMediaRequest
        ).doOnSubscribe {
            trackSuccessEvents("teleVisitWritebackSuccess", "image")
            ehrApiStateVariable.value = EhrApiState.InProgress
        }.compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                checkStatus(it.map { it.mediaRequestId ?: "" })
            }, {
                trackFailureEvents("teleVisitWritebackFailed", "image", it.message.toString())
                ehrApiStateVariable.value = EhrApiState.Failed(it.message)
                Timber.tag("EhrManager").e("Error while posting media ${it.stackTraceToString()}")
            })
    }

    fun trackFailureEvents(
        event: String,
        type: String,
        reason: String
    ) {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                event,
                mapOf(
                    "type" to type,
                    "reason" to reason

                )
            )
        )
    }

    fun trackSuccessEvents(
        event: String,
        type: String,
    ) {
        analyticsManager.trackEvent(
            AnalyticsEvent(
                event,
                mapOf(
                    "type" to type,
                )
            )
        )
    }

    /**
     * Runs once per polling tick; only a final SUCCESS or FAILURE ends the poll through
     * clearState.
     */
    private fun checkPollingStatus(mediaIds: List<String>) {
        compositeDisposable += ehrApiManager.ehrStatus(
            meetingSession.meetingId,
            ehrProviderToken.value,
            mediaIds
        ).compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                // Status is folded over all entries: FAILURE anywhere wins, and SUCCESS cannot
                // replace an earlier non-empty status. For example, [SUCCESS, SUCCESS] gives
                // SUCCESS, [IN_PROGRESS, SUCCESS] keeps IN_PROGRESS, [SUCCESS, IN_PROGRESS] ends
                // as IN_PROGRESS, and an empty list gives "".
                if (it != null) {
                    var status = ""
                    it.forEach { state ->
                        status = if (status == "FAILURE" || state.status.equals("FAILURE")) {
                            "FAILURE"
                        } else if (state.status == SUCCESS && status.isNotEmpty()) {
                            status
                        } else {
                            state.status ?: ""
                        }
                    }
                    if (status == SUCCESS) {
                        Timber.tag("EhrManager").i("polling check status success")
                        trackSuccessEvents("teleVisitWritebackSuccess", "image")
                        ehrApiStateVariable.value = EhrApiState.Success
                        clearState()
                    } else if (status == "FAILURE") {
                        trackFailureEvents("teleVisitWritebackFailed", "image", "error")
                        Timber.tag("EhrManager").i("polling check error status ")
                        ehrApiStateVariable.value = EhrApiState.Failed(status)
                        clearState()
                    } else {
                        Timber.tag("EhrManager").i("another polling attempt 1 is made")
                    }
                }
            }, {
                // A request error sets Failed but does not call clearState, so the poll keeps
                // running and a later tick can still set Success.
                trackFailureEvents("teleVisitWritebackFailed", "image", it.message.toString())
                ehrApiStateVariable.value = EhrApiState.Failed(it.message)
                Timber.tag("EhrManager").e("error while polling check status ${it.stackTraceToString()}")
            })
    }

    /**
     * One-shot check right after a media post decides between finishing, failing and starting a
     * poll.
     */
    private fun checkStatus(mediaIds: List<String>) {
        compositeDisposable += ehrApiManager.ehrStatus(
            meetingSession.meetingId,
            ehrProviderToken.value,
            mediaIds
        ).compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                // Same fold as checkPollingStatus; for example [IN_PROGRESS, FAILURE] gives
                // FAILURE and [SUCCESS, SUCCESS] gives SUCCESS.
                if (it != null) {
                    var status = ""
                    it.forEach { state ->
                        status = if (status == "FAILURE" || state.status.equals("FAILURE")) {
                            "FAILURE"
                        } else if (state.status == SUCCESS && status.isNotEmpty()) {
                            status
                        } else {
                            state.status ?: ""
                        }
                    }
                    if (status == SUCCESS) {
                        trackSuccessEvents("teleVisitWritebackSuccess", "image")
                        Timber.tag("EhrManager").i("check status success")
                        ehrApiStateVariable.value = EhrApiState.Success
                    } else if (status == "FAILURE") {
                        trackFailureEvents("teleVisitWritebackFailed", "image", "error")
                        Timber.tag("EhrManager").i("check status error status ")
                        ehrApiStateVariable.value = EhrApiState.Failed(status)
                    } else if (status == IN_PROGRESS) {
                        // An in-progress result is recorded as a failure event with reason
                        // IN_PROGRESS before polling starts, while ehrApiState stays InProgress.
                        trackFailureEvents("teleVisitWritebackFailed", "image", IN_PROGRESS)
                        Timber.tag("EhrManager").i("check status progress error status ")
                        // The same id list is polled until a SUCCESS or FAILURE result calls
                        // clearState, for five minutes at most.
                        startPollingForFiveMinutes(mediaIds)
                    } else {
                        Timber.tag("EhrManager").i("undefined state $status")
                    }
                }
            }, {
                trackFailureEvents("teleVisitWritebackFailed", "image", it.message.toString())
                ehrApiStateVariable.value = EhrApiState.Failed(it.message)
                Timber.tag("EhrManager").e("error while checking status ${it.stackTraceToString()}")
            })
    }

    /**
     * Needs both a blank token and a non-null providerCode; otherwise nothing is requested.
     */
    private fun fetchEhrProviderToken() {
        if (ehrProviderToken.value.isNullOrBlank()) {
            meetingSession.providerCode?.let {
                Timber.tag("EhrManager").i("Fetching Provider Token")
                compositeDisposable += ehrApiManager.fetchEhrProviderToken(
                    it,
                    meetingSession.meetingToken,
                    meetingSession.meetingId
                ).compose(bjnScheduler.applySingleScheduler())
                    .subscribe({
                        Timber.tag("EhrManager").i("Provider Token Fetch success")
                        // The token is read from the chcProviderToken field of the JSON body; a
                        // missing or empty field gives null. A parse error goes to the error
                        // branch, where it is only logged.
                        providerTokenVariable.value = JSONObject(it.string()).optString("chcProviderToken").ifEmpty { null }
                    }, {
                        Timber.tag("EhrManager").e("Error while fetching provider token ${it.stackTraceToString()}")
                    })
            }
        }
    }

    /**
     * A new poll replaces any earlier one, and the same id list is checked on every tick.
     */
    private fun startPollingForFiveMinutes(requestId: List<String>) {
        val disposable = CompositeDisposable()
        // An earlier poll is stopped first, so only one runs, and it ends with compositeDisposable
        // too.
        clearState()
        pollingDisposable = disposable
        compositeDisposable += disposable
        // The first tick fires immediately (initial delay 0), then every 5 seconds. Each tick
        // issues its own ehrStatus request, and ticks stop when clearState disposes
        // pollingDisposable, or after five minutes, when the write-back fails.
        disposable += Observable.interval(0, 5, TimeUnit.SECONDS) // Poll every 5 seconds
            .take(5, TimeUnit.MINUTES).concatWith(Observable.error(TimeoutException()))
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Each tick's request is added to compositeDisposable, not to this poll's
                // disposable, so stopping the poll does not cancel a request already sent.
                checkPollingStatus(requestId)
            }, {
                trackFailureEvents("teleVisitWritebackFailed", "image", "No update received even after 5 mins")
                // A TimeoutException built without a message gives Failed(null); scheduler or
                // other errors reach here with their own message.
                ehrApiStateVariable.value = EhrApiState.Failed(it.message)
                Timber.tag("EhrManager").e("error polling ${it.stackTraceToString()}")
                clearState()
            })
    }
}
