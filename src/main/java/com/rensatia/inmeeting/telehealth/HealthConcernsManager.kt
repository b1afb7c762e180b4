/*
 * Holds a patient's telehealth data: the list of patient images and the health-concerns text, each
 * published as an observable. Every change to the image list builds a new ArrayList from the
 * current value and assigns it to patientImagesVariable, so observers get a fresh list. The
 * TelePatientImageData objects inside are shared between old and new lists, and many methods
 * change their flags in place. Concerns take two steps: editingConcern holds the draft, and
 * saveConcerns() publishes it to healthConcerns and clears the draft. A subscription made at
 * construction clears the draft flag on every image whenever the meeting enters the waiting room.
 */
package com.rensatia.inmeeting.telehealth

import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.des.model.MetaData
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.UUID
import timber.log.Timber

class HealthConcernsManager(
    bjnScheduler: BjnScheduler,
    meetingStateManager: MeetingStateManager,
    compositeDisposable: CompositeDisposable

) {
    val draftPatientImages: MutableList<TelePatientImageData> = ArrayList()
    /**
     * Draft text that observers do not see; it reaches healthConcerns only through saveConcerns().
     */
    var editingConcern: String? = null

    private val patientImagesVariable =
        ObservableVariableWithOptional<List<TelePatientImageData>>(emptyList(), false)
    val patientImages: ObservableValueWithOptional<List<TelePatientImageData>> = patientImagesVariable.readonly()

    private val savedConcernsVariable = ObservableVariableWithOptional<String>(null, false)
    val healthConcerns: ObservableValueWithOptional<String> = savedConcernsVariable.readonly()

    init {
        // Reset the patient images each time the meeting enters the waiting room
        val disposable = meetingStateManager.meetingState.rxObservable
            .filter { it is MeetingState.InWaitingRoom }
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    resetPatientImageInWaitingRoom()
                }, {
                    Timber.tag(TAG).e("Error observing  meetingStateManager.meetingState Observable " + it.stackTraceToString())
                })

        // The caller's CompositeDisposable owns this subscription; disposing it stops the
        // waiting-room reset, and deInitialize() leaves it running.
        disposable.addTo(compositeDisposable)
    }

    /**
     * Does nothing for a null or empty list. Otherwise it sets isDraft to false on every image,
     * changing the shared objects, and publishes them as a new list.
     */
    private fun resetPatientImageInWaitingRoom() {
        patientImages.value?.let { patientImages ->
            if (patientImages.isNotEmpty()) {
                val tempTelePatientImages = ArrayList<TelePatientImageData>()
                tempTelePatientImages.addAll(patientImages)
                tempTelePatientImages.replaceAll { telePatientImageData ->
                    telePatientImageData.isDraft = false
                    telePatientImageData
                }
                patientImagesVariable.value = tempTelePatientImages
            }

        }
    }

    fun clearAllPatientImage() {
        patientImagesVariable.value = emptyList()
    }

    fun deInitialize() {
        reset()
        clearAllPatientImage()
    }

    fun removePatientImage(resId: String?) {
        val currentList = patientImages.value
        // Only the first image with a matching resId is removed, and a null resId matches images
        // whose resId is null. For example, with resIds ["1","2"], removing "2" finds index 1 and
        // publishes ["1"]. With no match the value is left untouched.
        if (currentList?.find { it.resId == resId } != null) {
            val tempTelePatientImages: MutableList<TelePatientImageData> = ArrayList()
            tempTelePatientImages.addAll(currentList)
            val index = currentList.indexOfFirst { it.resId == resId }
            tempTelePatientImages.removeAt(index)
            patientImagesVariable.value = tempTelePatientImages
        }
    }

    fun removePatientImageWithUuid(uuid: String?) {
        val currentList = patientImages.value
        // Works like removePatientImage but matches on uuid; if several images share a uuid, only
        // the first is dropped.
        if (currentList?.find { it.uuid == uuid } != null) {
            val tempTelePatientImages: MutableList<TelePatientImageData> = ArrayList()
            tempTelePatientImages.addAll(currentList)
            val index = currentList.indexOfFirst { it.uuid == uuid }
            tempTelePatientImages.removeAt(index)
            patientImagesVariable.value = tempTelePatientImages
        }
    }

    fun resetConcerns() {
        savedConcernsVariable.value = null
    }

    fun resetEditingConcerns() {
        editingConcern = null
    }

    fun renamePatientImages(uuid: String, name: String) {
        val currentList = patientImages.value
        if (currentList != null) {
            // The rename changes the existing object in place. A new list is published even when
            // no uuid matches, so observers are notified either way.
            var index = currentList.indexOfFirst { data -> data.uuid == uuid }
            if (index != -1) {
                currentList[index].name = name
            }
            val tempTelePatientImages = ArrayList<TelePatientImageData>()
            tempTelePatientImages.addAll(currentList)
            patientImagesVariable.value = tempTelePatientImages
        }
    }

    fun reset() {
        savedConcernsVariable.value = null
        editingConcern = null
    }

    /**
     * The draft is copied before resetEditingConcerns() clears it; a null draft empties
     * healthConcerns.
     */
    fun saveConcerns() {
        savedConcernsVariable.value = editingConcern
        resetEditingConcerns()
    }

    fun setPatientImages(imageList: List<TelePatientImageData>) {
        patientImagesVariable.value = imageList
    }

    /**
     * Finds the image whose uuid equals the response metadata's uuid, marks it uploaded and no
     * longer draft or uploading, and copies id, time, name and URL from the response. The list is
     * republished even when nothing matches.
     */
    fun updatePatientImages(response: DesResource) {
        Timber.tag(TAG).i("updating patient images")
        patientImages.value?.let {
            val tempTelePatientImages = ArrayList<TelePatientImageData>()
            tempTelePatientImages.addAll(it)
            val result = tempTelePatientImages.find { image ->
                image.uuid == response.metaData?.uuid
            }
            result?.let {
                it.resId = response.id
                it.isUploaded = true
                it.isUploading = false
                it.isDraft = false
                it.createdTime = response.createdTime
                it.name = response.metaData?.name
                it.resUrl = response.resourceUrl
            }
            patientImagesVariable.value = tempTelePatientImages
        }

    }

    /**
     * Every image still flagged as uploading goes back to draft; images that finished uploading
     * are left alone. Does nothing when the value is null.
     */
    fun resetPatientImageAfterFailure() {
        Timber.tag(TAG).i("updating patient images")
        patientImages.value?.let {
            val tempTelePatientImages = ArrayList<TelePatientImageData>()
            tempTelePatientImages.addAll(it)
            tempTelePatientImages.onEach { image ->
                if (image.isUploading) {
                    image.apply {
                        isUploading = false
                        isDraft = true
                    }
                }
            }
            patientImagesVariable.value = tempTelePatientImages
        }

    }

    /**
     * The overloads differ by argument type. This one flags the image with the same uuid as
     * uploading, the DesResource overload marks it done, and resetPatientImageAfterFailure reverts
     * it.
     */
    fun updatePatientImages(list: TelePatientImageData) {
        patientImages.value?.let {
            val tempTelePatientImages = ArrayList<TelePatientImageData>()
            tempTelePatientImages.addAll(it)
            val result = tempTelePatientImages.find { selectedImage ->
                selectedImage.uuid == list.uuid
            }
            result?.isUploading = true
            patientImagesVariable.value = tempTelePatientImages
        }
    }

    /**
     * Appends the given images after the current ones without checking for duplicates; when the
     * current value is null, nothing happens.
     */
    fun updatePatientImages(list: List<TelePatientImageData>) {
        patientImages.value?.let {
            val tempTelePatientImages = ArrayList<TelePatientImageData>()
            tempTelePatientImages.addAll(it)
            tempTelePatientImages.addAll(list)
            patientImagesVariable.value = tempTelePatientImages
        }
    }

    /**
     * Built up front with a fresh random uuid and already-uploaded flags, but added only when no
     * existing image matches.
     */
    fun addProviderCaptureImage(response: DesResource) {
        val providerCapturedImage = TelePatientImageData(
            uri = null,
            uuid = UUID.randomUUID().toString(),
            resId = response.id,
            resUrl = response.resourceUrl,
            isUploaded = true,
            isDraft = false,
            isUploading = false,
            createdTime = response.createdTime,
            name = response.metaData?.name,
            mimeType = response.metaData?.type,
            capturerGuid = response.metaData?.capturerGuid
        )
        Timber.tag(TAG).i("adding provider image capture")
        val tempTelePatientImages = ArrayList<TelePatientImageData>()
        val value = patientImages.value
        if (value != null) {
            tempTelePatientImages.addAll(value)
            // To avoid duplicates, update an image that was already added
            val result = tempTelePatientImages.find { image ->
                image.capturerGuid == response.metaData?.capturerGuid &&
                    image.resId == response.id
            }
            // A match needs both capturerGuid and resId to agree; then only name and createdTime
            // are refreshed and the new entry is discarded. The let block ends in an assignment,
            // so it returns Unit rather than null, and the elvis branch runs only when there is no
            // match.
            result?.let {
                result.name = response.metaData?.name
                result.createdTime = response.createdTime
            } ?: tempTelePatientImages.add(providerCapturedImage)
        } else {
            // With no current value, the new image becomes the only entry.
            tempTelePatientImages.add(providerCapturedImage)
        }
        patientImagesVariable.value = tempTelePatientImages
    }

    companion object {
        const val PATIENT_CAMERA = "PATIENT_CAMERA"
        const val PATIENT_GALLERY = "PATIENT_GALLERY"
        const val TAG = "UploadPatientImageManager"
    }
}
