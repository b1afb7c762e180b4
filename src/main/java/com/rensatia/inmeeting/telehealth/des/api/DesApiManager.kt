/*
 * Builds the requests that the telehealth screens send to the DES service and passes them to
 * DesApi, which makes the HTTP calls and returns RxJava streams. Each public method turns nullable
 * ids into path values and puts "Bearer " in front of the token. It picks one of the URL builders
 * and, for resource-URL requests, wraps a category name and MetaData into a DesCategoryRequest.
 * uploadPatientImageInDes and uploadChiefComplaintInDes instead take a ready URL from the caller.
 * The manager holds only desApi and the base URL, so the methods do not depend on each other's
 * call order.
 */
package com.rensatia.inmeeting.telehealth.des.api

import android.annotation.SuppressLint
import com.rensatia.constants.UrlType
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.telehealth.des.model.ChiefComplaintRequest
import com.rensatia.inmeeting.telehealth.des.model.DesCategoryRequest
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.des.model.DesResponse
import com.rensatia.inmeeting.telehealth.des.model.MetaData
import com.rensatia.utils.EnvironmentUtils
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class DesApiManager(
    private val desApi: DesApi,
    environmentUtils: EnvironmentUtils,
) {

    /**
     * Category names sent as categoryType and joined into the bulk-delete values. The other
     * categories appear only as string literals further down.
     */
    companion object {
        /* Categories */
        const val TELE_HEALTH_IMAGE = "teleHealthImage"
        const val TELE_HEALTH_CHIEF_COMPLAINT = "teleHealthChiefComplaint"
    }

    /**
     * Looked up once, when the manager is built, from the environment's DES URL type. It is
     * internal so other code in the module can read it.
     */
    internal val baseUrl = environmentUtils.getUrl(UrlType.DesUrl)

    /**
     * Each of these getters creates a new builder bound to this manager on every access, and calls
     * go through its invoke with the path values. No builder is kept between calls.
     */
    private val uploadStatusUrl get() = UploadStatusUrlBuilder(this)

    private val deleteResourceUrl get() = DeleteResourceUrlBuilder(this)

    private val patientImageNameUrl get() = PatientImageNameUrlBuilder(this)

    private val resourceUrl get() = ResourceUrlBuilder(this)

    private val deleteAllPatientResourceUrl get() = DeleteAllPatientUrlBuilder(this)

    private val deleteAllProviderResourceUrl get() = DeleteAllProviderUrlBuilder(this)

    private val updateResourceUrl get() = UpdateResourceUrlBuilder(this)

    private val fetchResourcesUrl get() = FetchResourcesUrlBuilder(this)

    /**
     * Shared by both image paths. It posts the category request to the resource URL for the
     * meeting and seam ids and returns DesApi's Observable unchanged. A null meeting id becomes an
     * empty string, while seamGuid is passed on as it is, null included.
     */
    @SuppressLint("CheckResult")
    private fun requestDesResourceUrl(
        token: String?,
        meetingGuid: String?,
        seamGuid: String?,
        desCategoryRequest: DesCategoryRequest
    ): Observable<DesResponse> {

        return desApi.observeDesResourceUrl(
            url = resourceUrl.invoke(
                meetingGuid.orEmpty(),
                seamGuid
            ),
            token = "Bearer %1s".format(token),
            desCategoryRequest = desCategoryRequest
            )
    }

    // Draft Image Upload
    fun observeDesResourceUrlForDraftImageUpload(
        token: String?,
        meetingGuid: String?,
        capturerGuid: String,
        seamGuid: String
    ): Observable<DesResponse> {
        // Draft images always declare JPEG and carry the capturer id, with no uuid or rotation.
        val metaData = MetaData(
            name = "Patient Image",
            type = "image/jpeg",
            capturerGuid = capturerGuid
        )
        // The draft category is a literal here rather than a companion constant, and
        // deleteAllProviderResources lists the same literal.
        val request = DesCategoryRequest(
            categoryType = "draftTeleHealthImage",
            metaData = metaData
        )
        return requestDesResourceUrl(token, meetingGuid, seamGuid, request)
    }

    // Image Upload
    fun observeDesResourceUrlForImageUpload(
        token: String?,
        meetingGuid: String?,
        seamGuid: String,
        imageData: TelePatientImageData
    ): Observable<DesResponse> {
        // The name falls back to "Patient Image" and a missing MIME type is sent as an empty
        // string. uuid and rotation pass through from the image data as they are.
        val metaData = MetaData(
            name = imageData.name ?: "Patient Image",
            type = imageData.mimeType ?: "",
            uuid = imageData.uuid,
            rotation = imageData.rotation
        )
        val request = DesCategoryRequest(
            categoryType = TELE_HEALTH_IMAGE,
            metaData = metaData
        )
        return requestDesResourceUrl(token, meetingGuid, seamGuid, request)
    }

    // Chief Complaint
    fun fetchDesResourceUrlForChiefComplaint(
        token: String?,
        meetingGuid: String?,
        seamGuid: String
    ): Single<DesResponse> {
        // Chief complaint requests carry only a fixed name and a text type.
        val metaData = MetaData(
            name = "chiefComplaint",
            type = "text"
        )
        val request = DesCategoryRequest(
            categoryType = TELE_HEALTH_CHIEF_COMPLAINT,
            metaData = metaData
        )
        // Uses the same URL and body shape as requestDesResourceUrl, but calls fetchDesResourceUrl
        // so the caller gets one Single result instead of an Observable.
        return desApi.fetchDesResourceUrl(
            url = resourceUrl.invoke(
                meetingGuid.orEmpty(),
                seamGuid
            ),
            token = "Bearer %1s".format(token),
            desCategoryRequest = request
        )
    }

    // Upload the raw image bytes as multipart/form-data to the given url
    fun uploadPatientImageInDes(url: String?, data: ByteArray?): Completable {
        // With null data the body is null, and that null goes straight to DesApi. Otherwise the
        // whole byte array is sent as one body typed multipart/form-data.
        val requestBody = data?.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        return desApi.uploadPatientImageInDes(url, requestBody)
    }

    // Update chief complaint
    fun uploadChiefComplaintInDes(url: String?, chiefComplaint: String?): Completable {
        // A null complaint stays a null field in the request object.
        val request = ChiefComplaintRequest(chiefComplaint = chiefComplaint)
        return desApi.uploadChiefComplaintInDes(url, request)
    }

    // check the upload status of specific resource id once
    fun checkUploadStatusDes(
        meetingGuid: String?,
        resId: String?,
        token: String?
    ): Single<DesResource> {
        // Performs one status lookup. Null meeting or resource ids become empty path values.
        return desApi.checkUploadStatusDes(uploadStatusUrl.invoke(meetingGuid.orEmpty(), resId.orEmpty()), "Bearer %1s".format(token))
    }

    // check the upload status of specific resource id
    fun observeUploadStatusDes(
        meetingGuid: String?,
        resId: String?,
        token: String?
    ): Observable<DesResource> {
        // Uses the same URL and header as checkUploadStatusDes, but returns DesApi's Observable
        // instead of a Single.
        return desApi.observeUploadStatusDes(uploadStatusUrl.invoke(meetingGuid.orEmpty(), resId.orEmpty()), "Bearer %1s".format(token))
    }

    // delete a single resource
    @SuppressLint("CheckResult")
    fun deleteResource(meetingGuid: String?, resId: String?, token: String?, categoryType: String): Completable {
        // categoryType goes to the URL builder alongside the ids, unchanged.
        return desApi.deleteResource(deleteResourceUrl.invoke(meetingGuid.orEmpty(), resId.orEmpty(), categoryType), token = "Bearer %1s".format(token))
    }

    // delete all resources of a patient
    fun deleteAllPatientResources(meetingGuid: String?, seamGuid: String?, token: String?): Completable {
        // The category value is "teleHealthChiefComplaint,teleHealthImage", so one call targets
        // both the complaint and the final images for that patient. Draft images are not listed
        // here.
        return desApi.deleteResource(
            deleteAllPatientResourceUrl.invoke(
                meetingGuid.orEmpty(),
                seamGuid.orEmpty(), "$TELE_HEALTH_CHIEF_COMPLAINT,$TELE_HEALTH_IMAGE"
            ), "Bearer %1s".format(token)
        )
    }

    // delete all resources of a provider
    fun deleteAllProviderResources(meetingGuid: String?, token: String?): Completable {
        // Four categories go in one comma-separated value: the two constants plus
        // teleHealthAppleHealth and draftTeleHealthImage. This covers every category named in this
        // class.
        return desApi.deleteResource(
            deleteAllProviderResourceUrl.invoke(
                meetingGuid.orEmpty(),
                "$TELE_HEALTH_CHIEF_COMPLAINT,teleHealthAppleHealth,draftTeleHealthImage,$TELE_HEALTH_IMAGE"
            ),
            "Bearer %1s".format(token)
        )
    }

    // Update patient image for given resource Id
    @SuppressLint("CheckResult")
    fun updatePatientImageNameInDes(
        meetingGuid: String?,
        resId: String?,
        data: DesResource?,
        token: String?
    ): Single<DesResource> {
        // The nullable DesResource is sent as the body to the patient image name URL.
        return desApi.updatePatientImageNameInDes(
            patientImageNameUrl.invoke(meetingGuid.orEmpty(), resId.orEmpty()),
            data, "Bearer %1s".format(token)
        )
    }

    // Update Draft patient image for given resource Id
    fun updateDraftImageInDes(
        meetingGuid: String?,
        resId: String?,
        data: DesResource?,
        token: String?
    ): Single<DesResource> {
        // Uses the same DesApi call, URL builder and arguments as updatePatientImageNameInDes, so
        // draft and final images are updated by an identical request.
        return desApi.updatePatientImageNameInDes(
            patientImageNameUrl.invoke(meetingGuid.orEmpty(), resId.orEmpty()),
            data, "Bearer %1s".format(token)
        )
    }

    // Update a single resource
    fun updateResource(meetingGuid: String?, resId: String?, token: String?): Single<DesResponse> {
        // No body is sent; only the ids in the URL and the token go out.
        return desApi.updateResource(updateResourceUrl.invoke(meetingGuid.orEmpty(), resId.orEmpty()), "Bearer %1s".format(token))
    }

    // fetch all resources of a meeting
    fun fetchResource(meetingGuid: String?, token: String?): Single<List<DesResource>> {
        // Returns every resource DesApi reports for the meeting as one list in a single emission.
        return desApi.fetchDesResource(fetchResourcesUrl.invoke(meetingGuid.orEmpty()), "Bearer %1s".format(token))
    }

}
