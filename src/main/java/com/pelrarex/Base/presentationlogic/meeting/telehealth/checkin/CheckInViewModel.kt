/*
 * Supplies the check-in screen's telehealth data by reading the client afresh on every access, so
 * nothing is cached here. Most getters first test whether the current meeting state is
 * InWaitingRoom. If it is, they read the waiting room session. Otherwise they read the meeting
 * session and meeting attributes. Missing values generally collapse to empty strings, false or 0,
 * so callers rarely see null except where the type is nullable. The health concerns title is
 * localized from the device's default language, and the patient image list is republished as
 * copies through the health concerns manager.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin

import com.rensatia.RalnoRenClient
import com.rensatia.join.model.CustomMeetingProperties
import com.rensatia.join.model.LanguageTextResponse
import com.rensatia.join.model.ResourcesResponse
import com.rensatia.join.model.TeleHealthWaitingRoomResponse
import com.rensatia.meeting.MeetingState
import com.rensatia.waitingroom.participant.model.CustomMeetingProperties as WRPCustomMeetingProperties
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale

class CheckInViewModel(val ralnoRenClient: RalnoRenClient, compositeDisposable: CompositeDisposable) : BaseViewModel(compositeDisposable) {
    /**
     * Null when the chosen source (waiting room session or meeting features) is absent; no false
     * default is applied.
     */
    val isPatientCaptureEnabled: Boolean? get() = if (isInWaitingRoom)
        ralnoRenClient.waitingRoomManager.waitingRoomSession?.isPatientCaptureEnabled
    else
        ralnoRenClient.meetingFeatures?.isPatientCaptureEnabled
    val resources: ResourcesResponse? get() = getTeleHealthResponse()?.resources
    val hideDateTime: Boolean get() = getTeleHealthResponse()?.hideDateTime ?: false
    val backgroundColor: String get() = getTeleHealthResponse()?.backgroundColor ?: ""
    val onlyParticipantMessage: String? get() = ralnoRenClient.meetingAttributes?.onlyParticipantMessage
    val meetingTitle: String? get() = ralnoRenClient.waitingRoomManager.waitingRoomSession?.meetingTitle
    val profilePictureURL: String? get() = ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.leaderInfo?.profilePictureURL
    /**
     * Yields 0 when the start time is missing on the selected side, so callers must treat 0 as
     * unknown.
     */
    val meetingStartTime: Long
        get() = if(isInWaitingRoom) ralnoRenClient.waitingRoomManager.waitingRoomSession?.startTime ?: 0
        else ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.scheduledMeetingInfo?.start ?: 0

    /**
     * Only the current value of the state is checked; a null value fails the is test and sends
     * every branch to the meeting side.
     */
    val isInWaitingRoom: Boolean get() = ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InWaitingRoom

    // Unsupported language codes fall back to English
    fun getLocalizedText(number: LanguageTextResponse, json_code: String): String? {
        // A supported code whose own field is null still returns null; it does not fall back to
        // English.
        return when (json_code) {
            "en" -> number.en
            "es" -> number.es
            "fr" -> number.fr
            "ja" -> number.ja
            "de" -> number.de
            else -> number.en
        }
    }

    /**
     * Every telehealth-derived getter (resources, hideDateTime, backgroundColor) goes through this
     * choice of source.
     */
    fun getTeleHealthResponse(): TeleHealthWaitingRoomResponse? =if (isInWaitingRoom) {
        ralnoRenClient.waitingRoomManager.waitingRoomSession?.getTeleHealthAttribute()
    } else {
        ralnoRenClient.meetingAttributes?.teleHealthAttribute
    }

    fun getWaitingRoomCustomProperties(): WRPCustomMeetingProperties? {
        return ralnoRenClient.waitingRoomManager.waitingRoomSession?.customMeetingProperties
    }

    fun getMeetingCustomProperties(): CustomMeetingProperties? {
        return ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.scheduledMeetingInfo?.customMeetingProperties
    }

    val healthConcernsTitle: String
        get() {
            // Repeats the same state check as isInWaitingRoom inline; both must stay in step.
            return (if (ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InWaitingRoom) {
                ralnoRenClient.waitingRoomManager.waitingRoomSession?.getTeleHealthAttribute()?.healthConcernsTitle
            } else {
                ralnoRenClient.meetingAttributes?.teleHealthAttribute?.healthConcernsTitle
            })?.let {
                // With a default language of "fr" the French text is returned; an empty string
                // results when the title or that text is missing.
                getLocalizedText(it, Locale.getDefault().language ?: "")
            } ?: ""
        }

    val waitingForModeratorMsg: String?
        get() = ralnoRenClient.meetingAttributes?.waitingForModeratorMessage

    /**
     * Each element is replaced by its copy() result and the list is set again. A null current list
     * publishes an empty list.
     */
    fun setPatientImages() {
        val newList = ralnoRenClient.healthConcernsManager.patientImages.value?.toMutableList()
        newList?.replaceAll { it.copy() }

        ralnoRenClient.healthConcernsManager.setPatientImages(newList?.toList()?: listOf())
    }

    /**
     * Read only from the meeting session, even while in the waiting room, and false when any link
     * is missing.
     */
    val isModeratorLess: Boolean
        get() = ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.scheduledMeetingInfo?.advancedMeetingOptions?.moderatorLess
                ?: false

    val providerName: String
        get() {
            return if (isInWaitingRoom) {
                getWaitingRoomCustomProperties()?.providerName ?: ""
            } else {
                // A null isPersonalMeeting counts as not personal, so the custom provider name is
                // used as is.
                if (ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.isPersonalMeeting != true) {
                    getMeetingCustomProperties()?.providerName ?: ""
                } else {
                    // Personal meetings without a provider name show the leader's name
                    if (getMeetingCustomProperties()?.providerName.isNullOrBlank()) {
                        (ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.leaderInfo
                            ?.let {
                                "${it.firstName ?: ""}${if (it.firstName
                                        .isNullOrBlank()
                                ) "" else " "}${it.lastName ?: ""}"
                            } ?: "")
                    }
                    else { getMeetingCustomProperties()?.providerName } ?: ""
                }
            }
        }
    val providerTitle: String
        get() {
            // Empty string when the custom properties or their title are absent on the selected
            // side.
            return (if (isInWaitingRoom) {
                getWaitingRoomCustomProperties()?.providerTitle
            } else {
                getMeetingCustomProperties()?.providerTitle
            } ?: "")
        }

    // The profile picture is used when it is enabled and set, or for a personal meeting
    // that has no provider image; otherwise the provider image is used
    val doctorImage: String
        get() {
            if (isInWaitingRoom) {
                // Example: personal meeting, useProfilePicture unset and blank providerImage makes
                // this true, so the profile URL is used even if it is empty.
                val instanceProp = (
                        getWaitingRoomCustomProperties()?.useProfilePicture == true
                                && !ralnoRenClient.waitingRoomManager.waitingRoomSession?.profilePictureURL.isNullOrBlank()
                                ) || (
                                ralnoRenClient.waitingRoomManager.waitingRoomSession?.isPersonalMeeting == true
                                        && getWaitingRoomCustomProperties()?.useProfilePicture != true
                                        && getWaitingRoomCustomProperties()?.providerImage.isNullOrBlank()
                                )
                return if(instanceProp)  {
                    ralnoRenClient.waitingRoomManager.waitingRoomSession?.profilePictureURL ?: ""
                } else {
                    getWaitingRoomCustomProperties()?.providerImage ?: ""
                }
            } else {
                // Same rule as the waiting room branch, but the profile URL comes from the meeting
                // leader info via profilePictureURL.
                val instanceProp =
                    (getMeetingCustomProperties()?.useProfilePicture == true
                            && !profilePictureURL.isNullOrBlank()
                            ) || (
                            ralnoRenClient.meetingSession?.aggregatorResponse
                                ?.meetingInfo?.isPersonalMeeting == true
                                    && getMeetingCustomProperties()?.useProfilePicture != true
                                    && getMeetingCustomProperties()?.providerImage.isNullOrBlank()
                            )
                return if(instanceProp) {
                    profilePictureURL ?: ""
                } else {
                    getMeetingCustomProperties()?.providerImage ?: ""
                }
            }
        }
}
