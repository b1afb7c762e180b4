/*
 * Sends a telehealth meeting's patient data to DES and removes it again. A chief complaint upload
 * first asks DES for a resource, records its id, then uploads the text. An image upload asks for a
 * resource URL, uploads the bytes and then queries the upload status, whose resource is emitted on
 * uploadedImageResponse. The only mutable state, the chief complaint resource id, is set by a send
 * and cleared by the delete and reset paths, which lets updateChiefComplaintInDes replace the
 * stored text. Meeting guid, token and own guid are re-read from the session and roster on each
 * call.
 */
package com.rensatia.inmeeting.telehealth.des

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.telehealth.des.api.DesApiManager
import com.rensatia.inmeeting.telehealth.des.model.DesAssetProp
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

/**
 * Tele-visit resources (patient images, chief complaint) on the DES server, authorised with the
 * meeting's telehealth JWT. Uploads ask DES for a resource URL, put the data there and report the
 * stored resource through [uploadedImageResponse].
 */
class DesManager(
    private val desApiManager: DesApiManager,
    private val meetingSession: MeetingSession,
    private val rosterManager: RosterManager,
    private val healthConcernsManager: HealthConcernsManager,
    private val ralnoRenContext: RalnoRenContext,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
) {
    private val tag = "DesManager"

    /**
     * A publish subject: a caller receives only uploads that finish after it subscribes.
     */
    private val uploadedImageSubject = PublishSubject.create<DesResource>()
    @get:JvmName("uploadedImageResponseObservable")
    val uploadedImageResponse: Observable<DesResource> = uploadedImageSubject.hide()

    private val desResourcesSubject = PublishSubject.create<List<Pair<DesAssetProp, DesResource>>>()
    val listOfDesResponse: Observable<List<Pair<DesAssetProp, DesResource>>> = desResourcesSubject.hide()

    /** Id of the chief complaint resource once stored. */
    private var chiefComplaintResourceId: String? = null

    private val meetingGuid get() = meetingSession.liveMeetingInfo.meetingGuid
    private val token get() = meetingSession.jwtToken
    private val seamGuid get() = rosterManager.selfParticipant.seamGuid

    fun getUploadedImageResponse(): Observable<DesResource> = uploadedImageResponse

    /**
     * Uses the token passed in rather than the session token. Each fetched resource is paired with
     * a DesAssetProp built from it.
     */
    fun fetchResource(jwtToken: String) {
        compositeDisposable += desApiManager.fetchResource(meetingGuid, jwtToken)
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ resources ->
                desResourcesSubject.onNext(resources.map { DesAssetProp(it) to it })
            }, { Timber.tag(tag).e(it, "fetching resources failed") })
    }

    /**
     * No argument clears the id unconditionally. With an id, it clears only when that id is the
     * stored chief complaint, so image deletes leave it alone.
     */
    fun resetResourceId(resId: String? = null) {
        if (resId == null || resId == chiefComplaintResourceId) chiefComplaintResourceId = null
    }

    fun sendChiefComplaintToDesServer() {
        val concerns = healthConcernsManager.healthConcerns.value
        // Null or blank concerns send nothing. The text is captured now, so a later edit needs
        // another call.
        if (concerns.isNullOrBlank()) return
        compositeDisposable += desApiManager.fetchDesResourceUrlForChiefComplaint(token, meetingGuid, seamGuid)
            .flatMap { response ->
                chiefComplaintResourceId = response.id
                desApiManager.uploadChiefComplaintInDes(response.resourceUrl, concerns).toSingleDefault(response)
            }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ Timber.tag(tag).i("Chief complaint stored as ${it.id}") },
                { Timber.tag(tag).e(it, "chief complaint upload failed") })
    }

    /** Replaces the stored chief complaint with the current one. */
    fun updateChiefComplaintInDes() {
        // Without a stored id this is a plain send. Otherwise the old resource is deleted first,
        // and the new text is sent only after the delete succeeds; if the delete fails, the old
        // text stays.
        val previous = chiefComplaintResourceId
        if (previous == null) {
            sendChiefComplaintToDesServer()
            return
        }
        compositeDisposable += desApiManager.deleteResource(meetingGuid, previous, token, DesApiManager.TELE_HEALTH_CHIEF_COMPLAINT)
            .compose(bjnScheduler.applyCompletableScheduler())
            .subscribe({
                chiefComplaintResourceId = null
                sendChiefComplaintToDesServer()
            }, { Timber.tag(tag).e(it, "chief complaint update failed") })
    }

    fun uploadPatientImagesToDesServer(images: Observable<List<TelePatientImageData>>) {
        // Each image in each emitted list is uploaded on its own. An error in the list stream ends
        // it, so later lists are not uploaded.
        compositeDisposable += images.flatMapIterable { it }
            .subscribe({ uploadPatientImagesToDesServer(it) }, { Timber.tag(tag).e(it, "image list failed") })
    }

    fun uploadPatientImagesToDesServer(image: TelePatientImageData) {
        // Every URL emitted by the resource stream triggers a read, an upload and a status check.
        // Any failure ends the stream and calls resetPatientImageAfterFailure.
        compositeDisposable += desApiManager.observeDesResourceUrlForImageUpload(token, meetingGuid, seamGuid, image)
            .flatMapSingle { response ->
                desApiManager.uploadPatientImageInDes(response.resourceUrl, readBytes(image))
                    .andThen(desApiManager.checkUploadStatusDes(meetingGuid, response.id, token))
            }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ uploadedImageSubject.onNext(it) }, { error ->
                Timber.tag(tag).e(error, "image upload failed")
                healthConcernsManager.resetPatientImageAfterFailure()
            })
    }

    fun uploadPatientDraftImageToDesServer(data: ByteArray?, capturerGuid: String) {
        // Follows the same steps as the image upload, but with bytes passed in and the capturer's
        // guid; a failure is only logged.
        compositeDisposable += desApiManager.observeDesResourceUrlForDraftImageUpload(token, meetingGuid, capturerGuid, seamGuid)
            .flatMapSingle { response ->
                desApiManager.uploadPatientImageInDes(response.resourceUrl, data)
                    .andThen(desApiManager.checkUploadStatusDes(meetingGuid, response.id, token))
            }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ uploadedImageSubject.onNext(it) }, { Timber.tag(tag).e(it, "draft image upload failed") })
    }

    fun updatePatientImageNameInDes(resId: String?, resource: DesResource) {
        compositeDisposable += desApiManager.updatePatientImageNameInDes(meetingGuid, resId, resource, token)
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({ Timber.tag(tag).i("Renamed ${it.id}") }, { Timber.tag(tag).e(it, "rename failed") })
    }

    /** Deletes one image; without an id, the chief complaint. */
    fun deletePatientResource(resId: String? = null) {
        // Example: with stored id c1, deletePatientResource() deletes c1 as a chief complaint and
        // clears the stored id. deletePatientResource("img7") deletes as an image and leaves c1
        // stored. With no argument and no stored id, nothing is sent.
        val id = resId ?: chiefComplaintResourceId ?: return
        val category = if (resId == null) DesApiManager.TELE_HEALTH_CHIEF_COMPLAINT else DesApiManager.TELE_HEALTH_IMAGE
        run(desApiManager.deleteResource(meetingGuid, id, token, category)) { resetResourceId(id) }
    }

    fun deleteAllPatientResources() =
        run(desApiManager.deleteAllPatientResources(meetingGuid, seamGuid, token)) { resetResourceId() }

    fun deleteAllProviderResources() =
        run(desApiManager.deleteAllProviderResources(meetingGuid, token)) { resetResourceId() }

    /**
     * onDone runs only on success; errors are logged and the state is left as it was.
     */
    private fun run(completable: Completable, onDone: () -> Unit) {
        compositeDisposable += completable.compose(bjnScheduler.applyCompletableScheduler())
            .subscribe(onDone) { Timber.tag(tag).e(it, "DES request failed") }
    }

    /**
     * Null when the image has no uri or the stream cannot be opened. Otherwise the whole stream is
     * read into memory and then closed by use.
     */
    private fun readBytes(image: TelePatientImageData): ByteArray? = image.uri?.let { uri ->
        ralnoRenContext.context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
    }
}
