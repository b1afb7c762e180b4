/*
 * Exposes a telehealth patient's images to an image slider screen and passes user actions on them
 * to the client's managers. fetchImages reads the health-concerns manager's live list on every
 * access. carouselItems is a local snapshot that only the no-argument getCarouselData rebuilds.
 * Carousel and image positions therefore match only until the snapshot is edited or the live list
 * changes. Rename, upload and save take a position into the live list and do nothing when it is
 * past the end.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider

import android.os.Environment

import androidx.collection.ArrayMap

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.des.model.MetaData
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.File

class ImageSliderViewModel(
    private val client: RalnoRenClient,
    disposables: CompositeDisposable
): BaseViewModel(disposables) {

    /**
     * Both getCarouselData overloads return this same list, so callers share one instance and see
     * later changes to it.
     */
    private val carouselItems = ArrayList<CarouselData>()
    fun getCarouselData() : List<CarouselData> {
        carouselItems.clear()
        fetchImages?.forEach {
            carouselItems.add(CarouselData(it.uri, it.resUrl))
        }
        return carouselItems
    }

    /**
     * Requires a position inside carouselItems. It clears every flag and then sets only that one,
     * so with three items and position 1 the flags become false, true, false.
     */
    fun getCarouselData(selectedPosition : Int = -1) : List<CarouselData> {
        carouselItems.forEach { it.isSelected = false }
        carouselItems[selectedPosition].isSelected = true
        return carouselItems
    }

    fun deleteItem(currentItem: Int) {
        val resId = fetchImages?.get(currentItem)?.resId
        // Images with no DES resource id exist only locally and are removed by uuid. Stored ones
        // are deleted through the DES manager instead.
        if (resId.isNullOrBlank()) {
            client.healthConcernsManager.removePatientImageWithUuid(fetchImages?.get(currentItem)?.uuid ?: "")
        } else {
            client.desManager?.deletePatientResource(resId)
        }
    }

    val fetchImages: List<TelePatientImageData>?
        get() = client.healthConcernsManager.patientImages.value

    fun getListOfPatientsWithImages(): ObservableValue<ArrayMap<String?, DesResource>>? =
        client.desAssetManager?.listOfPatientsWithImages

    fun getPatientImages(): ObservableValueWithOptional<List<TelePatientImageData>> =
        client.healthConcernsManager.patientImages

    /**
     * Scans in order and returns the first index whose uuid matches, for example 2 when the match
     * is the third entry.
     */
    fun getTargetPosition(list: List<TelePatientImageData>?, uuid: String): Int {
        list?.forEachIndexed { index, telePatientImageData ->
            if (telePatientImageData.uuid == uuid) {
                return index
            }

        }
        // A missing list maps to the first position, a missing uuid to -1
        return if (list == null) 0 else -1
    }

    fun getTeleHealthPatientState(): TelehealthPatientState? {
        return client.teleHealthManager?.getTeleHealthPatientState()?.value
    }

    fun postImages(position: Int) {
        // A null list counts as zero images, so nothing is uploaded.
        if ((fetchImages?.count() ?: 0) > position) {
            val data = fetchImages?.get(position)
            if (data != null) {
                client.uploadPatientImageManager?.uploadPatientImagesToProvider(data)
            }
        }
    }

    fun removeCarouselItem(position: Int) {
        if (carouselItems.count() > position) {
            carouselItems.removeAt(position)
        }
    }

    fun renameItem(position: Int, name: String) {
        if ((fetchImages?.count() ?: 0) > position) {
            val uuid = fetchImages?.get(position)?.uuid ?: ""
            client.healthConcernsManager.renamePatientImages(uuid, name)

            // Images already stored in DES also get the new name there
            client.healthConcernsManager.patientImages.value?.find {
                // Matching on the new name as well means the DES update runs only once the local
                // rename shows in the current list value.
                it.uuid == uuid && it.name == name && !it.resId.isNullOrBlank()
            }?.let {
                // The DES copy gets the image's name, mime type and uuid as metadata, the self
                // participant as owner, and an UPLOADED status.
                client.desManager?.updatePatientImageNameInDes(it.resId, DesResource(
                    metaData = MetaData(
                        name = it.name, type = it.mimeType, uuid = it.uuid
                    ),
                    ownerId = client.rosterManager?.selfParticipant?.seamGuid ?: "",
                    status = "UPLOADED",
                ))
            }
        }
    }

    fun saveFile(position: Int) {
        if ((fetchImages?.count() ?: 0) > position) {
            fetchImages?.get(position)?.let {
                val directory = File(
                    Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DOWNLOADS
                )

                // mkdirs also creates any missing parent directories.
                if (!directory.exists()){
                    directory.mkdirs()
                }
                val file = File(directory, "${it.name}")
                // Canonical paths resolve segments such as "..", so a name like "../a.png" points
                // outside Downloads and the download is skipped.
                if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
                    return@let
                }

                // A missing name, mime type or URL is passed as an empty string rather than
                // stopping the download.
                client.downloadManager.Builder()
                    .setFile(file)
                    .setNotificationTitle(it.name ?: "")
                    .setMimeType(it.mimeType ?: "")
                    .setNotificationDescription("Downloading")
                    .setDownloadUrl(it.resUrl ?: "")
                    .downloadWithNotification()
            }
        }
    }
}
