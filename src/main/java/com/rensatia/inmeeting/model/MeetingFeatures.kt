/*
 * Answers feature questions for one meeting from its aggregator response. Most checks ask whether
 * a key string is among the leader's enabled features through the shared isFeatureAvailable
 * lambda. Some also need a flag from the scheduled advanced meeting options or from live meeting
 * info, and a few are built from other checks. Advanced options may be null, and the `== true` and
 * `?: false` comparisons turn that into false. Every value is recomputed on each read.
 */
package com.rensatia.inmeeting.model

import com.rensatia.join.model.AggregatorResponse

class MeetingFeatures(
    private val aggregatorResponse: AggregatorResponse,
) {
    /**
     * Keys looked up in the leader's enabled features, except FEATURE_KEY_ENCRYPT, which is
     * compared with the meeting's encryptionType instead.
     */
    companion object {

        private const val MOBILE_ANDROID_CHAT_WIPE = "mobile_android_chat_wipe"
        private const val MOBILE_ANDROID_HARD_MUTE = "mobile_android_hard_mute"
        private const val FEATURE_PRIMETIME = "pt_meeting"
        private const val FEATURE_DISABLE_MIXPANEL = "disable_mixpanel"
        private const val FEATURE_ALLOW_TELE_VISIT_TILE = "android_telehealth_tile"
        private const val FEATURE_ALLOW_INTERPRETER = "android_allow_interpreters"
        private const val FEATURE_ALLOW_PROVIDER_IMAGE_CAPTURE =
            "android_telehealth_provider_capture"
        private const val FEATURE_ALLOW_PATIENT_IMAGE_CAPTURE =
            "android_telehealth_upload_images"
        private const val FEATURE_TELEHEALTH_CUSTOM_WAITING_ROOM =
            "android_telehealth_custom_waiting_room"
        private const val ANDROID_TELEHEALTH_DOWNLOAD_ASSET =
            "android_telehealth_download_asset"
        private const val ANDROID_TELEHEALTH_WRITE_BACK_ASSET =
            "android_telehealth_writeback_asset"
        private const val FEATURE_MOBILE_ANDROID_AYS_TICKETING =
            "mobile_android_ays_ticketing"
        private const val FEATURE_CLIENT_CONTROLLED_LAYOUT_ORDERING =
            "android_client_layout_ordering"

        private const val FEATURE_DIAL_OUL =
            "pstn_dialout"

        private const val FEATURE_RESTRICT_UNAUTHORIZED_DEVICE =
            "restrict_unauthorized_device"

        private const val FEATURE_MOBILE_ANDROID_WHITEBOARD =
            "mobile_android_whiteboard"

        private const val FEATURE_BREAKOUT_ROOM_MODERATOR_JOIN_REQUEST =
            "breakout_rooms_moderator_join_request"

        private const val ANDROID_MEDIA_ANALYTICS =
            "android_media_analytics"

        private const val FEATURE_LAYOUT_SCROLLING =
            "android_video_scrolling"

        private const val FEATURE_MOBILE_ANDROID_RAISE_HAND = "mobile_android_raise_hand"

        private const val FEATURE_PRIVATE_CHAT = "private_chat"

        private const val FEATURE_SCREENSHOT_SECURE = "screenshot_secure"
        /**
         * This key switches sharing off when present, so isContentShareEnabled negates its check.
         */
        private const val FEATURE_SCREEN_SHARE = "disable_content_sharing"

        private const val FEATURE_MOBILE_ANDROID_CC = "mobile_android_cc"

        private const val FEATURE_ADMIN_TELEHEALTH_SETTINGS = "admin_telehealth_settings"

        private const val FEATURE_MOBILE_ANDROID_LOGUPLOAD_SHORTCUT = "mobile_android_logupload_shortcut"

        private const val FEATURE_EXP_QUALITY_BARS = "experimental_quality_bars"

        private const val FEATURE_KEY_ENCRYPT = "ENCRYPTED_ONLY"

        private const val FEATURE_CLIENT_DRIVEN_LAYOUT = "android_client_driven_layouts"

        private const val FEATURE_MOBILE_ANDROID_POLLS_MEETING = "mobile_android_polls_meetings"

        private const val FEATURE_MOBILE_ANDROID_DISPLAY_PROFILE_PIC = "mobile_android_display_profile_pic"

        private const val FEATURE_FIVE_BY_FIVE = "android_5by5"

        private const val FEATURE_SEQUIN = "android_sequin"

        private const val FEATURE_FREE_TRIAL_PROMO = "free_trial_promo"
    }

    /**
     * Shared by nearly every check below; only the exact key string is tested, with no other
     * meeting state involved.
     */
    private val isFeatureAvailable: (String) -> Boolean = {
        aggregatorResponse.meetingInfo.leaderInfo.enabledFeatures.contains(it)
    }

    val isInterpreterAllowed: Boolean get() {
        return isFeatureAvailable(FEATURE_ALLOW_INTERPRETER)
    }

    val isDialOutEnabled: Boolean get() {
        return isFeatureAvailable(FEATURE_DIAL_OUL)
    }

    /**
     * Inverted: the meeting has content sharing unless the leader has the disabling key. An empty
     * feature list therefore means sharing is enabled.
     */
    fun isContentShareEnabled(): Boolean {
        return !isFeatureAvailable(FEATURE_SCREEN_SHARE)
    }

    /**
     * With no advanced options the safe call yields null, and the elvis turns that into false.
     */
    val hasLiveInterpretation: Boolean
        get() {
            return aggregatorResponse
                .meetingInfo
                .scheduledMeetingInfo
                .advancedMeetingOptions
                ?.hasLiveInterpretation ?: false
        }


    val isPrivateChatEnabled: Boolean get() {
        // Needs both chat turned on for the live meeting and the private chat key. Chat off gives
        // false even when the key is present.
        return aggregatorResponse.meetingInfo.liveMeetingInfo.chatEnabled && isFeatureAvailable(FEATURE_PRIVATE_CHAT)
    }

    fun isUnauthorizedDeviceRestricted(): Boolean {
        return isFeatureAvailable(FEATURE_RESTRICT_UNAUTHORIZED_DEVICE)
    }

    fun isPrimeTimeMeeting(): Boolean {
        return isFeatureAvailable(FEATURE_PRIMETIME)
    }

    val isClosedCaptionCapable: Boolean get() {
        val advanceMeetingOption =
            aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions
        // A null options object makes the left side null, and null == true is false, so captions
        // also need scheduled options.
        return advanceMeetingOption?.allowClosedCaptioning == true
                && isFeatureAvailable(FEATURE_MOBILE_ANDROID_CC)
    }

    fun isRaiseHandCapable(): Boolean {
        return isFeatureAvailable(FEATURE_MOBILE_ANDROID_RAISE_HAND)
    }

    fun isMixpanelDisabled(): Boolean {
        return isFeatureAvailable(FEATURE_DISABLE_MIXPANEL)
    }

    val isTeleVisitTileEnabled: Boolean get() {
        // Needs both the meeting's teleVisitEnabled option and the tile key. The provider and
        // patient capture checks build on this result.
        return aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.teleVisitEnabled == true
                && isFeatureAvailable(FEATURE_ALLOW_TELE_VISIT_TILE)
    }

    val isClearChatOptionEnabled: Boolean get() {
        return isFeatureAvailable(MOBILE_ANDROID_CHAT_WIPE)
    }

    fun isHardMuteEnabled(): Boolean {
        return isFeatureAvailable(MOBILE_ANDROID_HARD_MUTE)
    }

    fun is5By5Enabled(): Boolean {
        return isFeatureAvailable(FEATURE_FIVE_BY_FIVE)
    }

    fun isScreenShotSecureEnabled(): Boolean {
        return isFeatureAvailable(FEATURE_SCREENSHOT_SECURE)
    }

    val isTeleHealthDamAllowed: Boolean get() {
        return isFeatureAvailable(FEATURE_ADMIN_TELEHEALTH_SETTINGS)
    }

    val isLogUploadShortcutEnabled: Boolean get() {
        return isFeatureAvailable(FEATURE_MOBILE_ANDROID_LOGUPLOAD_SHORTCUT)
    }

    val isNetworkQualityBarsEnabled: Boolean get() {
        return isFeatureAvailable(FEATURE_EXP_QUALITY_BARS)
    }

    /**
     * Exact, case-sensitive match of encryptionType against FEATURE_KEY_ENCRYPT. Null options or
     * any other type gives false.
     */
    val isEncrypted: Boolean get() { return aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.encryptionType == FEATURE_KEY_ENCRYPT }

    fun isCDLEnabled(): Boolean {
        return isFeatureAvailable(FEATURE_CLIENT_DRIVEN_LAYOUT)
    }

    val isPollingEnabled: Boolean get() {
        return isFeatureAvailable(FEATURE_MOBILE_ANDROID_POLLS_MEETING)
    }

    fun isProfilePicFeatureEnabled() : Boolean {
        return isFeatureAvailable(FEATURE_MOBILE_ANDROID_DISPLAY_PROFILE_PIC)
    }

    val isProviderCaptureEnabled: Boolean get() {
        // Example: teleVisitEnabled true, capture key present, tile key absent.
        // isTeleVisitTileEnabled is then false, so this is false as well.
        return isTeleVisitTileEnabled && isFeatureAvailable(FEATURE_ALLOW_PROVIDER_IMAGE_CAPTURE)
    }

    val isPatientCaptureEnabled: Boolean get() {
        return isTeleVisitTileEnabled && isFeatureAvailable(FEATURE_ALLOW_PATIENT_IMAGE_CAPTURE)
    }

    val isMediaGalleryAvailable: Boolean get() {
         // True when either capture direction is on. Both capture checks already require the tele
         // visit tile.
         return isProviderCaptureEnabled || isPatientCaptureEnabled
    }

    fun isSequinEnabled() : Boolean {
        return isFeatureAvailable(FEATURE_SEQUIN)
    }

    val isTeleHealthCustomWaitingRoomEnabled: Boolean get() {
        // Unlike the capture checks, these three need only their own key plus the teleVisitEnabled
        // option. They do not need the tile key.
        return (isFeatureAvailable(FEATURE_TELEHEALTH_CUSTOM_WAITING_ROOM)
                && aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.teleVisitEnabled == true)
    }

    val isDownloadTeleVisitTileEnabled: Boolean get() {
        return (isFeatureAvailable(ANDROID_TELEHEALTH_DOWNLOAD_ASSET)
                && aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.teleVisitEnabled == true
                )
    }

    val isEHRWriteBackEnabled: Boolean get() {
        return (isFeatureAvailable(ANDROID_TELEHEALTH_WRITE_BACK_ASSET)
                && aggregatorResponse.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.teleVisitEnabled == true
                )
    }

    fun isAYSTicketingEnabled(): Boolean {
        return isFeatureAvailable(FEATURE_MOBILE_ANDROID_AYS_TICKETING)
    }

    fun isMediaAnalyticsEnabled(): Boolean {
        return isFeatureAvailable(ANDROID_MEDIA_ANALYTICS)
    }

    val isBreakoutRoomsModeratorJoinRequestEnabled: Boolean get() {
        return isFeatureAvailable(FEATURE_BREAKOUT_ROOM_MODERATOR_JOIN_REQUEST)
    }

    fun isCCLOEnabled(): Boolean {
        return isFeatureAvailable(FEATURE_CLIENT_CONTROLLED_LAYOUT_ORDERING)
    }

    fun isLayoutScrollingEnabled(): Boolean {
        return isFeatureAvailable(FEATURE_LAYOUT_SCROLLING)
    }

    val isWhiteBoardEnabled: Boolean get() {
        return isFeatureAvailable(FEATURE_MOBILE_ANDROID_WHITEBOARD)
    }

    val isFreeTrialPromoEnabled: Boolean get() {
        return isFeatureAvailable(FEATURE_FREE_TRIAL_PROMO)
    }
}
