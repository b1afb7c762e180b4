/*
 * Groups Retrofit calls for meeting settings: recording usage and start/stop, layout, capability
 * updates and SIP pairing codes. Each caller supplies the full endpoint through @Url and the
 * meeting token as the Authorization header. Completable methods report only success or an error,
 * while Single methods emit one parsed body or fail.
 */
package com.rensatia.network.api

import com.rensatia.inmeeting.layout.model.Layout
import com.rensatia.inmeeting.model.RecordingUsageInfo
import com.rensatia.inmeeting.model.SipPairingInfo
import com.rensatia.inmeeting.model.SipPairingRequest
import com.rensatia.join.model.MeetingCapabilityRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface CommonMeetingApi {

    @GET
    fun getRecordingUsageInfo(
        @Url url: String,
        @Header("Authorization") meetingToken: String
    ): Single<RecordingUsageInfo>

    /**
     * meetingAccessToken is nullable, and when it is null Retrofit leaves out the Authorization
     * header rather than sending an empty one.
     */
    @PUT
    fun updateLayout(
        @Url url: String,
        @Body layoutMode: Layout,
        @Header("Authorization") meetingAccessToken: String?
    ): Completable

    /**
     * The static api_type header is added to this request alongside the Authorization header. The
     * whole list goes out as one PUT body.
     */
    @Headers("api_type: meet_me")
    @PUT
    fun updateMeetingCapabilities(
        @Url url: String,
        @Body meetingCapabilitiesList: List<MeetingCapabilityRequest>,
        @Header("Authorization") meetingAccessToken: String
    ): Completable

    /**
     * startRecording and stopRecording differ only in verb, POST versus PUT. The action string
     * goes out as the action query parameter, for example action=start appended to the given URL.
     */
    @POST
    fun startRecording(
        @Url url: String,
        @Query("action") action: String,
        @Header("Authorization") meetingToken: String
    ): Completable

    @PUT
    fun stopRecording(
        @Url url: String,
        @Query("action") action: String,
        @Header("Authorization") meetingToken: String
    ): Completable

    @POST
    fun getSipPairingCode(
        @Url url: String,
        @Header("Authorization") meetingToken: String,
        @Body sipPairingRequest: SipPairingRequest
    ): Single<SipPairingInfo>

}
