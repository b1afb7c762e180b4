/*
 * Retrofit interface for the enterprise users endpoints. It lists an enterprise's users page by
 * page, searches them by text, and looks up provisioning for given user ids. Listing and search
 * request the same fixed set of fields sorted by first name. Each call passes the given token as
 * the Authorization header and, by default, tags the request with "userApi".
 */
package com.rensatia.contact.bluejeanscontactprovider

import com.rensatia.contact.model.ContactResponse
import com.rensatia.contact.model.ProvisioningDetail

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface UsersContactApi {
    @GET(
        "/seamapi/v1/enterprise/{enterpriseId}/users?" +
            "fields=username,email,firstName,lastName,phone,company," +
            "title,timeZone,locale,profilePictureUrl,languageCode" +
            "&sortBy=firstName"
    )
    /**
     * Retrofit leaves out null query values, so a call without pageNumber or pageSize sends no
     * paging parameters.
     */
    suspend fun fetchRemoteContacts(
        @Path("enterpriseId") enterpriseId: String? = null,
        @Query("pageNumber") pageNumber: Int? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = "userApi"
    ): Response<ContactResponse>

    @GET(
        "/seamapi/v1/enterprise/{enterpriseId}/users?" +
            "fields=username,email,firstName,lastName,phone,company," +
            "title,timeZone,locale,profilePictureUrl,languageCode" +
            "&sortBy=firstName"
    )
    /**
     * Same path and field list as fetchRemoteContacts, but the results are filtered by textSearch
     * instead of paged.
     */
    suspend fun searchRemoteContacts(
        @Path("enterpriseId") enterpriseId: String? = null,
        @Query("textSearch") textSearch: String? = null,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = "userApi"
    ): Response<ContactResponse>

    /**
     * Because encoded is true, userIds is put into the URL as given, without percent-encoding.
     * This path has no seamapi prefix.
     */
    @GET("/v1/enterprise/{enterpriseId}/users/provisioning")
    suspend fun getRemoteProvisioning(
        @Path("enterpriseId") enterpriseId: Long,
        @Header("Authorization") accessToken: String?,
        @Query("category") category: String? = null,
        @Query("ids", encoded = true) userIds: String,
        @Tag tag: String = "userApi"
    ): Response<ProvisioningDetail>
}
