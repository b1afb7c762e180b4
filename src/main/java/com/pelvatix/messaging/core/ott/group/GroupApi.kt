/*
 * Retrofit interface for group, channel, profile and media-URL calls, each a suspend function that
 * must run inside a coroutine. Every method returns a Retrofit Response, so an HTTP error status
 * does not throw: callers must check isSuccessful before reading body(), which is null on failure.
 * Paths carry no leading slash, so they resolve against the configured base URL.
 */
package com.pelvatix.messaging.core.ott.group

import com.pelvatix.messaging.core.api.models.ChannelSearchResult
import com.pelvatix.messaging.core.api.models.ChannelUpdateResponse
import com.pelvatix.messaging.core.api.models.CreateChannelRequest
import com.pelvatix.messaging.core.api.models.GroupAndProfilesResponse
import com.pelvatix.messaging.core.api.models.GroupChatRequest
import com.pelvatix.messaging.core.api.models.GroupChatResponse
import com.pelvatix.messaging.core.api.models.LinkDataRequest
import com.pelvatix.messaging.core.api.models.MediaUrls
import com.pelvatix.messaging.core.api.models.SyncProfiles
import com.pelvatix.messaging.core.api.models.UpdateChannelRequest
import com.pelvatix.messaging.core.api.models.UploadContentType
import com.pelvatix.messaging.core.api.models.UploadUrl

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupApi {
    /**
     * Shares POST group/v2 with createChannel; only the request body type tells the two calls
     * apart.
     */
    @POST("group/v2")
    suspend fun createGroupChat(@Body data: GroupChatRequest): Response<List<GroupChatResponse>>

    @POST("group/v2")
    suspend fun createChannel(@Body data: CreateChannelRequest): Response<List<GroupChatResponse>>

    @PUT("group/v2")
    suspend fun updateChannel(@Body group: UpdateChannelRequest): Response<List<ChannelUpdateResponse>>

    /**
     * Response<Void> carries no body, so success is judged from the status code alone.
     */
    @DELETE("group/{id}/leave")
    suspend fun leaveChannel(@Path(value = "id") id: String): Response<Void>

    /**
     * The ids go in the JSON request body, not in the URL.
     */
    @POST("group/all")
    suspend fun getGroupAndProfiles(@Body ids: List<String>): Response<GroupAndProfilesResponse>

    @GET("channel/v1/search")
    suspend fun searchChannel(
        @Query("term") terms: String,
        @Query("limit") limit: Int
    ): Response<List<ChannelSearchResult>>

    @POST("subscriber/all")
    suspend fun getProfiles(@Body ids: List<String>): Response<List<SyncProfiles>>

    @PUT("mediahandler")
    suspend fun getMediaUrls(@Body contentType: LinkDataRequest): Response<MediaUrls>

    @PUT("tempmediahandler")
    suspend fun getTempMediaHandlerUrls(@Body contentType: UploadContentType): Response<UploadUrl>
}
