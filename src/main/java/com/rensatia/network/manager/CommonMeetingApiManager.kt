/*
 * Issues in-meeting REST calls through CommonMeetingApi, building each path from the current
 * MeetingSession and sending the session's meeting token as a Bearer header. Recording usage uses
 * a path keyed by the leader id, while the recording, capability, SIP pairing and layout paths
 * extend the session's meeting URL. The layout update also needs the call GUID held in a Koin
 * scope chosen by scopeId.
 */
package com.rensatia.network.manager

import com.rensatia.RalnoRenClientComponent
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.layout.model.Layout
import com.rensatia.inmeeting.model.RecordingUsageInfo
import com.rensatia.inmeeting.model.SipPairingInfo
import com.rensatia.inmeeting.model.SipPairingRequest
import com.rensatia.join.model.MeetingCapabilityRequest
import com.rensatia.network.api.CommonMeetingApi
import com.ralnoren.rxextensions.ObservableValue
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.koin.core.qualifier.named

/**
 * Koin qualifier for the ObservableValue that holds the current call GUID inside a meeting scope.
 */
const val CALL_GUID = "callGuid"
class CommonMeetingApiManager(private val commonMeetingApi: CommonMeetingApi,
                                       private val meetingSession: MeetingSession,
                                       scopeId: String): RalnoRenClientComponent {
    /**
     * Resolved lazily on first read, so the scope with this id must exist and provide the
     * qualified value before updateLayout runs.
     */
    private val callGuid: ObservableValue<String?> by getKoin().getScope(scopeId).inject(named(CALL_GUID))

    /**
     * Built on each call, so a changed meetingToken is used by the next request.
     */
    private fun getAuthorisationHeader() = "Bearer %1s".format(meetingSession.meetingToken)

    fun checkRecordingUsageInfo(): Single<RecordingUsageInfo> {
        val recordingUsageUrl = "/v1/user/%1s/meeting_history/recordings/usage".format(meetingSession.leaderId)
        return this.commonMeetingApi.getRecordingUsageInfo(recordingUsageUrl, getAuthorisationHeader())
    }

    fun startRecording(): Completable {
        val apiPath = "%1s/recordings".format(meetingSession.meetingUrl)
        // Start and stop post to the same recordings path and differ only in the action string
        // passed to the API.
        return this.commonMeetingApi.startRecording(apiPath,"start", getAuthorisationHeader())
    }

    fun stopRecording(): Completable {
        val apiPath = "%1s/recordings".format(meetingSession.meetingUrl)
        return this.commonMeetingApi.stopRecording(apiPath,"stop", getAuthorisationHeader())
    }

    fun updateMeetingCapability(participantGuid:String, meetingCapabilityRequest: MeetingCapabilityRequest): Completable {
        val updateCapabilityPath= "%1s/participants/%2s/connections/".format(meetingSession.meetingUrl,participantGuid)
        // The API takes a list of capability requests, so the single request is wrapped in a
        // one-element list.
        return this.commonMeetingApi.updateMeetingCapabilities(updateCapabilityPath, listOf(meetingCapabilityRequest), getAuthorisationHeader())
    }

    fun getSipPairingCode(endpointType: String, endPointName: String?):Single<SipPairingInfo>{
        val url = "%1s/pairing_code/SIP".format(meetingSession.meetingUrl)
        return  this.commonMeetingApi.getSipPairingCode(url,getAuthorisationHeader(),SipPairingRequest(endpointType,endPointName))
    }

    fun updateLayout(layout: Layout): Completable  {
        val layoutUpdateUrl = "%1s/endpoints/%2s/layout".format(meetingSession.meetingUrl, callGuid.value)
        return this.commonMeetingApi.updateLayout(layoutUpdateUrl, layout, getAuthorisationHeader())
    }
}
