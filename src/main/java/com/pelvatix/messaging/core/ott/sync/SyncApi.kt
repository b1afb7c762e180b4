/*
 * Declares the Retrofit endpoints for syncing: fetch messages for a request body, list group ids
 * with a deleted flag that defaults to false, page through changes since a timestamp up to a
 * limit, and fetch one group's messages. Every call suspends and returns a nullable Response, so
 * callers must check both null and the HTTP status.
 */
package com.pelvatix.messaging.core.ott.sync

import com.pelvatix.messaging.core.api.models.ChangeResponse
import com.pelvatix.messaging.core.api.models.GetGroupIdResponse
import com.pelvatix.messaging.core.api.models.GroupItemRequest
import com.pelvatix.messaging.core.api.models.MessageByGroup
import com.pelvatix.messaging.core.api.models.MessagesRequest
import com.pelvatix.messaging.core.api.models.SyncPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SyncApi {

    /**
     * Under Retrofit, paths with a leading slash resolve from the host root, while changeSince and
     * messageByGroup resolve relative to the base URL's path.
     */
    @POST("/getMessages")
    suspend fun getMessages(
        @Body messages: MessagesRequest
    ): Response<List<SyncPayload>>?

    @GET("/group")
    suspend fun getGroupIds(
        @Query("deleted") deleted: Boolean? = false
    ): Response<GetGroupIdResponse>?

    @GET("changeSince/{timestamp}/{limit}")
    suspend fun getChanges(
        @Path("timestamp") timestamp: Long,
        @Path("limit") limit: Int
    ): Response<ChangeResponse>?

    @POST("messageByGroup")
    suspend fun getMessageByGroup(
        @Body request: GroupItemRequest
    ): Response<MessageByGroup>?
}
