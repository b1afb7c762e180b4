/*
 * Declares Retrofit endpoints for a user's session and account data: password login, the SAML
 * request, token info and logout, then per-user billing, attributes, consent, schedule, profile,
 * features, provisioning, personal meeting, room and profile picture. Each method returns an
 * RxJava Single or Completable, so under the RxJava adapter the HTTP request runs only when that
 * result is subscribed. Most calls after login take the access token as a ready-made Authorization
 * header value, which callers must supply complete. All but the picture upload also carry a String
 * request tag that defaults to the private constant, and an OkHttp interceptor can read it back
 * from the request.
 */
package com.ralnoren.core.businesslogic.network.api

import com.rensatia.contact.model.ProvisioningDetail
import com.ralnoren.core.businesslogic.login.model.BillingDetails
import com.ralnoren.core.businesslogic.login.model.BrandInfo
import com.ralnoren.core.businesslogic.login.model.ConsentRequest
import com.ralnoren.core.businesslogic.login.model.EnterpriseProvisioningDetail
import com.ralnoren.core.businesslogic.login.model.PasswordLoginResponse
import com.ralnoren.core.businesslogic.login.model.PersonalMeeting
import com.ralnoren.core.businesslogic.login.model.PersonalMeetingRoom
import com.ralnoren.core.businesslogic.login.model.ProfilePictureURL
import com.ralnoren.core.businesslogic.login.model.SAMLAuthResponse
import com.ralnoren.core.businesslogic.login.model.SecurityProfileResponse
import com.ralnoren.core.businesslogic.login.model.SelfProvisioningDetail
import com.ralnoren.core.businesslogic.login.model.UserBasicDetailResponse
import com.ralnoren.core.businesslogic.login.model.UserFeatures
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.login.model.UserTokenRequest
import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

// Default request tag for calls made through this API
private const val API_TAG = "userApi"

/**
 * Retrofit builds the implementation; a null argument for any Header or Query parameter makes
 * Retrofit leave that header or query parameter off the request.
 */
interface UserApi {

    /**
     * Sends the credentials in the JSON body with no Authorization header, so this call and the
     * security profile lookup need no token.
     */
    @POST("v1/services/userInfo")
    fun login(
        @Body loginParams: UserTokenRequest,
        @Tag tag: String = API_TAG
    ): Single<PasswordLoginResponse>

    /**
     * The user value goes into the query string, where Retrofit percent-encodes it, so an email
     * address can be passed as is.
     */
    @GET("v1/user/security_profile")
    fun getSecurityProfile(
        @Query("user") user: String,
        @Tag tag: String = API_TAG
    ): Single<SecurityProfileResponse>

    /**
     * The mode, redirect URI and refresh-token flags are fixed in the path, and enterprise is
     * appended after them. The leading slash resolves the path from the host root of the base URL,
     * dropping any path prefix the base URL has, unlike the relative paths used by most calls
     * here.
     */
    @POST("/sso/saml2/auth_request?mode=redirect&redirectUri=ssobjn://oauth/sso&generateRefreshToken=true")
    fun getSAMLAuthReq(
        @Query("enterprise") enterpriseId: String?,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<SAMLAuthResponse>

    /**
     * Returns a Completable, so callers learn only success or failure and any response body is
     * discarded.
     */
    @DELETE("oauth2/token")
    fun logout(
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Completable

    /**
     * Looks up the details bound to the given token, which lets callers turn a token into a user
     * id for the per-user calls below.
     */
    @GET("oauth2/tokenInfo")
    fun getTokenInfo(
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<UserBasicDetailResponse>

    /**
     * The Long userId is written into the path as its decimal text, so 42 becomes
     * v1/user/42/billing.
     */
    @GET("v1/user/{userId}/billing")
    fun getBillingDetails(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<BillingDetails>

    /**
     * With a null attributeName the name query is left off, and the request goes to
     * v1/user/{userId}/attributes with no filter.
     */
    @GET("v1/user/{userId}/attributes")
    fun getBrandInfo(
        @Path("userId") userId: Long,
        @Query("name") attributeName: String?,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<List<BrandInfo>>


    /**
     * The ConsentRequest, despite its parameter name, is sent as the PUT body, and the Unit result
     * carries no data.
     */
    @PUT("v1/user/{userId}/consents/default")
    fun recordConsent(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Body location: ConsentRequest,
        @Tag tag: String = API_TAG
    ): Single<Unit>

    /**
     * The email=true flag is fixed in the path, and the leading slash resolves it from the host
     * root. The response is decoded into a Set rather than a List.
     */
    @GET("/v1/user/{userId}/scheduled_meeting?email=true")
    fun getScheduledData(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<Set<CalendarData>>

    // Get user profile from server
    @GET("v1/user/{userId}")
    fun getUserProfile(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<UserProfile>

    //Update user profile changes to server
    @PUT("/v1/user/{userId}")
    fun updateUserProfile(
        @Body userProfile: UserProfile,
        @Path("userId") userId: Long?,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<UserProfile>

    // Get user features from server
    @GET("v1/user/{userId}/features")
    fun getUserFeatures(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<List<UserFeatures>>

    //Provisioning
    @GET("/v1/user/{userId}/provisioning")
    fun getProvisioningDetail(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Query("category") category: String,
        @Tag tag: String = API_TAG
    ): Single<SelfProvisioningDetail>

    /**
     * The parameter named userId fills the enterpriseId path placeholder, so callers must pass the
     * enterprise id here.
     */
    @GET("/v1/enterprise/{enterpriseId}/provisioning")
    fun getEnterpriseProvisioningDetail(
        @Path("enterpriseId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Query("category") category: String,
        @Tag tag: String = API_TAG
    ): Single<EnterpriseProvisioningDetail>

    /**
     * With encoded = true, Retrofit does not percent-encode userIds, so a list such as 12,34 is
     * sent exactly as given and callers must encode any special characters themselves.
     */
    @GET("/v1/enterprise/{enterpriseId}/users/provisioning")
    fun getRemoteProvisioning(
        @Path("enterpriseId") enterpriseId: Long,
        @Header("Authorization") accessToken: String?,
        @Query("category") category: String,
        @Query("ids", encoded = true) userIds: String,
        @Tag tag: String = API_TAG
    ): Single<ProvisioningDetail>

    //USER PERSONAL MEETING INSTANCE
    // Get user Personal meeting
    @GET("v1/user/{userId}/personal_meeting")
    fun getPersonalMeeting(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<PersonalMeeting>

    //USER PERSONAL MEETING ROOM DETAILS
    // Get user Personal meeting room
    @GET("v1/user/{userId}/room")
    fun getPersonalMeetingRoom(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<PersonalMeetingRoom>

    //UPDATE USER Personal meeting room
    @PUT("v1/user/{userId}/room")
    fun updateRoomInfo(
        @Body personalMeetingRoom: PersonalMeetingRoom,
        @Path("userId") userId: Long?,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<PersonalMeetingRoom>

    // Get user profle picture url from server
    @GET("v1/user/{userId}/profile_picture?type=WAITING_ROOM")
    fun getUserProfilePictureURL(
        @Path("userId") userId: Long,
        @Header("Authorization") accessToken: String?,
        @Tag tag: String = API_TAG
    ): Single<ProfilePictureURL>

    // Update user profle picture to server
    @POST("v1/user/{userId}/profile_picture/upload")
    @Multipart
    fun updateUserProfilePicture(
        @Path("userId") userId: Long?,
        @Part("file\"; filename=\"Profile_picture.png") file: RequestBody?,
        @Header("Authorization") token: String?
    ): Single<ProfilePictureURL>

}
