/*
 * Decides whether dial-out can be offered for a meeting and tracks its live state for the UI. At
 * join time, getDialOutResult either fills the shared DialOutData from the aggregator response or
 * clears it. validateDialOutWhileOutMeeting and validateDialOutWhileInMeeting then either set
 * dialOutStateInternal to Active at once or subscribe to a LiveMeetingManager, whose states
 * liveMeetingState maps to Active, WaitingForModerator or NotActive. Those subscriptions go into
 * the injected compositeDisposable, and endDialOut clears it, resets the state to null and
 * destroys the dial-out socket.
 */
package com.rensatia.join.dialout.utils

import android.text.TextUtils
import android.util.Patterns

import com.rensatia.di.dialout.DialOutContainer
import com.rensatia.di.inmeeting.MeetingContainer
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.MeetingStates
import com.rensatia.inmeeting.model.MeetingAttributes
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.pstn.PSTNPairingData
import com.rensatia.inmeeting.pstn.PSTNPairingManager
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinResult
import com.rensatia.join.dialout.DialOutState
import com.rensatia.join.dialout.model.DialOutData
import com.rensatia.join.dialout.model.DialOutResponse
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import org.koin.core.scope.Scope

import timber.log.Timber

@Suppress("TooManyFunctions")
class DialOutUtil(
    val dialOutData: DialOutData,
    private val meetingContainer: MeetingContainer,
    private val bjnScheduler: BjnScheduler,
    private val dialOutContainer: DialOutContainer,
    private val meetingStateManager: MeetingStateManager,
    private val compositeDisposable: CompositeDisposable,
) {

    val meetingState = meetingStateManager.meetingState
    /**
     * Starts as null, meaning no dial-out state yet; endDialOut sets it back to null.
     */
    internal val dialOutStateInternal = ObservableVariableWithOptional<DialOutState>(null)

    /**
     * Maps the live meeting state to the dial-out state.
     */
    private val liveMeetingState: (MeetingStates) -> Unit = { state ->
        Timber.tag(TAG).i("live Meeting state: $state")
        val isActive = state is MeetingStates.ActiveMeeting || state is MeetingStates.MeetingStarted

        if (isActive) {
            // The allowed-country list comes from the stored meeting attributes, so it is null
            // when setDialOutData has not stored them.
            dialOutStateInternal.value = DialOutState.Active(dialOutData.meetingAttributes?.dialOutAllowedCountry)
        } else if (state is MeetingStates.WaitingForModerator || state is MeetingStates.NoMeeting) {
            // NoMeeting is handled like WaitingForModerator, so a meeting that has not started yet
            // still offers dial-out and waits for a moderator.
            dialOutStateInternal.value = DialOutState.WaitingForModerator(dialOutData.meetingAttributes?.dialOutAllowedCountry)
        } else {
            // Any other live state, such as an ended meeting, marks dial-out not active.
            dialOutStateInternal.value = DialOutState.NotActive
        }
    }

    /**
     * Subscribes to the live meeting state of the given scope.
     */
    private val liveMeetingSubscriber: (Scope) -> Unit = { scope ->
        compositeDisposable += scope.get<LiveMeetingManager>().meetingState
            .subscribe(
                bjnScheduler.applyScheduler(),
                liveMeetingState::invoke,
                { error -> Timber.tag(TAG).e(error) },
            )
    }

    /**
     * Stores the dial-out data when dial-out is allowed and returns the matching join result.
     * @return JoinResult JoinResult
     */
    internal fun getDialOutResult(
        aggregatorResponse: AggregatorResponse,
        joinInformation: JoinInformation,
        meetingFeatures: MeetingFeatures,
    ): JoinResult = if (meetingFeatures.isDialOutEnabled && !meetingFeatures.isEncrypted) {
        // setDialOutData checks the same two flags again, so here it always takes its storing
        // branch.
        setDialOutData(aggregatorResponse, joinInformation, meetingFeatures)
        JoinResult.DialOutSupported
    } else {
        Timber.tag(TAG).i("DialOut not supported for this meeting")
        clearDialOutData()
        // The flag is true only for unencrypted meetings. An unencrypted meeting with dial-out
        // disabled gives DialOutNotSupported(true), and an encrypted one gives
        // DialOutNotSupported(false).
        JoinResult.DialOutNotSupported(!meetingFeatures.isEncrypted)
    }

    /**
     * Either stores everything later validation needs or wipes it all, so a previous meeting's
     * data never survives a join that does not qualify.
     */
    internal fun setDialOutData(
        aggregatorResponse: AggregatorResponse,
        joinInformation: JoinInformation,
        meetingFeatures: MeetingFeatures,
    ) {
        if (meetingFeatures.isDialOutEnabled && !meetingFeatures.isEncrypted) {
            dialOutData.meetingUri = aggregatorResponse.oauthInfo.scope.meeting.meetingUri
            dialOutData.accessToken = aggregatorResponse.oauthInfo.accessToken
            dialOutData.endpointName = joinInformation.joinName.value
            dialOutData.userId = joinInformation.userId
            dialOutData.supported = true
            dialOutData.aggregatorResponse = aggregatorResponse
            dialOutData.joinInformation = joinInformation
            // These attributes supply dialOutAllowedCountry, which isCountryCodeSupported and
            // every Active state read.
            dialOutData.meetingAttributes = MeetingAttributes(aggregatorResponse)
        } else {
            clearDialOutData()
        }
    }

    /**
     * Whether the country code is among the meeting's dial-out allowed countries.
     * @param countryCode String
     * @return Boolean
     */
    internal fun isCountryCodeSupported(countryCode: String): Boolean {
        // Uses exact, case-sensitive string equality, so "us" does not match "US". A missing
        // attributes object, a null list or an empty list all give false.
        return dialOutData.meetingAttributes?.dialOutAllowedCountry?.firstOrNull {
            it.countryCode == countryCode
        } != null
    }

    /**
     * Is media connected
     */
    internal fun isMediaConnected(): Boolean {
        // Without an in-meeting scope the result is false. Otherwise it is true only for a
        // Connected or Reconnected call state.
        return meetingContainer.inMeetingScope?.let { inMeetingScope ->
            inMeetingScope.get<MediaConnectionManager>().callState.value is CallState.Connected ||
                inMeetingScope.get<MediaConnectionManager>().callState.value is CallState.Reconnected
        } ?: false
    }

    /**
     * Save pairing data.
     */
    internal fun savePairingData(dialOutResponse: DialOutResponse) {
        // Does nothing when there is no in-meeting scope.
        meetingContainer.inMeetingScope?.get<PSTNPairingManager>()?.savePairingInfo(
            PSTNPairingData(
                connectionGuid = dialOutResponse.connectionGuid ?: "",
                participantGuid = dialOutResponse.endpointGuid ?: "",
            ),
        )
    }

    /**
     * Does nothing when there is no in-meeting scope.
     */
    internal fun clearPairingInfo() {
        meetingContainer.inMeetingScope?.get<PSTNPairingManager>()?.clearPairingInfo()
    }

    internal fun endDialOut() {
        // Clearing disposes every subscription in the shared composite, including any live-meeting
        // subscription made by liveMeetingSubscriber.
        compositeDisposable.clear()
        // While still in a meeting the data is kept, so validateDialOutWhileInMeeting can reuse it
        // later.
        if (meetingStateManager.meetingState.value is MeetingState.OutOfMeeting) {
            clearDialOutData()
        }
        dialOutStateInternal.value = null
        dialOutContainer.destroyDialOutSocket()
    }

    /**
     * Opens the dial-out socket unless the meeting is moderator-less or the user is a moderator,
     * in which case dial-out is marked active.
     */
    internal fun validateDialOutWhileOutMeeting(joinResult: JoinResult): JoinResult {
        // The socket is opened only when neither moderatorLess nor isModerator is true. A null
        // anywhere in either chain counts as false.
        return if (!(
                dialOutData.aggregatorResponse?.meetingInfo?.scheduledMeetingInfo?.advancedMeetingOptions?.moderatorLess == true ||
                    dialOutData.aggregatorResponse?.oauthInfo?.scope?.meeting?.isModerator == true
                )
        ) {
            Timber.tag(TAG).d("ModeratorLess meeting = false. Creating websocket connection")
            // The socket receives liveMeetingSubscriber, the callback that subscribes to a scope's
            // LiveMeetingManager and feeds liveMeetingState.
            dialOutContainer.createDialOutSocket(liveMeetingSubscriber)

            // The caller's result is returned unchanged on this path.
            joinResult
        } else {
            Timber.tag(TAG).d("ModeratorLess meeting. DialOutSupported meeting. Updating dialOutSTate to Active")
            dialOutStateInternal.value = DialOutState.Active(dialOutData.meetingAttributes?.dialOutAllowedCountry)
            // This path always reports DialOutSupported, whatever joinResult was.
            JoinResult.DialOutSupported
        }
    }

    internal fun isPhoneNumberValid(phoneNumber: String): Boolean {
        // An empty string returns false without running the Patterns.PHONE match.
        return if (!TextUtils.isEmpty(phoneNumber)) {
            Patterns.PHONE.matcher(phoneNumber).matches()
        } else {
            false
        }
    }

    internal fun validateDialOutAfterMeetingScopeCreated(): JoinResult {
        Timber.tag(TAG).d("dialoutenabled: true. DialOutSupported.")
        // Because it passes DialOutSupported, both branches of validateDialOutWhileOutMeeting
        // return DialOutSupported here.
        return validateDialOutWhileOutMeeting(JoinResult.DialOutSupported)
    }

    /**
     * True only when an in-meeting scope exists and its features enable dial-out. Encryption is
     * not consulted here.
     */
    internal fun isDialOutEnabledWhileInMeeting(): Boolean {
        meetingContainer.inMeetingScope?.get<MeetingFeatures>()?.let { meetingFeatures ->
            if (meetingFeatures.isDialOutEnabled) {
                return true
            }
        }

        return false
    }

    /**
     * True only when an in-meeting scope exists and its meeting is not encrypted.
     */
    internal fun isDiaInEnabledWhileInMeeting(): Boolean {
        meetingContainer.inMeetingScope?.get<MeetingFeatures>()?.let { meetingFeatures ->
            if (!meetingFeatures.isEncrypted) {
                return true
            }
        }

        return false
    }

    internal fun clearDialOutData() {
        dialOutData.meetingUri = null
        dialOutData.accessToken = null
        dialOutData.endpointName = null
        // -1 is the user id recorded for cleared data.
        dialOutData.userId = -1
        dialOutData.supported = false
        dialOutData.aggregatorResponse = null
        dialOutData.joinInformation = null
        dialOutData.meetingAttributes = null
    }

    /**
     * Returns DialOutSupported when dial-out is supported for the stored data,
     * otherwise DialOutNotSupported carrying whether dial-in is available.
     */
    internal fun validateDialOutWhileInMeeting(): JoinResult {
        // Only setDialOutData sets supported to true, so this reflects the last join's check.
        return if (dialOutData.supported) {
            // Only moderatorLess is checked here, and a true value marks dial-out active without
            // subscribing.
            if (dialOutData.aggregatorResponse?.meetingInfo?.scheduledMeetingInfo?.advancedMeetingOptions?.moderatorLess == true) {
                dialOutStateInternal.value = DialOutState.Active(dialOutData.meetingAttributes?.dialOutAllowedCountry)
                Timber.tag(TAG).d("ModeratorLess meeting. DialOutSupported meeting. Updating dialOutSTate to Active")
            } else {
                // With no in-meeting scope nothing is subscribed and the state stays as it was,
                // but the result is still DialOutSupported.
                meetingContainer.inMeetingScope?.let {
                    liveMeetingSubscriber(it)
                    Timber.tag(TAG).d("ModeratorLess: false. observeLiveMeetingState($it)")
                }
            }

            JoinResult.DialOutSupported
        } else {
            // Dial-in availability comes first from the stored aggregator response. Without one it
            // comes from the in-meeting features, and without a scope it is false.
            val isDialInSupported = dialOutData.aggregatorResponse?.let {
                !MeetingFeatures(it).isEncrypted
            } ?: if (meetingContainer.inMeetingScope != null) {
                isDiaInEnabledWhileInMeeting()
            } else {
                false
            }

            JoinResult.DialOutNotSupported(isDialInSupported)
        }
    }

    companion object {

        private const val TAG = "DialOutUtil"
    }
}
