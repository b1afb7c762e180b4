package com.rensatia.inmeeting.telehealth.patientimage

import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * UploadPatientImageManager is responsible for handling the upload of patient images to a provider
 * and managing the subsequent response from the DES server.
 *
 * @param healthConcernsManager The manager for health concerns, used to retrieve patient images.
 * @param desManager The manager responsible for communicating with the DES server.
 * @param bjnScheduler The scheduler used to manage asynchronous operations.
 * @param compositeDisposable The disposable that holds references to subscriptions to cancel them when needed.
 */
class UploadPatientImageManager constructor(
    private val healthConcernsManager: HealthConcernsManager,
    private val desManager: DesManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) {

    /**
     * Rx ends a subscription after onError, so once an error is logged here, later DES responses
     * no longer reach healthConcernsManager. Disposing compositeDisposable also stops this.
     */
    init {
        // Observes the response from the DES server after uploading images, and applies the result to the health concerns manager.
        compositeDisposable += desManager.uploadedImageResponse.compose(bjnScheduler.applyScheduler())
            .subscribe(
                { resource ->
                    healthConcernsManager.updatePatientImages(resource)
                },
                { Timber.tag(LOG_TAG).e("error in observing patient images ${it.stackTraceToString()}") }
            )
    }

    /**
     * Uploads the patient images stored in healthConcernsManager to the DES server.
     */
    fun uploadPatientImagesToProvider() {
        // This is logged even when there are no images and nothing is sent.
        Timber.tag(LOG_TAG).i("sending images to provider")
        // Ensures there are images to upload before sending the data.
        if (!healthConcernsManager.patientImages.value.isNullOrEmpty()) {
            if (!healthConcernsManager.patientImages.value.isNullOrEmpty()) {
                val imageData = healthConcernsManager.patientImages.value
                // Prepares the data to be uploaded to the DES server.
                val imageDataInfo = Observable.just(imageData ?: ArrayList())
                desManager.uploadPatientImagesToDesServer(imageDataInfo)
            }
        }
    }

    /**
     * Uploads a list of patient image data to the provider.
     *
     * @param list The list of patient images to upload.
     */
    fun uploadPatientImagesToProvider(list: List<TelePatientImageData>) {
        // An empty list does nothing: no local update and no upload.
        if (list.isNotEmpty()) {
            // Works on a copy; the passed list itself is left unchanged.
            list.toMutableList().replaceAll { image -> image }
            // The images are stored locally before the upload starts. The DES response is later
            // applied again through updatePatientImages in init.
            healthConcernsManager.updatePatientImages(list)
            val imageDataInfo = Observable.just(list)
            // Uploads the images to the DES server.
            desManager.uploadPatientImagesToDesServer(imageDataInfo)
        }
    }

    /**
     * Uploads a single patient image to the provider.
     *
     * @param list The patient image to upload.
     */
    fun uploadPatientImagesToProvider(list: TelePatientImageData) {
        // The single-image overload has no empty check. The image is always stored, then uploaded.
        healthConcernsManager.updatePatientImages(list)
        desManager.uploadPatientImagesToDesServer(list)
    }

    companion object {
        /**
         * The tag is shared by every log line in this class.
         */
        private const val LOG_TAG = "UploadPatientImageManager"
    }
}
