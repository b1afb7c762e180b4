/*
 * Drives the chief complaint screen of a telehealth visit: it downloads a patient's posted
 * complaint, edits and saves the local one, and reads the user's name. A download request looks up
 * the patient's resource URL and hands it to the client's download manager. The manager's response
 * stream, subscribed in init, is parsed from JSON and pushed into a private LiveData. A mediator
 * then turns each pushed text into a cached entry for that owner and, if progress was shown, into
 * a success or error state.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.R
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import org.json.JSONException
import org.json.JSONObject

class ChiefComplaintViewModel(
        private val ralnoRenClient: RalnoRenClient,
        bjnScheduler: BjnScheduler,
        private val dataStore: DataStore,
        compositeDisposable: CompositeDisposable) : BaseViewModel(compositeDisposable) {
    companion object {
        const val CHIEF_COMPLAINT = "chiefComplaint"
    }

    /** The last downloaded chief complaint text (see [downloadChiefComplaint]). */
    val downloadedChiefComplaint: LiveData<String?>
        get() = downloadStateData
    /**
     * Fed only by the init subscription through postValue, so observers receive updates on the
     * main thread.
     */
    private val downloadStateData = MutableLiveData<String?>(null)

    /**
     * Cache of downloaded text keyed by owner id, written only by the downloadState mediator.
     */
    val chiefComplaintMap = ArrayMap<String, String>()

    /**
     * Owner of the most recent request, read when a value is delivered rather than when the
     * download started, so text arriving after a newer request is filed under the newer id.
     */
    private var downloadingOwnerId: String? = null

    /** Progress of the download started by [getChiefComplaint]; a download finished ends it. */
    val downloadState: LiveData<ProgressViewUiModel> = MediatorLiveData<ProgressViewUiModel>().apply {
        // A mediator source runs only while downloadState has an active observer, so the cache
        // fills only then; null text changes neither the cache nor the state.
        addSource(downloadStateData) { text ->
            if (text != null) downloadingOwnerId?.let { chiefComplaintMap[it] = text }
            // Only a pending loading state moves on: text "" gives the error message and "cough"
            // the success message, while a download started without progress keeps whatever state
            // it had.
            if (value is ProgressViewUiModel.ShowLoadingState && text != null) {
                value = if (text.isBlank()) ProgressViewUiModel.ShowErrorState(R.string.chief_complaint_download_error)
                else ProgressViewUiModel.ShowSuccessState(R.string.chief_complaint_downloaded)
            }
        }
    }

    /** This participant's id (the patient's own chief complaint updates carry it). */
    val patientId: String?
        get() = ralnoRenClient.meetingSession?.participantGuid

    /** The posted chief complaint as this screen last saw it. */
    @get:JvmName("chiefComplaintText")
    @set:JvmName("chiefComplaintText")
    var chiefComplaint: String? = ralnoRenClient.healthConcernsManager.healthConcerns.value

    /**
     * The JVM getter is renamed because its default name would clash with getEditingConcern();
     * userName below is renamed for the same reason.
     */
    @get:JvmName("editingConcernValue")
    val editingConcern: String?
        get() = getEditingConcern()

    @get:JvmName("userNameValue")
    val userName: String?
        get() = getUserName()

    /** Drops the text being edited. */
    fun cancel() = resetEditingConcerns()

    /**
     * Downloads the chief complaint the patient [ownerId] posted; with [showProgress] the download
     * is reported through [downloadState]. A patient without one clears the last download.
     */
    fun getChiefComplaint(ownerId: String, showProgress: Boolean) {
        // Recorded before any early return, so a later delivery is filed under this id.
        downloadingOwnerId = ownerId
        // Null when the DES asset manager, its map value or this owner's entry is missing, and
        // each of these leads to a clear instead of a download.
        val url = listOfPatientsWithChiefComplaint?.value?.get(ownerId)?.resourceUrl
        if (url.isNullOrBlank()) {
            clearChiefComplaint()
            return
        }
        // MediatorLiveData is a MutableLiveData, so the cast holds; the loading state set here is
        // what the mediator later resolves.
        if (showProgress) (downloadState as MutableLiveData).value = ProgressViewUiModel.ShowLoadingState
        downloadChiefComplaint(url)
    }

    init {
        // The subscription is added to the composite disposable, so its lifetime follows that
        // container; an error goes to the logger and ends the stream.
        compositeDisposable += ralnoRenClient.downloadChiefComplaintManager.chiefComplaint
            .subscribe(bjnScheduler.applyScheduler(),
                {resp ->
                    if (resp.isNullOrBlank()) {
                        // Null or blank responses are passed through without parsing.
                        downloadStateData.postValue(resp)
                    } else {
                        // Malformed JSON or a missing "chiefComplaint" key is posted as blank
                        // text.
                        val chiefComplaint = try {
                            // For example, the response {"chiefComplaint":"cough"} yields "cough".
                            JSONObject(resp).getString(CHIEF_COMPLAINT)
                        } catch (e: JSONException) {
                            ""
                        }
                        downloadStateData.postValue(chiefComplaint)
                    }
                },
                ChiefComplaintErrorLogger
            )
    }

    fun downloadChiefComplaint(resUrl: String) {
        ralnoRenClient.downloadChiefComplaintManager.downloadChiefComplaint(resUrl)
    }

    /**
     * Read once, when the view model is built.
     */
    val path: String = ralnoRenClient.ralnoRenContext.loggerInformation.path

    fun clearChiefComplaint() {
        ralnoRenClient.downloadChiefComplaintManager.clearChiefComplaint()
    }

    fun setEditingConcern(editingConcern: String) {
        ralnoRenClient.healthConcernsManager.editingConcern = editingConcern
    }

    fun resetEditingConcerns() {
        ralnoRenClient.healthConcernsManager.resetEditingConcerns();
    }

    fun getEditingConcern(): String? {
        return ralnoRenClient.healthConcernsManager.editingConcern
    }

    /**
     * Stores the text as the editing concern before saving; the DES update runs only when a
     * desManager exists.
     */
    fun updateChiefComplaint(concerns: String) {
        ralnoRenClient.healthConcernsManager.editingConcern = concerns
        ralnoRenClient.healthConcernsManager.saveConcerns()
        ralnoRenClient.desManager?.updateChiefComplaintInDes()
    }

    /**
     * Returns the current health concerns value on each call, unlike the chiefComplaint property,
     * which holds the value from construction and whose getter is renamed to avoid a clash with
     * this method.
     */
    fun getChiefComplaint(): String? {
        return ralnoRenClient.healthConcernsManager.healthConcerns.value
    }

    /**
     * Keys are nullable here, while getChiefComplaint(ownerId, showProgress) looks entries up by a
     * non-null owner id.
     */
    val listOfPatientsWithChiefComplaint: ObservableValue<ArrayMap<String?, DesResource>>?
        get() = ralnoRenClient.desAssetManager?.listOfPatientsWithChiefComplaint

    // The map is keyed by owner id, which is never null.
    @Suppress("UNCHECKED_CAST")
    val listOfPatientsWithAppleHealth: ObservableValue<ArrayMap<String, DesResource>>?
        get() = ralnoRenClient.desAssetManager?.listOfPatientsWithAppleHealth as ObservableValue<ArrayMap<String, DesResource>>?

    fun deletePatientResource() {
        // Clears the local concerns first, then asks DES to delete the resource when a desManager
        // exists.
        ralnoRenClient.healthConcernsManager.reset()
        ralnoRenClient.desManager?.deletePatientResource()
    }

    fun getUserName(): String? {
        // During a call, the join name from the meeting session is used, which is null when there
        // is no session; otherwise the stored user name is returned.
        return if (ralnoRenClient.joinManager.isCallInProgress())
            ralnoRenClient.meetingSession?.joinInformation?.joinName?.value
        else dataStore.userName.value
    }
}
