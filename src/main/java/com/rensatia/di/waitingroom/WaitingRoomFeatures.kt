/*
 * Decides which waiting-room features are on by looking up feature names in
 * leaderInfo.enabledFeatures, in some cases together with the meeting's teleVisitEnabled option.
 * Each isX method returns a predicate that the caller invokes with a WaitingRoomInfo, not a
 * Boolean. Three of them hand back the same instance on every call, while isPatientCaptureEnabled
 * and isTeleVisitTileEnabled build a new one each time. Patient capture is layered on the
 * tele-visit tile check, so three conditions must hold for it.
 */
package com.rensatia.di.waitingroom

import com.rensatia.waitingroom.participant.model.WaitingRoomInfo

class WaitingRoomFeatures {
    private val featureLookup = FeatureEnabledCheck.instance

    private val teleHealthCustomWaitingRoomCheck = TeleHealthCustomWaitingRoomCheck()

    private val teleHealthDamCheck = TeleHealthDamCheck()

    private val interpreterAllowedCheck = InterpreterAllowedCheck()

    fun isInterpreterAllowed(): (WaitingRoomInfo) -> Boolean = interpreterAllowedCheck

    fun isPatientCaptureEnabled(): (WaitingRoomInfo) -> Boolean = PatientCaptureCheck()

    fun isTeleHealthCustomWaitingRoomEnabled(): (WaitingRoomInfo) -> Boolean =
        teleHealthCustomWaitingRoomCheck

    fun isTeleHealthDamAllowed(): (WaitingRoomInfo) -> Boolean = teleHealthDamCheck

    fun isTeleVisitTileEnabled(): (WaitingRoomInfo) -> Boolean = TeleVisitTileCheck()

    internal class FeatureEnabledCheck {
        companion object {
            val instance = FeatureEnabledCheck()
        }

        // Plain membership test on the exact feature string; an absent name simply gives false.
        operator fun invoke(
            feature: String,
            waitingRoomInfo: WaitingRoomInfo
        ): Boolean =
            waitingRoomInfo.meetingInfo.leaderInfo.enabledFeatures.contains(feature)
    }

    private inner class TeleHealthCustomWaitingRoomCheck : (WaitingRoomInfo) -> Boolean {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): Boolean {
            // Both the feature flag and teleVisitEnabled must be true; a null
            // advancedMeetingOptions counts as false.
            return if ( featureLookup("android_telehealth_custom_waiting_room", waitingRoomInfo) ) {
                waitingRoomInfo.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.teleVisitEnabled ?: false
            } else false
        }
    }

    private inner class TeleHealthDamCheck : (WaitingRoomInfo) -> Boolean {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): Boolean {
            return featureLookup("admin_telehealth_settings", waitingRoomInfo)
        }
    }

    private inner class InterpreterAllowedCheck : (WaitingRoomInfo) -> Boolean {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): Boolean {
            return featureLookup("android_allow_interpreters", waitingRoomInfo)
        }
    }

    private inner class PatientCaptureCheck : (WaitingRoomInfo) -> Boolean {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): Boolean {
            // Example: teleVisitEnabled true and android_telehealth_tile enabled, but
            // android_telehealth_upload_images absent, gives false; all three are needed for true.
            val patientCapture = if (isTeleVisitTileEnabled()(waitingRoomInfo)) {
                featureLookup("android_telehealth_upload_images", waitingRoomInfo)
            } else false

            return patientCapture
        }
    }

    private inner class TeleVisitTileCheck : (WaitingRoomInfo) -> Boolean {
        override fun invoke(waitingRoomInfo: WaitingRoomInfo): Boolean {
            val teleHealthFlagEnabled =
                waitingRoomInfo.meetingInfo.scheduledMeetingInfo.advancedMeetingOptions?.teleVisitEnabled ?: false
            // teleVisitEnabled is tested first, so the feature list is consulted only for meetings
            // with tele-visits on.
            return if (teleHealthFlagEnabled) {
                featureLookup("android_telehealth_tile", waitingRoomInfo)
            } else false
        }
    }

    companion object
}
