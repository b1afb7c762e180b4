/*
 * Turns the client's reactive chief-complaint and EHR-state streams into LiveData for the
 * write-back screen, keeps the check-box UI states, and forwards post requests to the EHR manager.
 * The init block subscribes once on the client's scheduler and ties each subscription to the
 * CompositeDisposable handed to BaseViewModel. The view sets UI states through the setters, reads
 * them back through read-only LiveData, and asks getWriteBackDownloadUiState which action to
 * offer. Every post goes through the writeBackManager getter, so a missing manager turns posts
 * into no-ops.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.ehr.EhrApiState
import com.rensatia.inmeeting.telehealth.ehr.EhrManager
import com.rensatia.inmeeting.telehealth.ehr.model.EhrNotesRequest
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.util.livedata.PairMediatorLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class WriteBackViewModel(
    internal val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * Created without an initial value, so it holds null until the asset manager stream first
     * emits.
     */
    private val chiefComplaintListLiveData = MutableLiveData<ArrayMap<String?, String?>>()

    /**
     * Starts at None so observers get a value before the stream emits; clearState resets it to
     * None.
     */
    private val ehrApiStateLiveData = MutableLiveData<EhrApiState>(EhrApiState.None)
    private val ehrApiStateSource: LiveData<EhrApiState> = ehrApiStateLiveData

    private val ehrChiefComplaintUpdatedListSource = chiefComplaintListLiveData

    /**
     * Re-read from ralnoRenClient on every access, so it can become null at any time; each call
     * below then does nothing and no request is sent.
     */
    private val writeBackManager: EhrManager?
        get() = ralnoRenClient.ehrManager

    private val chiefComplaintUiStateLiveData =
        MutableLiveData<ChiefComplaintUiState>(ChiefComplaintUiState.UnSelected)
    private val patientImagesUiStateLiveData =
        MutableLiveData<PatientImagesUiState>(PatientImagesUiState.UnSelected)
    private val chiefComplaintUiStateSource = chiefComplaintUiStateLiveData
    private val patientImagesUiStateSource = patientImagesUiStateLiveData
    /**
     * Built from the same two LiveData that setChiefComplaintUiState and setPatientImagesUiState
     * write.
     */
    private val pairUiStateMediator = PairMediatorLiveData(
        chiefComplaintUiStateSource,
        patientImagesUiStateSource,
    )

    /** initialize the Observers when the ViewModel is created */
    init {
        // add chief complaint list observer
        ralnoRenClient.desAssetManager?.ehrChiefComplaintUpdatedList
            ?.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                { chiefComplaintListLiveData.postValue(it) },
                ChiefComplaintErrorLogger,
            )?.addTo(compositeDisposable)

        // add ehr api state change observer
        writeBackManager?.ehrApiState?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { ehrApiStateLiveData.postValue(it) },
            EhrStateErrorLogger,
        )?.addTo(compositeDisposable)
    }

    val chiefComplaintUiState: LiveData<ChiefComplaintUiState>
        get() = chiefComplaintUiStateSource

    val ehrApiState: LiveData<EhrApiState>
        get() = ehrApiStateSource

    val ehrChiefComplaintUpdatedList: LiveData<ArrayMap<String?, String?>>
        get() = ehrChiefComplaintUpdatedListSource

    val pairUiStateLiveData: PairMediatorLiveData<ChiefComplaintUiState, PatientImagesUiState>
        get() = pairUiStateMediator

    val patientImagesUiState: LiveData<PatientImagesUiState>
        get() = patientImagesUiStateSource

    /**
     * Returns the mapper object itself, so the view can call it with any state.
     */
    val chiefComplaintDrawableIcon: (ChiefComplaintUiState) -> Int
        get() = ChiefComplaintDrawableMapper

    val patientImageDrawableIcon: (PatientImagesUiState) -> Int
        get() = PatientImageDrawableMapper

    /**
     * Uses value rather than postValue, so it must run on the main thread.
     */
    fun clearState() {
        ehrApiStateLiveData.value = EhrApiState.None
        chiefComplaintUiStateLiveData.value = ChiefComplaintUiState.UnSelected
        patientImagesUiStateLiveData.value = PatientImagesUiState.UnSelected
    }

    /**
     * Example: write-back enabled and the download flag false gives DisplayWriteBack with
     * write_back_televisit. A null manager or null meeting features count as disabled.
     */
    fun getWriteBackDownloadUiState(ownerId: String): WriteBackDownloadUiState {
        val isWriteBackEnabled = writeBackManager?.isEHRWriteBackEnabledForPatient()?.invoke(
            ownerId,
        ) ?: false
        val isDownloadEnabled = ralnoRenClient.meetingFeatures?.isDownloadTeleVisitTileEnabled == true

        return when {
            isWriteBackEnabled && isDownloadEnabled -> WriteBackDownloadUiState.DisplayWriteBackAndDownload(
                R.string.write_back_download,
            )

            isWriteBackEnabled && !isDownloadEnabled -> WriteBackDownloadUiState.DisplayWriteBack(
                R.string.write_back_televisit,
            )

            !isWriteBackEnabled && isDownloadEnabled -> WriteBackDownloadUiState.DisplayDownload(
                R.string.download_televisit_data,
            )

            else -> WriteBackDownloadUiState.HideWriteBackAndDownload
        }
    }

    /**
     * Returns a lambda, and each call of it builds fresh providers over this ViewModel. It is true
     * if the image count is above zero or the chief complaint is non-blank; a null complaint
     * counts as none.
     */
    fun isPatientHasAssets(): (ownerId: String) -> Boolean {
        return { ownerId ->
            PatientImageSizeProvider(this)(ownerId) > 0 ||
                    PatientChiefComplaintProvider(this)(ownerId)?.isNotBlank() == true
        }
    }

    /**
     * Reads the current value: Posted and UnSelected both give false.
     */
    fun isPatientImageUiStateCapableForWriteBack(): Boolean {
        return patientImagesUiStateSource.value == PatientImagesUiState.Selected ||
                patientImagesUiStateSource.value == PatientImagesUiState.PartiallySelected
    }

    fun postChiefComplaintToWriteBack(
        chiefComplaint: String?,
        ownerId: String,
    ) {
        // The request is built and passed on even when chiefComplaint is null.
        val request = EhrNotesRequest(chiefComplaint)
        writeBackManager?.postChiefComplaintToEhr(request, ownerId)
    }

    fun postItemsToEhr(
        chiefComplaint: String?,
        ownerId: String,
        items: List<DesResource>?,
    ) {
        val notesRequest = EhrNotesRequest(chiefComplaint)
        writeBackManager?.postItemsToEhr(
            notesRequest,
            ownerId,
            DesResourceListConverter(items),
        )
    }

    fun postMediaToEhr(ownerId: String, mediaList: List<DesResource>?) {
        // Note the argument order: the converted list comes first, then ownerId, unlike
        // postItemsToEhr.
        writeBackManager?.postMediaToEhr(
            DesResourceListConverter(mediaList),
            ownerId,
        )
    }

    fun setChiefComplaintUiState(state: ChiefComplaintUiState) {
        // Uses setValue, so it must be called on the main thread; this also updates
        // pairUiStateLiveData's source.
        chiefComplaintUiStateLiveData.value = state
    }

    fun setPatientImagesUiState(state: PatientImagesUiState) {
        patientImagesUiStateLiveData.value = state
    }

    companion object
}
