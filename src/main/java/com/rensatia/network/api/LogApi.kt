package com.rensatia.network.api

import io.reactivex.rxjava3.core.Completable
import okhttp3.RequestBody
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Url

interface LogApi {

    /**
     * Uploads the collected log files as a multipart PUT to the full upload URL; each map key is
     * the part's name (it may carry the filename) and each value that part's body.
     */
    @Multipart
    @PUT
    fun uploadRawData(@Url url: String, @PartMap data: Map<String, @JvmSuppressWildcards RequestBody>): Completable
}
