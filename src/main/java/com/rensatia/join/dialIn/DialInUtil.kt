/*
 * Builds the dial-in JoinResult from the aggregator response, the meeting features and the join
 * details. When dial-in is allowed, it records the meeting URI, access token, endpoint name and
 * user id in DialInData for later pairing requests. For encrypted meetings it returns
 * DialInNotSupported and clears those fields. dialInResult rebuilds the result on each read from
 * objects in the in-meeting scope and is null without that scope; savePairingData also does
 * nothing without it.
 */
package com.rensatia.join.dialIn

import com.rensatia.di.inmeeting.MeetingContainer
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.pstn.PSTNPairingData
import com.rensatia.inmeeting.pstn.PSTNPairingManager
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinResult
import com.rensatia.join.dialIn.model.DialInData
import com.rensatia.join.dialIn.model.DialInNumbers
import com.rensatia.join.dialout.model.PSTNPairingInfo
import com.rensatia.join.model.AggregatorResponse
import com.rensatia.join.model.BjnNumbers
import com.rensatia.join.model.MeetingNumbers

import timber.log.Timber

class DialInUtil(
    private val meetingContainer: MeetingContainer,
    private val dialInData: DialInData
) {
    private val logTag = "DialInUtil"

    internal fun getDialInResult(
        aggregatorResponse: AggregatorResponse,
        meetingFeatures: MeetingFeatures,
        joinInformation: JoinInformation
    ): JoinResult {
        // Encrypted meetings never offer dial-in; the result still reports whether dial-out is
        // enabled.
        return if (meetingFeatures.isEncrypted) {
            Timber.tag(logTag).i("DialIn not supported for this meeting")
            clearDialOutData()
            JoinResult.DialInNotSupported(dialOutFeatureAvailable = meetingFeatures.isDialOutEnabled)
        } else {
            dialInData.meetingUri = aggregatorResponse.oauthInfo.scope.meeting.meetingUri
            dialInData.accessToken = aggregatorResponse.oauthInfo.accessToken

            dialInData.endpointName = joinInformation.joinName.value
            dialInData.userId = joinInformation.userId

            val meetingNumbers: MeetingNumbers = aggregatorResponse.meetingInfo.meetingNumbers
            var allBJNNumbers: List<BjnNumbers>? = aggregatorResponse.meetingInfo.allBJNNumbers
            Timber.tag(logTag).i("Total count for allBJNNumbers are: ${allBJNNumbers?.count() ?: 0}")

            // The flag is nullable, so null counts as false. When it is true, the partner numbers
            // replace the full list even if they are null: five BJN numbers and null partner
            // numbers yield numbers = null.
            if (meetingNumbers.partnerIntegratedMeeting == true) {
                Timber.tag(logTag).i("Meeting has partnerIntegrated dial in numbers")
                allBJNNumbers = meetingNumbers.numbers
                Timber.tag(logTag)
                    .i("Total count for partnerIntegrated Numbers are: ${allBJNNumbers?.count() ?: 0}")
            }

            JoinResult.DialInSupported(
                DialInNumbers(
                    numbers = allBJNNumbers,
                    more = meetingNumbers.pstnNumbersUrl
                )
            )
        }
    }

    /**
     * A getter, not a stored value, so every read recomputes the result and rewrites DialInData.
     * Each it.get() is resolved by the parameter type it fills.
     */
    internal val dialInResult: JoinResult?
        get() = meetingContainer.inMeetingScope?.let {
            getDialInResult(
                it.get(),
                it.get(),
                it.get()
            )
        }

    /**
     * Resets every field set by getDialInResult; userId goes back to -1, not null.
     */
    internal fun clearDialOutData() {
        dialInData.meetingUri = null
        dialInData.accessToken = null
        dialInData.endpointName = null
        dialInData.userId = -1
    }

    /**
     * Silently skipped when no in-meeting scope exists.
     */
    internal fun savePairingData(pstnPairingInfo: PSTNPairingInfo) {
        meetingContainer.inMeetingScope?.let {
            it.get<PSTNPairingManager>().savePairingInfo(
                PSTNPairingData(
                    connectionGuid = pstnPairingInfo.connectionGuid,
                    participantGuid = pstnPairingInfo.participantGuid,
                )
            )
        }
    }
}
