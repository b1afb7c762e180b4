/*
 * Derives whether this user may start content sharing. It combines five observable boolean inputs
 * with two plain values, the feature flag and meetingSession.isModerator, which are read at each
 * computation. ObservableComputed feeds the inputs to computeContentShareAvailability, and the
 * result is exposed read-only as contentShareAvailability.
 */
package com.rensatia.inmeeting.contentshare

import com.rensatia.contentShare.ContentShareAvailabilityManager
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.VideoAbsenceManager
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.moderator.ModeratorActionsManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

import io.reactivex.rxjava3.disposables.CompositeDisposable

class MeetingContentShareAvailabilityManager(
    isContentShareMeetingFeatureEnable: Boolean,
    private val meetingSession: MeetingSession,
    moderatorActionsManager: ModeratorActionsManager,
    videoAbsenceManager: VideoAbsenceManager,
    contentReceiveManager: ContentReceiveManager,
    allowedContentShareForLonelyParticipant: Boolean,
    compositeDisposable: CompositeDisposable
) : ContentShareAvailabilityManager {
    private val featureEnabled = isContentShareMeetingFeatureEnable
    /**
     * When lonely sharing is allowed, the lonely input is a constant false, so that check never
     * blocks. Otherwise lonely means only one participant in the meeting while not waiting for a
     * moderator.
     */
    private val availabilityState = ObservableComputed.create(
        contentReceiveManager.getAnyContentReceivingObservable(),
        if (allowedContentShareForLonelyParticipant)
            ObservableVariable(false)
        else
            ObservableComputed.create(
                videoAbsenceManager.onlyOneParticipantInMeeting,
                videoAbsenceManager.waitingForModerator,
                compositeDisposable,
                { a: Boolean, b: Boolean -> a && !b }
            ),
        moderatorActionsManager.allowModeratorScreenShare,
        moderatorActionsManager.allowParticipantsStartScreenShare,
        moderatorActionsManager.allowParticipantsHijackScreenShare,
        compositeDisposable,
        this::computeContentShareAvailability
    )

    private val availability = availabilityState.readonly()

    /**
     * Checks run in priority order and the first failure wins: feature flag, then admin switch,
     * then three checks that moderators skip (lonely, start permission, hijack). Example: a
     * participant who is not lonely and may start, while content is being received and hijack is
     * off, gets HijackDisabled. A moderator with the same inputs gets Available.
     */
    private fun computeContentShareAvailability(isAnyContentReceiving: Boolean,
                                                isLonelyParticipant: Boolean,
                                                allowModeratorScreenShare: Boolean,
                                                allowParticipantsStartScreenShare: Boolean,
                                                allowParticipantsHijackScreenShare: Boolean): ContentShareAvailability {
        if (!featureEnabled) {
            return ContentShareAvailability.UnAvailable(UnAvailableReason.MeetingFeatureDisabled)
        } else if (!allowModeratorScreenShare) {
            return ContentShareAvailability.UnAvailable(UnAvailableReason.AdminDisabled)
        }
        if (!meetingSession.isModerator && isLonelyParticipant) {
            return ContentShareAvailability.UnAvailable(UnAvailableReason.LonelyParticipant)
        }
        if (!meetingSession.isModerator && !allowParticipantsStartScreenShare) {
            return ContentShareAvailability.UnAvailable(UnAvailableReason.ModeratorDisabled)
        } else if (!meetingSession.isModerator && isAnyContentReceiving && !allowParticipantsHijackScreenShare) {
            return ContentShareAvailability.UnAvailable(UnAvailableReason.HijackDisabled)
        }
        return ContentShareAvailability.Available
    }

    override val contentShareAvailability: ObservableValue<ContentShareAvailability>
        get() = availability
}
