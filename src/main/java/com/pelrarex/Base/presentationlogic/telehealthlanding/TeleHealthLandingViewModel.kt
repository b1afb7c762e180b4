/*
 * Supplies the telehealth waiting-room screen with provider name, title, image, welcome text,
 * logo, background colour, start time and check-in and date flags. Each getter reads one of two
 * sources, chosen by isFromBundle: the fields that setBundle unpacks from an Android Bundle, or
 * the client's live meeting session and meeting attributes. Bundle-side getters return empty or
 * false defaults until setBundle has filled those fields. Media-group and virtual-icon visibility
 * are exposed as read-only observables backed by private variables, and onBackPress leaves the
 * meeting through the client's join manager.
 */
package com.pelrarex.Base.presentationlogic.telehealthlanding

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.rensatia.RalnoRenClient
import com.rensatia.join.model.LanguageTextResponse
import com.rensatia.join.model.TeleHealthWaitingRoomResponse
import com.rensatia.waitingroom.participant.model.CustomMeetingProperties
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.toLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TeleHealthLandingViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    /**
     * Set only by setBundle and null until then, so bundle-side provider getters return "" before
     * it runs.
     */
    private var customMeetingProperties: CustomMeetingProperties? = null
    private val mediaGroupVisibilityVariable = ObservableVariable(true)
    private var meetingStartTime: Long? = null
    private var personalMeeting: Boolean = false
    private var profilePictureUrl: String? = null
    private val virtualIconVisibilityVariable = ObservableVariable(false, false)
    /**
     * Only read inside setVirtualIconVisibility, so changing it does not update the icon until
     * that method is called again.
     */
    var isSelfViewMaximized: Boolean = false
    var isFromBundle = false
    private var waitingRoomResponse: TeleHealthWaitingRoomResponse? = null
    var checkInState: CheckInState = CheckInState.CheckIn

    /**
     * Matches exact codes only, so any other value, such as "de-DE", falls through to English.
     */
    private fun localizeText(caption: LanguageTextResponse, txtLocale: String): String? {
        return when (txtLocale) {
            "de" -> caption.de
            "fr" -> caption.fr
            "es" -> caption.es
            "ja" -> caption.ja
            else -> caption.en
        }
    }

    /**
     * Uses damManager's white logo when damManager is non-null, otherwise the waiting-room
     * manager's; each read builds a new LiveData.
     */
    val damLogo: LiveData<String>
        get() = ralnoRenClient.damManager?.whiteLogo?.toLiveData()
            ?: ralnoRenClient.damWaitingRoomManager.whiteLogo.toLiveData()

    val mediaGroupVisibility: ObservableValue<Boolean> = mediaGroupVisibilityVariable.readonly()

    private fun getMeetingCustomProperties(): com.rensatia.join.model.CustomMeetingProperties? =
        ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.scheduledMeetingInfo?.customMeetingProperties

    fun getMeetingStartTime(): Long {
        return if (isFromBundle) {
            // Bundle.getLong yields 0 for a missing START_TIME key; null only when the nested
            // bundle itself was absent.
            meetingStartTime ?: 0L
        } else {
            ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.scheduledMeetingInfo?.start ?: 0L
        }
    }

    private fun getTeleHealthAttribute(): TeleHealthWaitingRoomResponse? =
        ralnoRenClient.meetingAttributes?.teleHealthAttribute

    val profilePictureURL: String
        get() {
            return if (isFromBundle) {
                profilePictureUrl ?: ""
            } else {
                ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.leaderInfo?.profilePictureURL
                    ?: ""
            }
        }

    // Personal meetings without a provider image fall back to the leader's profile picture.
    fun getDoctorImage(): String {
        // Order of checks: a non-blank profile picture wins when useProfilePicture is true;
        // otherwise a personal meeting with the flag unset or false and no provider image still
        // uses the picture, even if blank; otherwise providerImage or "". Example: flag true,
        // blank URL, personal meeting, providerImage "x" gives "x", because the second branch
        // needs the flag not true.
        return if (isFromBundle) {
            when {
                customMeetingProperties?.useProfilePicture == true && profilePictureURL.isNotBlank() -> profilePictureURL
                personalMeeting
                        && (customMeetingProperties?.useProfilePicture == null || customMeetingProperties?.useProfilePicture == false)
                        && customMeetingProperties?.providerImage.isNullOrBlank() ->
                    profilePictureURL
                else -> customMeetingProperties?.providerImage ?: ""
            }
        } else {
            // Mirrors the bundle branch, but the later conditions re-read the custom properties
            // from the session rather than this local value.
            val meetingCustomProperties = getMeetingCustomProperties()
            when {
                meetingCustomProperties?.useProfilePicture == true && profilePictureURL.isNotBlank() -> profilePictureURL
                ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.isPersonalMeeting == true
                        && (
                        getMeetingCustomProperties()?.useProfilePicture == null || getMeetingCustomProperties()?.useProfilePicture == false
                        )
                        && getMeetingCustomProperties()?.providerImage.isNullOrBlank() ->
                    profilePictureURL
                else -> getMeetingCustomProperties()?.providerImage ?: ""
            }
        }
    }

    fun getHideDateTime(): Boolean? {
        return if (isFromBundle) {
            waitingRoomResponse?.hideDateTime
        } else {
            getTeleHealthAttribute()?.hideDateTime
        }
    }

    fun getProviderName(): String {
        return if (isFromBundle) {
            customMeetingProperties?.providerName ?: ""
        } else {
             // For a personal meeting with no provider name, the leader's name is joined with a
             // space only when the first name is non-blank: "Ann" and "Lee" give "Ann Lee", and a
             // null first name gives "Lee".
             if (ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.isPersonalMeeting == true) {
                if (getMeetingCustomProperties()?.providerName.isNullOrBlank()) {
                    ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.leaderInfo?.let { leaderInfo ->
                        (leaderInfo.firstName ?: "") + (if (leaderInfo.firstName.isNullOrBlank()) "" else " ") + (leaderInfo.lastName ?: "")
                    } ?: ""
                } else {
                    getMeetingCustomProperties()?.providerName
                } ?: ""
            } else {
                getMeetingCustomProperties()?.providerName ?: ""
            }
        }
    }

    fun getProviderTitle(): String {
        return if (isFromBundle) {
            customMeetingProperties?.providerTitle ?: ""
        } else {
            getMeetingCustomProperties()?.providerTitle ?: ""
        }
    }

    fun getBackgroundColor(): String {
        return if (isFromBundle) {
            waitingRoomResponse?.backgroundColor
        } else {
            getTeleHealthAttribute()?.backgroundColor
        } ?: ""
    }

    fun isNetworkAvailable(): Boolean = ralnoRenClient.networkUtilities.isNetworkAvailable

    /**
     * An absent flag counts as false, so check-in is skipped only when the source sets it
     * explicitly.
     */
    fun getSkipCheckIn(): Boolean {
        return if (isFromBundle) {
            waitingRoomResponse?.skipCheckIn
        } else {
            getTeleHealthAttribute()?.skipCheckIn
        } ?: false
    }

    val virtualIconVisibility: ObservableValue<Boolean> = virtualIconVisibilityVariable.readonly()

    /**
     * A request to hide always hides; a request to show takes effect only while the self view is
     * not maximized.
     */
    fun setVirtualIconVisibility(isVisible: Boolean) {
        if (!isVisible) {
            virtualIconVisibilityVariable.value = false
        } else {
            virtualIconVisibilityVariable.value = isVisible && !this@TeleHealthLandingViewModel.isSelfViewMaximized
        }
    }

    fun setMediaGroupVisibility(isVisible: Boolean) {
        mediaGroupVisibilityVariable.value = isVisible
    }

    fun onBackPress() {
        ralnoRenClient.joinManager.leaveMeeting()
    }

    fun getLogo(): String {
        return if (isFromBundle) {
            waitingRoomResponse?.whiteLogo
        } else {
            getTeleHealthAttribute()?.whiteLogo
        } ?: ""
    }

    fun getWelcomeText(deviceLanguage: String): String {
        return if (isFromBundle) {
            // The enterprise text comes from the waiting-room response and is localized to the
            // device language; otherwise the meeting's own text is used as-is.
            if (customMeetingProperties?.useEnterpriseWelcomeText == true) {
                waitingRoomResponse?.welcomeText?.let { localizeText(it, deviceLanguage) }
            } else {
                customMeetingProperties?.welcomeText ?: ""
            }
        } else {
            val meetingCustomProperties = getMeetingCustomProperties()
            if (meetingCustomProperties?.useEnterpriseWelcomeText == true) getTeleHealthAttribute()?.welcomeText?.let { localizeText(it, deviceLanguage) } else getMeetingCustomProperties()?.welcomeText
        } ?: ""
    }

    fun setBundle(bundle: Bundle) {
        // If the nested bundle is missing, every field below becomes null or false, and the
        // bundle-side getters fall back to their defaults.
        val attributeBundle = bundle.getBundle(TELE_HEALTH_ATTRIBUTE_BUNDLE)
        customMeetingProperties = attributeBundle?.getParcelable("CUSTOM_MEETING_PROPERTIES")
        meetingStartTime = attributeBundle?.getLong("START_TIME")
        // getBoolean already defaults to false; the outer elvis covers an absent nested bundle.
        personalMeeting = attributeBundle?.getBoolean("IS_PERSONAL_MEETING", false) ?: false
        profilePictureUrl = attributeBundle?.getString("PROFILE_PIC")
        // The attribute arrives as a JSON string and is parsed with a fresh Moshi instance;
        // malformed JSON makes fromJson throw, and nothing here catches it.
        waitingRoomResponse = attributeBundle?.getString("TELE_HEALTH_ATTRIBUTE")?.let {
            Moshi.Builder().build().adapter(TeleHealthWaitingRoomResponse::class.java).fromJson(it)
        }
    }
}
