/*
 * Tracks which communication features the current user may use, with one observable status per
 * feature and read-only views for callers. For calling and messaging, UserApiManager is asked
 * first for the enterprise record and only then for the user's own record, and every failure along
 * the way becomes a disabled record. onCheckAndUpdateProvisioningDetail passes the zipped result
 * to onProvisioningDetailReceive, which derives the other statuses from DataStore account
 * features, then publishes a six-field FeatureProvisioningStatus snapshot. The persisted snapshot
 * in DataStore seeds six statuses at construction and is the baseline that
 * onUpdateModuleUnprovisionedList compares against; it is replaced only by
 * onChangeOfProvisioningStatus or cleared by onLogout.
 */
package com.ralnoren.core.businesslogic.sync

import android.content.Context

import com.rensatia.ui.util.extensions.isTablet
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.model.EnterpriseProvisioningDetail
import com.ralnoren.core.businesslogic.login.model.SelfProvisioningData
import com.ralnoren.core.businesslogic.login.model.SelfProvisioningDetail
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.core.businesslogic.sync.model.FeatureProvisioningStatus
import com.ralnoren.core.businesslogic.sync.model.ProvisioningResult
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional

import io.reactivex.rxjava3.core.Single

import timber.log.Timber

/**
 * The context is used only for the tablet check, which forces calling and messaging off and makes
 * the app meeting-only.
 */
class UserProvisioningManager (private val userApiManager: UserApiManager,
                               private val dataStore: DataStore,
                               private val context: Context
) {

    /**
     * False until onProvisioningDetailReceive has set every status, and set back to false by
     * onLogout.
     */
    private val provisioningSyncedState = ObservableVariable(false)
    /**
     * Seeded from the persisted snapshot. A missing snapshot, a missing field or any unknown
     * string parses to NotProvisioned, so a fresh install starts with everything off.
     */
    private val callingStatus = ObservableVariable(dataStore.featureProvisioningStatus?.callingProvisionedStatus.parseProvisionStatus())
    /**
     * Statuses that have no field in the persisted snapshot always start as NotProvisioned and
     * stay so until the first onProvisioningDetailReceive.
     */
    private val voiceRecordingStatus = ObservableVariable<ProvisioningStatus>(ProvisioningStatus.NotProvisioned)
    private val voiceMailTranscriptionStatus = ObservableVariable<ProvisioningStatus>(ProvisioningStatus.NotProvisioned)
    private val videoCallingStatus = ObservableVariable<ProvisioningStatus>(ProvisioningStatus.NotProvisioned)
    private val extensionCallingStatus = ObservableVariable<ProvisioningStatus>(ProvisioningStatus.NotProvisioned)
    private val phoneCallingStatus = ObservableVariable<ProvisioningStatus>(ProvisioningStatus.NotProvisioned)
    private val messagingStatus = ObservableVariable(dataStore.featureProvisioningStatus?.messagingProvisionedStatus.parseProvisionStatus())
    private val fileTransferStatus = ObservableVariable(dataStore.featureProvisioningStatus?.fileTransferProvisionedStatus.parseProvisionStatus())
    private val giphyStatus = ObservableVariable(dataStore.featureProvisioningStatus?.giphyProvisionedStatus.parseProvisionStatus())
    private val teamMessagingStatus = ObservableVariable<ProvisioningStatus>(ProvisioningStatus.NotProvisioned)
    private val smsMmsStatus = ObservableVariable<ProvisioningStatus>(ProvisioningStatus.NotProvisioned)
    private val contactsStatus = ObservableVariable(dataStore.featureProvisioningStatus?.contactProvisioningStatus.parseProvisionStatus())
    private val presenceStatus = ObservableVariable(dataStore.featureProvisioningStatus?.presenceProvisionedStatus.parseProvisionStatus())

    /**
     * Read-only views of the variables above. Only this class's methods can change the values.
     */
    val isProvisioningSynced: ObservableValue<Boolean> = provisioningSyncedState.readonly()
    val isCallingProvisioned: ObservableValue<ProvisioningStatus> = callingStatus.readonly()
    val isVoiceRecordingProvisioned: ObservableValue<ProvisioningStatus> = voiceRecordingStatus.readonly()
    val isVoiceMailTranscriptionProvisioned: ObservableValue<ProvisioningStatus> = voiceMailTranscriptionStatus.readonly()
    val isVideoCallingProvisioned: ObservableValue<ProvisioningStatus> = videoCallingStatus.readonly()
    val isExtensionCallingProvisioned: ObservableValue<ProvisioningStatus> = extensionCallingStatus.readonly()
    val isPhoneCallingProvisioned: ObservableValue<ProvisioningStatus> = phoneCallingStatus.readonly()
    val isMessagingProvisioned: ObservableValue<ProvisioningStatus> = messagingStatus.readonly()
    val isFileTransferProvisioned: ObservableValue<ProvisioningStatus> = fileTransferStatus.readonly()
    val isGiphyProvisioned: ObservableValue<ProvisioningStatus> = giphyStatus.readonly()
    val isTeamMessagingProvisioned: ObservableValue<ProvisioningStatus> = teamMessagingStatus.readonly()
    val isSMSMMSProvisioned: ObservableValue<ProvisioningStatus> = smsMmsStatus.readonly()
    val isContactsProvisioned: ObservableValue<ProvisioningStatus> = contactsStatus.readonly()
    val isPresenceProvisioned: ObservableValue<ProvisioningStatus> = presenceStatus.readonly()


    /**
     * For the logged-in user, this reuses the self lookup, which never errors. For any other user,
     * it queries the remote endpoint for that single id. An error from that remote call is not
     * caught here, so it reaches the subscriber.
     */
    fun isCallingProvisioned(loginUserId: Long, isLoggedInUser: Boolean, enterpriseId: Long): Single<ProvisioningStatus> {
        return if(isLoggedInUser) {
            getSelfCallingProvisioningDetail(loginUserId, enterpriseId).map { selfProvisioningRecord ->
                Timber.tag(TAG).d("fetching Calling Provisioning for loggedInUser $selfProvisioningRecord")
                // Check if the user is provisioned for calling
                val accountFeature = dataStore.accountFeatures
                val callRecord = selfProvisioningRecord.calling
                // Both the account flag and the user's record must be on. For example, voice
                // calling enabled on the account with calling.enabled false gives NotProvisioned.
                if (accountFeature?.isVoiceCallingEnabled == true && callRecord?.enabled == true) {
                    ProvisioningStatus.Provisioned
                } else {
                    ProvisioningStatus.NotProvisioned
                }
            }
        }else{
            userApiManager.getRemoteProvisioningDetail("calling", enterpriseId, arrayOf(loginUserId)).map { remoteProvisioningRecord ->
                Timber.tag(TAG).d("fetching Calling Provisioning for remote user $remoteProvisioningRecord")
                // A response with no calling section returns NotProvisioned straight from the map
                // lambda.
                val callingProvisioningRecord = remoteProvisioningRecord.calling ?: return@map ProvisioningStatus.NotProvisioned

                // Check if the user is provisioned for calling
                val remoteUserRecord = callingProvisioningRecord.users.firstOrNull { it.userId == loginUserId }

                // A user id missing from the returned list gives a null record, so the result is
                // NotProvisioned.
                if (remoteUserRecord?.enabled == true && dataStore.accountFeatures?.isVoiceCallingEnabled == true) {
                    ProvisioningStatus.Provisioned
                } else {
                    ProvisioningStatus.NotProvisioned
                }
            }
        }
    }

    /**
     * Mirrors isCallingProvisioned, using the messaging section and the messaging account flag.
     */
    fun isMessagingProvisioned(loginUserId: Long, isLoggedInUser: Boolean, enterpriseId: Long): Single<ProvisioningStatus> {
        return if (isLoggedInUser) {
            getSelfMessagingProvisioningDetail(loginUserId, enterpriseId).map { selfProvisioningRecord ->
                Timber.tag(TAG).d("fetching Messaging Provisioning for loggedInUser $selfProvisioningRecord")
                // Check if the user is provisioned for messaging
                val accountFeature = dataStore.accountFeatures
                val callRecord = selfProvisioningRecord.messaging
                if (accountFeature?.isMessagingEnabled == true && callRecord?.enabled == true) {
                    ProvisioningStatus.Provisioned
                } else {
                    ProvisioningStatus.NotProvisioned
                }
            }
        }else{
            userApiManager.getRemoteProvisioningDetail("messaging", enterpriseId, arrayOf(loginUserId)).map { remoteProvisioningRecord ->
                Timber.tag(TAG).d("fetching Messaging Provisioning for remote user $remoteProvisioningRecord")
                // A response with no messaging section returns NotProvisioned.
                val messagingProvisioningRecord = remoteProvisioningRecord.messaging ?: return@map ProvisioningStatus.NotProvisioned

                // Check if the user is provisioned for messaging
                val remoteUserRecord = messagingProvisioningRecord.users.firstOrNull { it.userId == loginUserId }

                // As with calling, both the user's entry and the account-level messaging flag must
                // be true.
                if (remoteUserRecord?.enabled == true && dataStore.accountFeatures?.isMessagingEnabled == true) {
                    ProvisioningStatus.Provisioned
                } else {
                    ProvisioningStatus.NotProvisioned
                }
            }
        }
    }

    /**
     * Resolves in up to two network steps: the enterprise record gates the per-user record. Every
     * error path yields a record with enabled false, so the returned Single always emits a value.
     */
    private fun getSelfCallingProvisioningDetail(loginUserId: Long, enterpriseId: Long): Single<SelfProvisioningDetail> {
        return if (dataStore.accountFeatures?.isVoiceCallingEnabled == true) {
            // An enterprise lookup error becomes a record whose calling data is disabled with
            // Failed status. The flatMap below then takes the not-provisioned branch instead of
            // failing.
            userApiManager.getEnterpriseProvisioningDetail("calling", enterpriseId).onErrorReturn {
                EnterpriseProvisioningDetail(
                    enterpriseId,
                    SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, ""),
                    null
                )
            }.flatMap { enterpriseProvisioningDetail ->
                val callingData = enterpriseProvisioningDetail.calling
                // The per-user endpoint is queried only when the enterprise has calling enabled.
                if (callingData?.enabled == true) {
                    Timber.tag(TAG).i("Calling is provisioned for enterprise")
                    userApiManager.getSelfProvisioningDetail("calling", loginUserId)
                } else {
                    Timber.tag(TAG).i("Calling is not provisioned for enterprise")
                    Single.just(SelfProvisioningDetail(loginUserId, SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, "")))
                }
            }.onErrorReturn {
                // This catches errors from the per-user request that flatMap started, so a failure
                // there also ends as a disabled record.
                SelfProvisioningDetail(loginUserId, SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, ""))
            }
        } else {
            // When the account disables voice calling, no request is made at all.
            Single.just(SelfProvisioningDetail(loginUserId, SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, "")))
        }
    }

    /**
     * Same chain as the calling variant. The messaging data sits in the third constructor slot,
     * and the calling slot stays null.
     */
    private fun getSelfMessagingProvisioningDetail(loginUserId: Long, enterpriseId: Long): Single<SelfProvisioningDetail> {
        return if (dataStore.accountFeatures?.isMessagingEnabled == true) {
            userApiManager.getEnterpriseProvisioningDetail("messaging", enterpriseId).onErrorReturn {
                EnterpriseProvisioningDetail(
                    enterpriseId,
                    null,
                    SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, ""),
                )
            }.flatMap { enterpriseProvisioningDetail ->
                val callingData = enterpriseProvisioningDetail.messaging
                if (callingData?.enabled == true) {
                    Timber.tag(TAG).i("Messaging is provisioned for enterprise")
                    userApiManager.getSelfProvisioningDetail("messaging", loginUserId)
                } else {
                    Timber.tag(TAG).i("Messaging is not provisioned for enterprise")
                    // The named messaging argument fills the messaging slot, so callers that read
                    // the messaging field see the disabled record.
                    Single.just(SelfProvisioningDetail(loginUserId, messaging = SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, "")))
                }
            }.onErrorReturn {
                SelfProvisioningDetail(loginUserId, messaging = SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, ""))
            }
        } else {
            Single.just(SelfProvisioningDetail(loginUserId, messaging = SelfProvisioningData(ApiProvisioningStatus.Failed.status, false, "")))
        }
    }

    /**
     * Only a string equal to Provisioned.name maps to Provisioned. Null and every other string map
     * to NotProvisioned. onCreateFeatureProvisioningStatus writes the same name property, so a
     * stored snapshot reads back to the same values.
     */
    fun String?.parseProvisionStatus(): ProvisioningStatus = if (this == ProvisioningStatus.Provisioned.name) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned

    /**
     * Builds both self lookups and zips them into one ProvisioningResult. Neither inner Single
     * errors, so the zip emits once both have emitted.
     */
    private val checkUserProvisioning: (Long, Long) -> Single<ProvisioningResult> = { loginUserId, enterpriseId ->
        val selfCallingProvisioningDetailSingle = getSelfCallingProvisioningDetail(loginUserId, enterpriseId)
        val selfMessagingProvisioningDetailSingle = getSelfMessagingProvisioningDetail(loginUserId, enterpriseId)

        Single.zip(
            selfCallingProvisioningDetailSingle,
            selfMessagingProvisioningDetailSingle,
            { callingDetail, messagingDetail -> ProvisioningResult(callingDetail, messagingDetail) }
        )
    }

    /**
     * Holds the latest snapshot for observers. It stays null until
     * onCheckAndUpdateProvisioningDetail runs and is separate from the copy persisted in
     * DataStore.
     */
    private val featureProvisioningStatusState = ObservableVariableWithOptional<FeatureProvisioningStatus?>(null)
    private val featureProvisionedStatus: ObservableValueWithOptional<FeatureProvisioningStatus?> = featureProvisioningStatusState.readonly()

    /**
     * Exposes the lambda so callers can run the combined check with (loginUserId, enterpriseId)
     * and pass the result to onCheckAndUpdateProvisioningDetail.
     */
    fun getCheckUserProvisioning(): (Long, Long) -> Single<ProvisioningResult> {
        return checkUserProvisioning
    }

    /**
     * True only for the Provisioned to NotProvisioned direction. For example, cached Provisioned
     * with fresh null gives true, while cached null with fresh Provisioned gives false.
     */
    fun isProvisionTransition(cachedProvisioningStatus: String?, freshProvisioningStatus: String?): Boolean {
        return cachedProvisioningStatus.parseProvisionStatus() is ProvisioningStatus.Provisioned && freshProvisioningStatus.parseProvisionStatus() is ProvisioningStatus.NotProvisioned
    }

    /**
     * A null argument returns an empty list. Because the baseline is the persisted snapshot, this
     * must run before onChangeOfProvisioningStatus stores the new one; otherwise both sides match
     * and nothing is listed.
     */
    fun onUpdateModuleUnprovisionedList(newProvisioningStatus: FeatureProvisioningStatus?): List<UcaasModule> {
        val moduleList = mutableListOf<UcaasModule>()

        // Collect the modules that went from provisioned to not provisioned compared to the stored status
        newProvisioningStatus?.let {
            // The stored snapshot is read again for each feature. With no stored snapshot, every
            // cached value is null, so no transition is detected and the list stays empty.
            val isContactProvisionedStatusChange = isProvisionTransition(getFeatureProvisioningStatusPreference()?.contactProvisioningStatus, newProvisioningStatus.contactProvisioningStatus)
            val isMessagingProvisionedStatusChange = isProvisionTransition(getFeatureProvisioningStatusPreference()?.messagingProvisionedStatus, newProvisioningStatus.messagingProvisionedStatus)
            val isCallingProvisionedStatusChange = isProvisionTransition(getFeatureProvisioningStatusPreference()?.callingProvisionedStatus, newProvisioningStatus.callingProvisionedStatus)
            val isFileTransferProvisionedStatusChange = isProvisionTransition(getFeatureProvisioningStatusPreference()?.fileTransferProvisionedStatus, newProvisioningStatus.fileTransferProvisionedStatus)
            val isGiphyProvisionedStatusChange = isProvisionTransition(getFeatureProvisioningStatusPreference()?.giphyProvisionedStatus, newProvisioningStatus.giphyProvisionedStatus)
            val isPresenceProvisionedStatusChange = isProvisionTransition(getFeatureProvisioningStatusPreference()?.presenceProvisionedStatus, newProvisioningStatus.presenceProvisionedStatus)

            if (isContactProvisionedStatusChange) {
                moduleList.add(UcaasModule.ContactModule)
            }
            if (isMessagingProvisionedStatusChange) {
                moduleList.add(UcaasModule.MessagingModule)
            }
            if (isCallingProvisionedStatusChange) {
                moduleList.add(UcaasModule.CallingModule)
            }
            // File transfer and giphy are listed only when messaging did not drop in the same
            // update. For example, if messaging and giphy both drop, the list holds
            // MessagingModule alone.
            if (isFileTransferProvisionedStatusChange && !isMessagingProvisionedStatusChange) {
                moduleList.add(UcaasModule.FileTransferModule)
            }
            if (isGiphyProvisionedStatusChange && !isMessagingProvisionedStatusChange) {
                moduleList.add(UcaasModule.GiphyModule)
            }
            // A presence drop is listed only when contacts did not drop in the same update.
            // When contacts drops too, only ContactModule is listed for it.
            if (isPresenceProvisionedStatusChange && !isContactProvisionedStatusChange) {
                moduleList.add(UcaasModule.PresenceModule)
            }

        }
        // Entries appear in a fixed order: contacts, messaging, calling, file transfer, giphy,
        // presence.
        return moduleList
    }

    /**
     * Only persists the snapshot. The observable statuses and featureProvisioningStatusState are
     * left unchanged.
     */
    fun onChangeOfProvisioningStatus(featureProvisioningStatus: FeatureProvisioningStatus) {
        dataStore.featureProvisioningStatus = featureProvisioningStatus
    }

    fun getFeatureProvisionedStatus(): ObservableValueWithOptional<FeatureProvisioningStatus?> {
        return featureProvisionedStatus
    }

    fun getFeatureProvisioningStatusPreference(): FeatureProvisioningStatus? {
        return dataStore.featureProvisioningStatus
    }

    /**
     * Always true on a tablet. Otherwise it is true only when both calling and messaging are
     * NotProvisioned.
     */
    fun isMeetingOnlyFeature(): Boolean {
        return ((isCallingProvisioned.value is ProvisioningStatus.NotProvisioned) && (isMessagingProvisioned.value is ProvisioningStatus.NotProvisioned)) || context.isTablet()
    }

    /**
     * The dock is shown only when calling or messaging is provisioned on a non-tablet device.
     */
    fun getShowDockUI(): Boolean {
        return !isMeetingOnlyFeature() && !context.isTablet()
    }

    /**
     * The statuses must be updated first, because the snapshot is built from their current values.
     * The snapshot is published but not persisted here.
     */
    fun onCheckAndUpdateProvisioningDetail(selfProvisioningDetails: ProvisioningResult) {
        onProvisioningDetailReceive(selfProvisioningDetails)
        featureProvisioningStatusState.value = onCreateFeatureProvisioningStatus()
    }

    fun onProvisioningDetailReceive(selfProvisioningDetails: ProvisioningResult) {
        val callingRecord = selfProvisioningDetails.callingProvisioning.calling
        // Four conditions must all hold: a calling record exists, the account enables voice
        // calling, the record is enabled, and the device is not a tablet. For example, a tablet
        // always gets NotProvisioned.
        callingStatus.value = if (callingRecord != null && dataStore.accountFeatures?.isVoiceCallingEnabled == true && callingRecord.enabled && !context.isTablet()) {
            ProvisioningStatus.Provisioned
        } else {
            ProvisioningStatus.NotProvisioned
        }

        val messagingRecord = selfProvisioningDetails.messagingProvisioning.messaging
        messagingStatus.value = if (messagingRecord != null && dataStore.accountFeatures?.isMessagingEnabled == true && messagingRecord.enabled && !context.isTablet()) {
            ProvisioningStatus.Provisioned
        } else {
            ProvisioningStatus.NotProvisioned
        }

        // The calling sub-features read the calling status set just above, so they can be
        // provisioned only when calling itself is.
        if (callingStatus.value is ProvisioningStatus.Provisioned) {
            phoneCallingStatus.value = if (dataStore.accountFeatures?.isPhoneCallingEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
            extensionCallingStatus.value = if (dataStore.accountFeatures?.isExtensionCallingEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
            videoCallingStatus.value = if (dataStore.accountFeatures?.isVideoCallingEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
            voiceRecordingStatus.value = if (dataStore.accountFeatures?.isVoiceRecordingEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
            voiceMailTranscriptionStatus.value = if (dataStore.accountFeatures?.isVoiceMailTranscriptionEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
        } else {
            phoneCallingStatus.value = ProvisioningStatus.NotProvisioned
            extensionCallingStatus.value = ProvisioningStatus.NotProvisioned
            videoCallingStatus.value = ProvisioningStatus.NotProvisioned
            voiceRecordingStatus.value = ProvisioningStatus.NotProvisioned
            voiceMailTranscriptionStatus.value = ProvisioningStatus.NotProvisioned
        }

        // The messaging sub-features depend on the messaging status in the same way, each also
        // gated by its own account flag.
        if (messagingStatus.value is ProvisioningStatus.Provisioned) {
            teamMessagingStatus.value = if (dataStore.accountFeatures?.isTeamMessagingEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
            fileTransferStatus.value = if (dataStore.accountFeatures?.isMessagingFileSharingEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
            smsMmsStatus.value = if (dataStore.accountFeatures?.isSMSMMSEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
            giphyStatus.value = if (dataStore.accountFeatures?.isMessagingGiphyEnabled == true) ProvisioningStatus.Provisioned else ProvisioningStatus.NotProvisioned
        } else {
            teamMessagingStatus.value = ProvisioningStatus.NotProvisioned
            fileTransferStatus.value = ProvisioningStatus.NotProvisioned
            giphyStatus.value = ProvisioningStatus.NotProvisioned
            smsMmsStatus.value = ProvisioningStatus.NotProvisioned
        }

        // Contacts follow from either channel. Calling provisioned with messaging off still gives
        // Provisioned.
        contactsStatus.value = if (messagingStatus.value is ProvisioningStatus.Provisioned || callingStatus.value is ProvisioningStatus.Provisioned) {
            ProvisioningStatus.Provisioned
        } else {
            ProvisioningStatus.NotProvisioned
        }

        // Presence requires the contacts status, which is why it is computed after contacts.
        presenceStatus.value = if (dataStore.accountFeatures?.isPresenceEnabled == true && contactsStatus.value is ProvisioningStatus.Provisioned) {
            ProvisioningStatus.Provisioned
        } else {
            ProvisioningStatus.NotProvisioned
        }

        // Set last, so any observer reacting to it sees every status already updated.
        provisioningSyncedState.value = true
    }

    /**
     * Only six statuses go into the snapshot. The other eight cannot be restored from DataStore
     * and start as NotProvisioned on the next construction.
     */
    fun onCreateFeatureProvisioningStatus(): FeatureProvisioningStatus {
        val contactsProvisioned = contactsStatus.value.name
        val messagingProvisioned = messagingStatus.value.name
        val callingProvisioned = callingStatus.value.name
        val fileTransferProvisioned = fileTransferStatus.value.name
        val giphyProvisioned = giphyStatus.value.name
        val presenceProvisioned = presenceStatus.value.name
        return FeatureProvisioningStatus(
            contactProvisioningStatus = contactsProvisioned,
            callingProvisionedStatus = callingProvisioned,
            messagingProvisionedStatus = messagingProvisioned,
            fileTransferProvisionedStatus = fileTransferProvisioned,
            giphyProvisionedStatus = giphyProvisioned,
            presenceProvisionedStatus = presenceProvisioned
        )
    }

    // on Logout clear cache
    fun onLogout() {
        messagingStatus.value = ProvisioningStatus.NotProvisioned
        callingStatus.value = ProvisioningStatus.NotProvisioned
        contactsStatus.value = ProvisioningStatus.NotProvisioned
        provisioningSyncedState.value = false
        teamMessagingStatus.value = ProvisioningStatus.NotProvisioned
        fileTransferStatus.value = ProvisioningStatus.NotProvisioned
        giphyStatus.value = ProvisioningStatus.NotProvisioned
        smsMmsStatus.value = ProvisioningStatus.NotProvisioned
        phoneCallingStatus.value = ProvisioningStatus.NotProvisioned
        extensionCallingStatus.value = ProvisioningStatus.NotProvisioned
        videoCallingStatus.value = ProvisioningStatus.NotProvisioned
        voiceRecordingStatus.value = ProvisioningStatus.NotProvisioned
        voiceMailTranscriptionStatus.value = ProvisioningStatus.NotProvisioned
        presenceStatus.value = ProvisioningStatus.NotProvisioned
        // Clears both the published snapshot and the persisted one, so a new instance seeds every
        // status as NotProvisioned and the next comparison has no baseline.
        featureProvisioningStatusState.value = null
        dataStore.featureProvisioningStatus = null
    }

    companion object {
        /**
         * Log tag shared by every Timber call in this class.
         */
        private const val TAG = "UserProvisioningManager"
    }
}
