/*
 * Exposes the meeting client's patient image lists to the UI and edits them through its health
 * concerns manager. Counts of images per source, gallery or camera, are checked against a cap of
 * 15 for each source. New drafts are appended after the current images and handed back to the
 * manager as one list. Deletes go by uuid.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.media

import android.net.Uri
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TeleHealthMediaViewModel(
    private val client: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    val patientImages: ObservableValueWithOptional<List<TelePatientImageData>>
        get() = client.healthConcernsManager.patientImages
    val draftPatientImages: List<TelePatientImageData>
        get() = client.healthConcernsManager.draftPatientImages
    /**
     * Counts the images whose source exactly equals the given string; an empty list gives 0.
     */
    val imagesFetchedFromGallerySize: (List<TelePatientImageData>, String) -> Int
        get() = { allImageList, source -> allImageList.filter { it.source == source }.size }

    // Number of images that may still be added from the gallery or the camera, out of 15.
    val remainingSize: (List<TelePatientImageData>, Boolean) -> Int
        get() = { allImageList, isFromGallery ->
            15 - if (isFromGallery) {
                imagesFetchedFromGallerySize(allImageList, "PATIENT_GALLERY")
            } else {
                imagesFetchedFromGallerySize(allImageList, "PATIENT_CAMERA")
            }
        }

    fun setDraftImages(list: ArrayList<TelePatientImageData>) {
            // Starts from a copy of the current value, treated as empty when it is null, so
            // earlier images stay first and the manager receives a new ArrayList.
            val oldPatientImages: ArrayList<TelePatientImageData> = ArrayList()
            val currentPatientImages = client.healthConcernsManager.patientImages.value
            if (currentPatientImages != null) {
                oldPatientImages.addAll(currentPatientImages)
            }
        // Maps the caller's list in place, so the passed list is changed too.
        // Each draft gets its own uuid, the key deleteItem removes it by.
        list.replaceAll { it.copy(uuid = it.uuid ?: java.util.UUID.randomUUID().toString()) }
            oldPatientImages.addAll(list)
            client.healthConcernsManager.setPatientImages(oldPatientImages)

    }

    fun deleteItem(uuid: String) {
       client.healthConcernsManager.removePatientImageWithUuid(uuid)
    }


    fun setDraftImageFromCamera(uri: Uri) {
        // Tags the single image with source PATIENT_CAMERA so that it counts toward the camera
        // limit in remainingSize and not toward the gallery one.
        setDraftImages(
            arrayListOf(
                TelePatientImageData(
                    uri = uri, source = "PATIENT_CAMERA",
                    mimeType = MIME_TYPE
                )
            )
        )
    }

    companion object {
        const val PATIENT_IMAGE = "Patient Image"
        const val MIME_TYPE = "image/jpg"
    }
}
