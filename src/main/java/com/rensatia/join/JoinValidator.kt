/*
 * Checks a meeting join in two passes around the aggregator request. preAggregatorCallValidation
 * clears stale dial-out data, refuses while a call is active, leaves any waiting room and requires
 * a meeting ID; a null result means the join may proceed. validatePostAggregatorSuccess builds
 * MeetingFeatures from a successful response and rejects rooted devices and prime time events. It
 * then hands off to the dial-in or dial-out utility, or stores dial-out data and starts the
 * meeting.
 */
package com.rensatia.join

import com.rensatia.RalnoRenContext
import com.rensatia.di.inmeeting.MeetingContainerManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.join.dialIn.DialInUtil
import com.rensatia.join.dialout.utils.DialOutUtil
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.utils.RootIdentifierUtils

import timber.log.Timber

class JoinValidator(
    private val meetingContainerManager: MeetingContainerManager,
    private val dialOutUtil: DialOutUtil,
    private val dialInUtil: DialInUtil,
    private val bjnContext: RalnoRenContext,
) {

    private val tag = "JoinValidator"

    // A call counts as in progress unless we are idle or in the waiting room
    internal val isCallInProgress: () -> Boolean = {
        val callState = meetingContainerManager.currentCallState
        callState != CallState.Idle && callState != CallState.Waiting
    }

    internal fun preAggregatorCallValidation(
        joinInformation: JoinInformation
    ): JoinResult? {
        // Runs before any early return, so dial-out data from an earlier attempt is cleared even
        // when validation fails.
        dialOutUtil.clearDialOutData()
        // The whole condition equals currentCallState != Idle; the inner check separates Waiting,
        // which leaves and continues, from any other active state, which is refused.
        if (isCallInProgress() || meetingContainerManager.currentCallState is CallState.Waiting) {
            // Check to make sure we're not currently in waiting room.
            if (meetingContainerManager.currentCallState !is CallState.Waiting) {
                return JoinResult.MeetingInProgress
            } else {
                // Leave the waiting room!
                meetingContainerManager.leaveMeeting()
            }
        }
        // Make sure we have something to join
        if (joinInformation.meetingId.isEmpty()) {
            // This check comes after the waiting-room exit, so an empty ID still leaves the
            // waiting room before failing.
            return JoinResult.MissingMeetingID
        }
        return null
    }

    @Suppress("ReturnStatement")
    internal fun validatePostAggregatorSuccess(
        aggregatorResponse: AggregatorResponse,
        joinInformation: JoinInformation,
        dialMode: DialMode,
        onInMeetingScopeCreated: () -> Unit = { Unit },
    ): JoinResult {

        // The root check needs all three conditions: the feature is supported by the context, the
        // meeting restricts unauthorized devices, and the device is rooted. It runs before the
        // prime time check, so a rooted device gets DeviceUnauthorized even for an event.
        val meetingFeatures = MeetingFeatures(aggregatorResponse)

        // Check if root detection is enabled to bar root-enabled device
        if(bjnContext.supportedMeetingFeatures.contains(SupportedMeetingFeatures.RootDetection) &&
            meetingFeatures.isUnauthorizedDeviceRestricted() &&
            RootIdentifierUtils.isDeviceRooted()) {
            Timber.tag(tag).i("Device is un authorised to join meeting")
            return JoinResult.DeviceUnauthorized
        }

        if(meetingFeatures.isPrimeTimeMeeting()) {
            // Prime time events are not supported
            Timber.tag(tag).i("Joining an event with attendeeMeetingId,returning error")
            return JoinResult.EventNotSupported
        }

        Timber.tag(tag).i("Aggregator api call successful")

        @Suppress("MaxLineLength")
        val result = when (dialMode) {
            is DialMode.DialIn -> dialInUtil.getDialInResult(
                aggregatorResponse = aggregatorResponse,
                meetingFeatures = meetingFeatures,
                joinInformation = joinInformation
            )

            is DialMode.DialOut -> dialOutUtil.getDialOutResult(
                aggregatorResponse,
                joinInformation,
                meetingFeatures
            )

            else -> {
                // Only this branch stores dial-out data and calls joinMeeting; the DialIn and
                // DialOut modes just compute and return a result.
                dialOutUtil.setDialOutData(
                    aggregatorResponse = aggregatorResponse,
                    joinInformation = joinInformation,
                    meetingFeatures = meetingFeatures
                )
                meetingContainerManager.joinMeeting(
                    joinInformation = joinInformation,
                    aggregatorResponse = aggregatorResponse,
                    onInMeetingScopeCreated = onInMeetingScopeCreated
                )
                // Returned right after joinMeeting is called; no outcome of that call is checked
                // here.
                JoinResult.JoinSuccess
            }
        }
        return result
    }
}
