/*
 * Mirrors the signed-in user's profile, availability and social status into Compose states that
 * the profile screen reads. Each state starts from the current value of its source. Rx
 * subscriptions made in init then keep it current, and onCleared disposes them. The feature flags
 * are getters, read at each access from provisioning and meeting state. When no PresenceManager is
 * registered, availability stays Offline and the social status stays empty.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.rensatia.presence.AvailabilityStatus
import com.rensatia.presence.PresenceManager
import com.rensatia.presence.model.SocialStatusMessage
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.ucaas.calling_core.CallingExtensionManager
import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * State of the signed-in user's profile page: own details, presence, social status and which
 * feature sections are shown.
 */
class UcaasProfileViewModel : ViewModel(), KoinComponent {

    /**
     * These are injected lazily, and each one is resolved on first access.
     */
    private val dataStore: DataStore by inject()
    private val userManager: UserManager by inject()
    private val userProvisioningManager: UserProvisioningManager by inject()
    private val ralnoRenClient: RalnoRenClient by inject()
    private val callingExtensionManager: CallingExtensionManager by inject()
    /**
     * Null when the container has no PresenceManager. Every use below goes through a safe call.
     */
    private val presenceManager: PresenceManager? = getKoin().getOrNull()
    private val disposables = CompositeDisposable()

    /**
     * Calling toUserDetails here works because userManager's delegate is declared above and
     * resolves on this first use.
     */
    private val profileDetailState = mutableStateOf(toUserDetails(dataStore.userProfile.value))
    private val availabilityStatusState =
        mutableStateOf(presenceManager?.availabilityStatus?.value ?: AvailabilityStatus.Offline)
    private val socialStatusState =
        mutableStateOf(presenceManager?.socialStatus?.value ?: SocialStatusMessage())

    /**
     * Screens get read-only views; only this class writes the states.
     */
    val profileDetail: State<UserDetails> = profileDetailState
    val availabilityStatus: State<AvailabilityStatus> = availabilityStatusState
    val socialStatus: State<SocialStatusMessage> = socialStatusState

    val isVoiceCallingEnabled: Boolean
        get() = userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned
    val isMessagingEnabled: Boolean
        get() = userProvisioningManager.isMessagingProvisioned.value is ProvisioningStatus.Provisioned
    val isPresenceEnabled: Boolean
        get() = userProvisioningManager.isPresenceProvisioned.value is ProvisioningStatus.Provisioned
    val isMeetingInProgress: Boolean
        get() = ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InMeeting
    val ucaasEnabled: Boolean
        get() = !userProvisioningManager.isMeetingOnlyFeature()

    init {
        // Each new profile, null included, is turned into a fresh UserDetails.
        disposables.add(dataStore.userProfile.subscribe { profile: UserProfile? ->
            profileDetailState.value = toUserDetails(profile)
        })
        presenceManager?.let { manager ->
            disposables.add(manager.availabilityStatus.subscribe { status: AvailabilityStatus ->
                availabilityStatusState.value = status
            })
            // A null status becomes an empty SocialStatusMessage, so the screen never sees null.
            disposables.add(manager.socialStatus.subscribe { status: SocialStatusMessage? ->
                socialStatusState.value = status ?: SocialStatusMessage()
            })
        }
    }

    /** The user's first calling number followed by their extensions, or null when neither is known. */
    fun getPhoneNumberWithExtension(): String? {
        // Numbers and extensions come from calling, which only a calling user has.
        if (!isVoiceCallingEnabled) return null
        // Only the first number is used, and an empty extension list counts as none. For number
        // "100" and extensions ["21", "22"] the result is "100  Ext. 21,22". With extensions only
        // it is "Ext. 21,22", and with neither the empty string becomes null.
        val phoneNumber = callingExtensionManager.phoneNumber.value?.firstOrNull()
        val extension = callingExtensionManager.selfExtension.value?.takeIf { it.isNotEmpty() }?.joinToString(",")
        return listOfNotNull(phoneNumber, extension?.let { "Ext. $it" }).joinToString("  ").ifEmpty { null }
    }

    /**
     * When profile is null, all profile fields are null. The picture URL and meeting room are
     * still read from userManager, anew on each call.
     */
    private fun toUserDetails(profile: UserProfile?): UserDetails {
        val meetingRoom = userManager.userInfo?.personalMeetingRoom
        return UserDetails(
            email = profile?.emailId,
            firstName = profile?.firstName,
            lastName = profile?.lastName,
            phone = profile?.phone,
            timezone = profile?.timezone,
            company = profile?.company,
            title = profile?.title,
            profilePictureUrl = userManager.profilePictureURL.value,
            languageCode = profile?.language,
            meetingId = meetingRoom?.numericId,
            passcode = meetingRoom?.moderatorPasscode,
        )
    }

    override fun onCleared() {
        // Stops the subscriptions made in init, so they no longer write to the states.
        disposables.dispose()
        super.onCleared()
    }
}
