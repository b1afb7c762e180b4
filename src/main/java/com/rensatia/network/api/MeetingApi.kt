/*
 * Declares Retrofit calls that change a live meeting: reading its state, renaming, entry defaults,
 * locking, screen-share and hijack permissions, removing or dropping participants, roster
 * properties, layout, muting and pinning. Every method takes the full URL through @Url, so
 * endpoint building lives outside this interface. All calls but pinParticipantVideoForEveryOne put
 * the token in the Authorization header. Each PUT returns a Completable that completes on a
 * success status and errors otherwise.
 */
package com.rensatia.network.api

import com.rensatia.inmeeting.layout.model.Layout
import com.rensatia.inmeeting.model.AudioMuteOnEntry
import com.rensatia.inmeeting.model.KickParticipantParams
import com.rensatia.inmeeting.model.LargeMeeting
import com.rensatia.inmeeting.model.MeetingLocked
import com.rensatia.inmeeting.model.ScreenHijack
import com.rensatia.inmeeting.model.ScreenShare
import com.rensatia.inmeeting.model.ScreenShareModerator
import com.rensatia.inmeeting.model.VideoMuteOnEntry
import com.rensatia.inmeeting.roster.crp.model.CRPContainer
import com.rensatia.inmeeting.socket.model.LiveMeetingUpdate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface MeetingApi {

    @GET
    fun getLiveMeeetingInfo(
        @Url url: String,
        @Header("Authorization") meetingToken: String
    ): Single<LiveMeetingUpdate>

    /**
     * The new name is sent as the name query parameter, URL-encoded by Retrofit, and not as a
     * body.
     */
    @PUT
    fun updateName(
        @Url url: String,
        @Query("name") name: String,
        @Header("Authorization") meetingAccessToken: String
    ): Completable

    /**
     * This call and the next three share one pattern: a small settings object as the PUT body,
     * plus the meeting token as the header.
     */
    @PUT
    fun modifySilentParticipantOnEntry(
        @Url url: String,
        @Body largeMeeting: LargeMeeting,
        @Header("Authorization") meetingToken: String
    ): Completable

    @PUT
    fun modifyAudioMuteOnEntry(
        @Url url: String,
        @Body muteOnEntry: AudioMuteOnEntry,
        @Header("Authorization") meetingToken: String
    ): Completable

    @PUT
    fun modifyVideoMuteOnEntry(
        @Url url: String,
        @Body videoMuteOnEntry: VideoMuteOnEntry,
        @Header("Authorization") meetingToken: String
    ): Completable

    @PUT
    fun modifyMeetingLocked(
        @Url url: String,
        @Body meetingLocked: MeetingLocked,
        @Header("Authorization") meetingToken: String
    ): Completable

    /**
     * This call and the next two add the static api_type header next to the Authorization header.
     * Each takes its own permission object as the body.
     */
    @Headers("api_type: meet_me")
    @PUT
    fun modifyParticipantScreenShareAllowedCheck(
        @Url url: String,
        @Body param: ScreenShare,
        @Header("Authorization") meetingAccessToken: String
    ): Completable

    @Headers("api_type: meet_me")
    @PUT
    fun modifyModeratorScreenShareAllowedCheck(
        @Url url: String,
        @Body param: ScreenShareModerator,
        @Header("Authorization") meetingAccessToken: String
    ): Completable

    @Headers("api_type: meet_me")
    @PUT
    fun modifyParticipantScreenHijackAllowedCheck(
        @Url url: String,
        @Body param: ScreenHijack,
        @Header("Authorization") meetingAccessToken: String
    ): Completable

    /**
     * The participants to remove travel in the body, while delay goes out as a query value written
     * with toString; for example, 5000 becomes delay=5000.
     */
    @Headers("api_type: meet_me")
    @PUT
    fun kickOutParticipants(
        @Url url: String,
        @Body params: KickParticipantParams,
        @Query("delay") delay: Long,
        @Header("Authorization") meetingAccessToken: String
    ): Completable

    @Headers("api_type: meet_me")
    @PUT
    fun dropParticipant(
        @Url url: String,
        @Query("leaveMeeting") leaveMeeting: Boolean,
        @Header("Authorization") meetingAccessToken: String
    ): Completable

    /**
     * All three parameters are nullable. A null token drops the Authorization header.
     */
    @Headers("api_type: meet_me")
    @PUT
    fun clientRosterProperties(
        @Url url: String?,
        @Body crpContainer: CRPContainer?,
        @Header("Authorization") meetingAccessToken: String?
    ): Completable

    /**
     * Unlike CommonMeetingApi.updateLayout, this call adds a push query flag to the same Layout
     * body.
     */
    @PUT
    fun updateLayoutForAll(
        @Url url: String,
        @Body layoutMode: Layout,
        @Query("push") push: Boolean,
        @Header("Authorization") meetingAccessToken: String?
    ): Completable

    @PUT
    fun muteAudio(
        @Url url: String,
        @Query("muteAudio") muteAudio: Boolean,
        @Header("Authorization") meetingToken: String
    ): Completable

    @PUT
    fun muteVideo(
        @Url url: String,
        @Query("muteVideo") muteVideo: Boolean,
        @Header("Authorization") meetingToken: String
    ): Completable

    /**
     * media defaults to audio, so a Kotlin caller that omits it sends media=audio. endpointGuid is
     * sent under the query name exceptionGuid. For example, mute=true with endpointGuid g yields
     * mute=true&exceptionGuid=g&media=audio, in parameter order.
     */
    @PUT
    fun muteAudioForAll(
        @Url url: String,
        @Query("mute") mute: Boolean,
        @Query("exceptionGuid") endpointGuid: String,
        @Header("Authorization") meetingToken: String,
        @Query("media") media: String = "audio"
    ): Completable

    /**
     * This mirrors muteAudioForAll, with media defaulting to video. Passing another media value
     * overrides the default.
     */
    @PUT
    fun muteVideoForAll(
        @Url url: String,
        @Query("mute") mute: Boolean,
        @Query("exceptionGuid") endpointGuid: String,
        @Header("Authorization") meetingToken: String,
        @Query("media") media: String = "video"
    ): Completable

    /**
     * The token travels in the URL query as access_token rather than in a header, and pinVideo is
     * sent as the text true or false.
     */
    @PUT
    fun pinParticipantVideoForEveryOne(
        @Url url: String,
        @Query("access_token") meetingToken: String,
        @Query("pinVideo") pinVideo: Boolean
    ): Completable

}
