package com.rensatia.inmeeting.telehealth.dam.api

import com.rensatia.inmeeting.telehealth.dam.model.AssetsItem
import com.rensatia.inmeeting.telehealth.dam.model.DamAssetsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * DAM (digital asset management) asset lookups; the first page is selected by tag, later pages by
 * cursor, a logo by its resource id.
 */
interface DamApi {

    @GET
    fun fetchAssetsFromDam(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Query("tag") tag: String?
    ): Single<DamAssetsResponse>

    @GET
    fun fetchAssetsFromDamWithCursor(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Query("cursor") cursor: String?
    ): Single<DamAssetsResponse>

    @GET
    fun fetchLogoFromDam(
        @Url url: String,
        @Header("Authorization") authToken: String,
        @Query("id") logoResourceId: String?
    ): Single<List<AssetsItem>>
}
