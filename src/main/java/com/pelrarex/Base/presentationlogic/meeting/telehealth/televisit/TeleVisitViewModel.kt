/*
 * Backs the tele-visit screens by wrapping the client's health-concerns, storage, upload, download
 * and analytics managers. At construction it reads the moderator flag once and starts two
 * subscriptions, both held in the shared composite disposable. The first combines the chief
 * complaint with the patient images to drive the delete-all LiveData. The second tracks an
 * analytics event for every uploaded-image response. Most other members are thin getters or
 * actions that delegate straight to a client manager. Any of these managers may be null, in which
 * case the call does nothing.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.utils.network.NetworkState
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.subscribe
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint.ChiefComplaintUpdates
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.io.File
import java.util.Locale

class TeleVisitViewModel(
    private val ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    /**
     * Read only at construction: a null meeting session gives false, and later role changes are
     * not reflected.
     */
    private val moderator: Boolean = ralnoRenClient.meetingSession?.isModerator ?: false
    val listenUploadedImages: ObservableValueWithOptional<List<TelePatientImageData>> =
        ralnoRenClient.healthConcernsManager.patientImages
    private var cameraToggledState: CameraToggledState = CameraToggledState.NotToggled
    private val displayDeleteAllMutable = MutableLiveData(false)
    /**
     * The same MutableLiveData instance is handed out by isDisplayDeleteAll, typed as read-only
     * LiveData; only the init subscription writes it.
     */
    private val displayDeleteAll: MutableLiveData<Boolean> = displayDeleteAllMutable

    /**
     * These are nullable Booleans; when meetingFeatures is null the getter yields null rather than
     * false.
     */
    val isPatientCaptureEnabled get() = ralnoRenClient.meetingFeatures?.isPatientCaptureEnabled
    val isMediaGalleryAvailable get() = ralnoRenClient.meetingFeatures?.isMediaGalleryAvailable

    /**
     * Each access builds a new ChiefComplaintUpdates, so callers should hold the instance they
     * observe.
     */
    val chiefComplaintObserver: ChiefComplaintUpdates get() = ChiefComplaintUpdates(ralnoRenClient.healthConcernsManager.healthConcerns, ralnoRenClient.meetingSession?.participantGuid)
    /**
     * This is a snapshot of the current image list, filtered on every access; it is null while
     * patientImages holds no value.
     */
    val uploadedImages get() =  ralnoRenClient.healthConcernsManager.patientImages.value?.filter { it.isUploaded }
    val draftImages get() =  ralnoRenClient.healthConcernsManager.patientImages.value?.filter { it.isDraft }
    /**
     * The device language picks the translation. For example, "fr" returns the fr text, or "" if
     * that text is missing. An unlisted language such as "it" falls back to en. A missing
     * attribute gives "".
     */
    val healthConcernsTitle: String get() = ralnoRenClient.meetingAttributes?.teleHealthAttribute?.healthConcernsTitle?.let {
        return when (Locale.getDefault().language ?: "") {
            "de" -> it.de ?: ""
            "fr" -> it.fr ?: ""
            "es" -> it.es ?: ""
            "ja" -> it.ja ?: ""
            else -> it.en ?: ""
        }
    } ?: ""
    val networkState: ObservableValue<NetworkState> get() = ralnoRenClient.networkUtilities.networkStatus
    init {

        // This recomputes whenever either source emits, combining the latest chief complaint with
        // the latest image list.
        compositeDisposable += ObservableComputed.create(
            ralnoRenClient.healthConcernsManager.healthConcerns,
            ralnoRenClient.healthConcernsManager.patientImages
        ) { listOfPatientsWithChiefComplaint: Optional<String>, patientImages: Optional<List<TelePatientImageData>> ->
            val chiefComplaint = listOfPatientsWithChiefComplaint.value as String?
            val listOfPatients: List<TelePatientImageData?>? = patientImages.value as List<TelePatientImageData?>?
            val count = listOfPatients?.size ?: 0
            // For example, a complaint of "  " with no images gives false, while a null complaint
            // with 2 images gives true.
            return@create (chiefComplaint != null && chiefComplaint.isNotBlank()) || count > 0
        }.subscribe(
            bjnScheduler.applyScheduler(),
            {
                // postValue is used because it may be called from a non-main thread; rapid values
                // posted before the main thread runs collapse to the last one.
                displayDeleteAllMutable.postValue(it as Boolean)
            },
            { throwable: Throwable ->
                Timber.tag("TeleVisitViewModel")
                    .e("error while observe Patient With resource " + throwable.stackTraceToString())
            }
        )

        // If desManager or its observable is null, no subscription is made and no capture events
        // are tracked.
        ralnoRenClient.desManager?.getUploadedImageResponse()?.let { responseObservable: Observable<DesResource>? ->
            val scheduledResponse = responseObservable?.compose(bjnScheduler.applyScheduler())

            // Every emitted DesResource triggers the same capture-success event; the resource's
            // contents are not inspected.
            scheduledResponse?.subscribe({
                ralnoRenClient.analyticsManager.trackEvent(
                    AnalyticsEvent(
                        "teleVisitImageCapturedSuccess",
                        mapOf(
                            "capturetype" to "patientCapture",
                            "Source" to "teleVisitTile"
                        )
                    )
                )
            }, { throwable ->
                Timber.tag("TeleVisitViewModel")
                    .e("error in observing patient images " + throwable.stackTraceToString())
            }
            )?.addTo(compositeDisposable)
        }
    }

    override fun onCleared() {
        Timber.tag("TeleVisitViewModel").i("onCleared Called")
        // The asset manager is de-initialised before the base class clears the composite
        // disposable.
        ralnoRenClient.desAssetManager?.deInitialize()
        super.onCleared()
    }

    /** The provider's tele visit ended; tracked as an analytics event. */
    val tVProviderTeleVisitEnded: (Unit) -> Unit = {
        ralnoRenClient.analyticsManager.trackEvent(AnalyticsEvent("teleVisitEnded", mapOf("role" to "provider")))
    }

    fun isModerator(): Boolean {
        return moderator
    }

    fun deleteItem(uuid: String) {
        ralnoRenClient.healthConcernsManager.removePatientImageWithUuid(uuid)
    }

    fun getCameraToggledState(): CameraToggledState = this.cameraToggledState

    fun setCameraToggledState(toggledState: CameraToggledState) {
        cameraToggledState = toggledState
    }

    fun deleteImage(resId:String?) {
        ralnoRenClient.desManager?.deletePatientResource(resId)
    }

    fun isDisplayDeleteAll(): LiveData<Boolean> {
        return displayDeleteAll
    }

    fun deleteAllPatientResources() {
        ralnoRenClient.desManager?.deleteAllPatientResources()
    }

    fun deleteAllProviderResources() {
        // Local provider assets are cleared first, then the provider resources are deleted through
        // desManager.
        ralnoRenClient.desAssetManager?.clearAll()
        ralnoRenClient.desManager?.deleteAllProviderResources()
    }

    fun uploadImages(list :List<TelePatientImageData>){
        ralnoRenClient.uploadPatientImageManager?.uploadPatientImagesToProvider(list)
    }

    /**
     * This writes into the public Downloads directory and creates it if absent. Nothing is
     * downloaded if the name escapes that directory.
     */
    fun saveFile(name:String, url:String, mimeType: String){
        val root = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS)
        if (!root.exists()) {
            root.mkdirs()
        }
        val outputFile: File = File(root.absolutePath + File.separator + name)
        // Comparing canonical paths catches names containing "..". For example, "../x.pdf"
        // resolves to the storage root, which does not start with the Downloads path plus a
        // separator, so the method returns.
        if (!outputFile.canonicalPath.startsWith(root.canonicalPath + File.separator)) {
            Timber.tag("TeleVisitViewModel").e("file name resolves outside the downloads folder")
            return
        }
        // The download runs through the client's download manager and shows a system notification
        // titled with the file name.
        ralnoRenClient.downloadManager.Builder().setFile(outputFile)
            .setNotificationTitle(name)
            .setMimeType(mimeType)
            .setNotificationDescription("Downloading")
            .setDownloadUrl(url)
            .downloadWithNotification()

    }

    companion object
}
