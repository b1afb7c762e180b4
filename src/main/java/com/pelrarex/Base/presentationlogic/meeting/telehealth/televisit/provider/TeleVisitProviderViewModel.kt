package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import com.rensatia.di.inmeeting.IN_MEETING_SCOPE_ID
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.livemeeting.PinningManager
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.PatientInfo
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent

/**
 * Provider side of a tele visit: the selected patient (owner id = the patient's participant guid),
 * pinning that patient's video, and the pending approval / draft image states.
 */
class TeleVisitProviderViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val selectedOwnerIdMutable = MutableLiveData<String?>()
    @get:JvmName("selectedOwnerIdLiveData")
    val selectedOwnerId: LiveData<String?> = selectedOwnerIdMutable

    private val waitingForDraftImage = MutableLiveData<WaitingForDraftImageState>(WaitingForDraftImageState.None)
    @get:JvmName("waitingForDraftImageLiveData")
    val isWaitingForDraftImage: LiveData<WaitingForDraftImageState> = waitingForDraftImage

    private val waitingForApproval = MutableLiveData<WaitingForApprovalState>(WaitingForApprovalState.None)

    private val patients = MutableLiveData<List<PatientInfo>>()
    /** The visit's patients (non-moderators), named as in the roster. */
    val listOfPatient: LiveData<List<PatientInfo>> = patients

    init {
        ralnoRenClient.desAssetManager?.listOfPatients?.subscribe({ list ->
            patients.postValue(list.map { PatientInfo(it.second.orEmpty(), it.first) })
        }, {})?.addTo(compositeDisposable)
        // A draft image of the selected patient ends the wait for it.
        ralnoRenClient.desAssetManager?.patientWithDraftImage?.subscribe({ (ownerId, resource) ->
            if (ownerId == selectedOwnerId.value) waitingForDraftImage.postValue(WaitingForDraftImageState.Received(resource))
        }, {})?.addTo(compositeDisposable)
    }

    /** Write back to the EHR is on for this meeting. */
    fun isEHRWriteBackEnabled(): Boolean = ralnoRenClient.meetingFeatures?.isEHRWriteBackEnabled == true

    /** Records that the provider approved sharing the patient's health data. */
    fun updatedApproveAppleHealth(): () -> Unit = { waitingForApproval.value = WaitingForApprovalState.Approved }

    /** Name of the selected patient. */
    val name: String?
        get() = selectedOwnerId.value?.let { ralnoRenClient.rosterManager?.participants?.value?.get(it)?.name?.value }

    /** Emits the patient's video receive state; null when the patient is not in the roster. */
    val getParticipantVideoStatus: (String) -> ObservableValue<Boolean>?
        get() = { ownerId -> ralnoRenClient.rosterManager?.participants?.value?.get(ownerId)?.videoRecv?.readonly() }

    private val pinningManager: PinningManager?
        get() = KoinJavaComponent.getKoin().getScopeOrNull(IN_MEETING_SCOPE_ID)?.getOrNull()

    fun getSelectedOwnerId(): LiveData<String?> = selectedOwnerId

    /** The images of each patient, keyed by owner id (never null). */
    @Suppress("UNCHECKED_CAST")
    val listOfPatientsWithImages: ObservableValue<androidx.collection.ArrayMap<String, DesResource>>?
        get() = ralnoRenClient.desAssetManager?.listOfPatientsWithImages as ObservableValue<androidx.collection.ArrayMap<String, DesResource>>?

    fun getSetSelectedOwnerId(): (String) -> Unit = { selectedOwnerIdMutable.value = it }

    fun isWaitingForDraftImage(): LiveData<WaitingForDraftImageState> = waitingForDraftImage

    fun isWaitingForApproval(): LiveData<WaitingForApprovalState> = waitingForApproval

    /** Pins the selected patient's video locally, or removes the local pin. */
    fun pinParticipantVideo(pin: Boolean) {
        val ownerId = selectedOwnerId.value
        if (pin && ownerId != null) pinningManager?.pinLocally(ownerId) else if (!pin) pinningManager?.unpinLocally()
    }

    /** Drops the pending approval and draft image states. */
    fun clearState() {
        waitingForApproval.value = WaitingForApprovalState.None
        waitingForDraftImage.value = WaitingForDraftImageState.None
    }
}
