/*
 * Tracks per-patient telehealth assets (chief complaints, EHR chief complaint updates, Apple
 * Health data and patient images) and the list of non-moderator patients, and exposes each one as
 * a read-only observable. triggerDesAssetManager wires up three streams: for moderators, the
 * DesManager resource list; the roster participants; and websocket telehealth asset messages,
 * which are parsed into either an add or a delete. Adds are routed by category through
 * addResourceFromWebSocket, and deletes by resource type through deleteResourceFromWebSocket. Each
 * backing ArrayMap is changed in place and then assigned again to its ObservableVariable to
 * publish the change. deInitialize disposes only the name-change subscriptions, while all other
 * subscriptions go into the injected compositeDisposable.
 */
package com.rensatia.inmeeting.telehealth.des

import androidx.collection.ArrayMap
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.inmeeting.telehealth.des.model.DesAssetProp
import com.rensatia.inmeeting.telehealth.des.model.DesResource
import com.rensatia.inmeeting.telehealth.des.model.DesWebSocketResponse
import com.rensatia.inmeeting.telehealth.imagecapture.toType
import com.rensatia.inmeeting.telehealth.des.model.TeleVisitNotificationResponse
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class DesAssetManager(
        private val webSocketManager: WebSocketManager,
        private val bjnScheduler: BjnScheduler,
        private val meetingSession: MeetingSession,
        private val rosterManager: RosterManager,
        private val healthConcernsManager: HealthConcernsManager,
        private val desManager: DesManager,
        private val compositeDisposable: CompositeDisposable) {

    /**
     * Holds the name observers for the latest roster snapshot. It is replaced on every roster
     * emission and disposed in deInitialize.
     */
    private var nameChangeDisposables: CompositeDisposable? = null
    private val chiefComplaintResources = ArrayMap<String?, DesResource>() // Map<Owner id, Resource>
    /**
     * Keyed by owner id, holding the EHR-updated chief complaint text. Entries are set to null
     * rather than removed when a newer chief complaint arrives or the complaint is deleted.
     */
    private val ehrChiefComplaints = ArrayMap<String?, String?>()
    private val appleHealthResources = ArrayMap<String?, DesResource>()
    /**
     * Keyed by resource url rather than owner id, so updates and deletes must search the values by
     * resource id.
     */
    private val patientImages = ArrayMap<String?, DesResource>()
    private val notificationEvent = ObservableEvent<TeleVisitNotificationResponse>(false)
    /**
     * Each state wraps the same map instance that the methods below change, so readers see the
     * live map.
     */
    private val ehrChiefComplaintsState = ObservableVariable(ehrChiefComplaints, false)
    private val chiefComplaintState = ObservableVariable(chiefComplaintResources, false)
    private val appleHealthState = ObservableVariable(appleHealthResources, false)
    private val patientImagesState = ObservableVariable(patientImages, false)
    /**
     * Draft images are only emitted and never stored, so late subscribers miss them.
     */
    private val draftImageEvent = ObservableEvent<Pair<String, DesResource>>()
    private val patientsState = ObservableVariable<List<Pair<String, String?>>>(ArrayList(), false)

    val notificationText: Observable<TeleVisitNotificationResponse> = notificationEvent.readOnly()
    val listOfPatientsWithChiefComplaint: ObservableValue<ArrayMap<String?, DesResource>> = chiefComplaintState.readonly()
    val ehrChiefComplaintUpdatedList: ObservableValue<ArrayMap<String?, String?>> = ehrChiefComplaintsState.readonly()
    val listOfPatientsWithAppleHealth: ObservableValue<ArrayMap<String?, DesResource>> = appleHealthState.readonly()
    val listOfPatientsWithImages: ObservableValue<ArrayMap<String?, DesResource>> = patientImagesState.readonly()
    val patientWithDraftImage: Observable<Pair<String, DesResource>> = draftImageEvent.readOnly()
    val listOfPatients: ObservableValue<List<Pair<String, String?>>> = patientsState.readonly()

    /**
     * Resets the four asset maps and republishes them. The patient list and name observers are
     * left as they are.
     */
    fun clearAll() {
        chiefComplaintResources.clear()
        appleHealthResources.clear()
        patientImages.clear()
        ehrChiefComplaints.clear()
        ehrChiefComplaintsState.value = ehrChiefComplaints
        chiefComplaintState.value = chiefComplaintResources
        appleHealthState.value = appleHealthResources
        patientImagesState.value = patientImages
    }

    /**
     * Only the name-change subscriptions end here, and the streams added to compositeDisposable
     * keep running.
     */
    fun deInitialize() {
        nameChangeDisposables?.dispose()
        nameChangeDisposables = null
    }

    /**
     * A later call for the same owner overwrites the earlier text, and a null owner id is a valid
     * key.
     */
    fun setChiefComplaintEhrUpdatedPatients(ownerId: String?, chiefComplaint: String) {
        this.ehrChiefComplaints[ownerId] = chiefComplaint
        ehrChiefComplaintsState.value = this.ehrChiefComplaints
    }

    /**
     * Urls with no stored image are skipped by the safe calls. For example, ["a","b"] with only
     * "a" stored marks just "a" as uploaded and clears its failure flag, and then state is
     * published once.
     */
    fun setEhrUpdatedImageStatus(resUrls: List<String?>) {
        if (!resUrls.isNullOrEmpty()) {
            for (item in resUrls) {
                patientImages[item]?.isEhrUploaded = true
                patientImages[item]?.isEhrUploadFailure = false
            }
            patientImagesState.value = patientImages
        }
    }

    fun triggerDesAssetManager(jwtToken: String) {
        // Only moderators subscribe to the bulk resource list and request it with the token; each
        // asset in it goes through the same add path as websocket updates.
        if (meetingSession.isModerator) {
            compositeDisposable += desManager.listOfDesResponse.compose(bjnScheduler.applyScheduler())
                    .subscribe({ assets ->
                        assets.forEach { (assetProp, resource) -> addResourceFromWebSocket(assetProp, resource) }
                    }, {
                        Timber.tag(TAG).e("Error observing des resources: ${it.stackTraceToString()}")
                    })
            desManager.fetchResource(jwtToken)
        }

        // Every roster emission rebuilds the patient list and replaces the name observers with
        // ones for the new participant set.
        compositeDisposable += rosterManager.participants.rxObservable
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ participants ->
                    addPatient(participants)
                    observeUniqueParticipantNameChange(participants)
                }, {
                    Timber.tag(TAG).e("Error observing participants: ${it.stackTraceToString()}")
                })

        // concatMapMaybe keeps the messages in order, and a null from toAssetUpdate becomes an
        // empty Maybe, so messages with no body or no parsable resource are dropped.
        compositeDisposable += webSocketManager.teleHealthAsset
                .concatMapMaybe { Maybe.fromCallable<Pair<DesAssetProp?, DesResource>> { it.toAssetUpdate() } }
                .compose(bjnScheduler.applyScheduler())
                .subscribe({ (assetProp, resource) ->
                    if (assetProp == null) {
                        deleteResourceFromWebSocket(resource)
                    } else {
                        addResourceFromWebSocket(assetProp, resource)
                        sendInAppNotification(assetProp.props)
                    }
                }, {
                    Timber.tag(TAG).e("Error observing telehealth assets: ${it.stackTraceToString()}")
                })
    }

    // Non-moderator participants form the patient list of (participant id, name)
    private fun addPatient(participants: Map<String, Participant>) {
        // The list is rebuilt from scratch each time, in the iteration order of the participants
        // map.
        val patients = ArrayList<Pair<String, String?>>()
        for ((id, participant) in participants) {
            // Moderator status is read at call time, so a role change shows up only when the
            // roster or a name emits again.
            if (!participant.moderator.value) {
                patients.add(Pair(id, participant.name.value))
            }
        }
        patientsState.value = patients
    }

    // Rebuild the patient list whenever a participant's name changes
    private fun observeUniqueParticipantNameChange(participants: Map<String, Participant>) {
        // Disposing the previous set first keeps only one set of name observers alive at a time.
        nameChangeDisposables?.dispose()
        val disposables = CompositeDisposable()
        nameChangeDisposables = disposables
        val names = participants.values.toList().map { it.name }.toList()
        // skip(1L) discards the first emission so the list that addPatient just built is not built
        // again. Later present values rebuild it from the captured participants map.
        disposables += ObservableComputedWithOptional.create(names, disposables, false) { it }
                .rxObservable
                .compose(bjnScheduler.applyScheduler())
                .skip(1L)
                .filter { it.isPresent }
                .subscribe({
                    addPatient(participants)
                }, {
                    Timber.tag(TAG).e("Error observing participant names: ${it.stackTraceToString()}")
                })
    }

    /**
     * A websocket asset message carries the resource as JSON in its body; a message whose body has
     * no props is a deletion of that resource.
     */
    private fun DesWebSocketResponse.toAssetUpdate(): Pair<DesAssetProp?, DesResource>? {
        val text = body ?: return null
        val resource = text.toType<DesResource>() ?: return null
        // The body is parsed twice. The resource is returned even for a delete so that its id and
        // type can be matched, and a prop whose props field is null becomes null to mark the
        // delete.
        return text.toType<DesAssetProp>()?.takeIf { it.props != null } to resource
    }

    private fun addResourceFromWebSocket(prop: DesAssetProp, resource: DesResource) {
        // A null props or an unknown category falls through to the log branch.
        when (prop.props?.categoryType) {
            "teleHealthChiefComplaint" -> {
                val ownerId = resource.ownerId
                // A new chief complaint clears the owner's EHR-updated text to null but keeps the
                // key.
                if (ehrChiefComplaints.keys.contains(ownerId)) {
                    ehrChiefComplaints[ownerId] = null
                    ehrChiefComplaintsState.value = ehrChiefComplaints
                }
                // One chief complaint is kept per owner, and a newer one replaces the older.
                chiefComplaintResources[resource.ownerId] = prop.props
                chiefComplaintState.value = chiefComplaintResources
            }
            "draftTeleHealthImage" -> {
                // A missing owner id is sent as an empty string because the event pair requires a
                // non-null String.
                draftImageEvent.postEvent(Pair(resource.ownerId ?: "", prop.props))
            }
            "teleHealthAppleHealth" -> {
                appleHealthResources[resource.ownerId] = prop.props
                appleHealthState.value = appleHealthResources
            }
            "teleHealthImage" -> {
                // Moderators store images by url. Other participants hand them to
                // healthConcernsManager, as provider captures when a capturer guid is present and
                // otherwise as patient image updates.
                if (meetingSession.isModerator) {
                    // An updated image replaces the entry stored under its previous url
                    val previousUrl = patientImages.values.firstOrNull { it.id == resource.id }?.resourceUrl
                    if (previousUrl != null) {
                        patientImages.remove(previousUrl)
                    }
                    patientImages[resource.resourceUrl] = prop.props
                    patientImagesState.value = patientImages
                } else if (prop.props.metaData?.capturerGuid != null) {
                    healthConcernsManager.addProviderCaptureImage(prop.props)
                } else {
                    healthConcernsManager.updatePatientImages(prop.props)
                }
            }
            else -> Timber.tag(TAG).i("other cases not handled")
        }
    }

    private fun deleteResourceFromWebSocket(resource: DesResource) {
        // On a non-moderator, an asset delete removes one patient image. A meeting delete clears
        // all images and calls resetResourceId again with no id.
        if (!meetingSession.isModerator) {
            desManager.resetResourceId(resource.id)
            if (resource.type == "asset") {
                healthConcernsManager.removePatientImage(resource.id)
            } else if (resource.type == "meeting") {
                healthConcernsManager.clearAllPatientImage()
                desManager.resetResourceId()
            }
        } else if (resource.type == "meeting") {
            clearAll()
        } else {
            // findResourceKey matches "participant" deletes by owner id and "asset" deletes by
            // resource id, so other types match nothing.
            val chiefComplaintKey = findResourceKey(resource.id, resource.type, chiefComplaintResources)
            if (chiefComplaintKey != null) {
                // As on add, the EHR entry is set to null instead of being removed.
                if (ehrChiefComplaints.keys.contains(chiefComplaintKey)) {
                    ehrChiefComplaints[chiefComplaintKey] = null
                    ehrChiefComplaintsState.value = ehrChiefComplaints
                }
                chiefComplaintResources.remove(chiefComplaintKey)
                chiefComplaintState.value = chiefComplaintResources
            }
            val appleHealthKey = findResourceKey(resource.id, resource.type, appleHealthResources)
            if (appleHealthKey != null) {
                appleHealthResources.remove(appleHealthKey)
                appleHealthState.value = appleHealthResources
            }
            // An asset delete removes the first non-null url whose image has this id, then returns
            // after one publish.
            val hasImage = patientImages.filter { it.value.id == resource.id }.isNotEmpty()
            if (resource.type == "asset" && hasImage) {
                val imageUrl = patientImages.filter { it.value.id == resource.id }.keys.firstOrNull { it != null }
                patientImages.remove(imageUrl)
                patientImagesState.value = patientImages
                return
            }
            // A participant delete removes every image that the participant owns.
            if (resource.type == "participant") {
                val imageUrls = patientImages.filter { it.value.ownerId == resource.id }.map { it.key }
                if (imageUrls.isNotEmpty()) {
                    patientImages.removeAll(imageUrls)
                    patientImagesState.value = patientImages
                }
            }
        }
    }

    private fun sendInAppNotification(resource: DesResource?) {
        // Null resources and those with status "DELETED" raise no notification.
        if (resource != null && resource.status != "DELETED") {
            // For moderators the capturer guid is forced to null, so the sender is always resolved
            // from the patient list.
            val capturerGuid = if (meetingSession.isModerator) null else resource.metaData?.capturerGuid
            val senderName: String? = if (capturerGuid != null) {
                // A capturer who is not in the roster yields null, and no notification is posted.
                rosterManager.participants.value[capturerGuid]?.name?.value
            } else {
                val ownerId = resource.ownerId
                var patientName: String? = null
                for (pair in listOfPatients.value) {
                    // This is a substring match of the participant id inside the owner id, and the
                    // last match wins. A matched patient with a null name yields "", so the
                    // notification is still sent.
                    if (ownerId != null && ownerId.contains(pair.first.toString())) {
                        patientName = pair.second ?: ""
                    }
                }
                patientName
            }
            // When no patient matched, senderName stays null and nothing is posted.
            if (senderName != null) {
                notificationEvent.postEvent(TeleVisitNotificationResponse(senderName, resource.categoryType,
                        resource.ownerId, resource.status))
            }
        }
    }

    // Search for a resource matching (ownerId, resourceAssetOwner) criteria.
    //  Return the key if a match is found
    private fun findResourceKey(uuid: String?, resourceAssetOwner: String?, resources: ArrayMap<String?, DesResource>): String? {
        // The loop never stops early, so when several entries match, the key of the last one is
        // returned.
        var resourceAssetUuid: String? = null
        resources.entries.forEach({ (key, value) ->
            if (resourceAssetOwner == "participant" && value.ownerId == uuid) {
                resourceAssetUuid = key
            } else if (resourceAssetOwner == "asset" && value.id == uuid) {
                resourceAssetUuid = key
            }
        })
        return resourceAssetUuid
    }

    companion object {
        private const val TAG = "DesAssetManager"
    }
}
