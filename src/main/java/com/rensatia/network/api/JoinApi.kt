/*
 * Declares the single aggregator POST. Its path starts with a slash, so Retrofit resolves it
 * against the host root of the base URL and drops any path segment the base URL has.
 */
package com.rensatia.network.api

import com.rensatia.join.model.AggregatorRequest
import com.rensatia.join.model.AggregatorResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface JoinApi {

    /**
     * Either token may be null, which leaves its header out. waitingRoomCapable defaults to null,
     * so x-bjn-capabilities is sent only when a caller passes a value.
     */
    @POST("/v1/services/aggregator/meeting")
    fun callAggregatorApi(
        @Query("pairing") pairing: String,
        @Query("allowGeoLocation") allowGeoLocation: Boolean,
        @Body aggregatorRequest: AggregatorRequest,
        @Header("Authorization") meetingToken: String?,
        @Header("X-BJN-AUTHORIZATION") userToken: String?,
        @Header("x-bjn-capabilities") waitingRoomCapable: String? = null
    ): Single<AggregatorResponse>

}
