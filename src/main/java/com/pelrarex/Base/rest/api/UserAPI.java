package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.a2m.EventAccessTokenRequest;
import com.pelrarex.Base.rest.model.user.AggregatedLoginResponse;
import com.pelrarex.Base.rest.model.user.BillingResponse;
import com.pelrarex.Base.rest.model.user.PersonalMeeting;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.rest.model.user.SecurityProfile;
import com.pelrarex.Base.rest.model.user.TokenRefreshParams;
import com.pelrarex.Base.rest.model.user.UserAttribute;
import com.pelrarex.Base.rest.model.user.UserBasicDetail;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.rest.model.user.UserTokenParams;
import com.pelrarex.Base.services.model.BrandInfo;
import com.pelrarex.Base.services.model.MobileBrandInfo;
import com.pelrarex.Base.services.model.UserFeatures;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

/**
 * Rest API interface to authenticate and fetch user details for Conference V2
 */
public interface UserAPI {

    /**
     * Login using Username and Password
     *
     * @param userTokenParams {@link UserTokenParams} (included part of the body)
     * @return the Response of the Login API
     */
    @Headers({"api_type: user"})
    @POST("/v1/services/userInfo")
    Observable<AggregatedLoginResponse> login(@Body UserTokenParams userTokenParams);

    /**
     * check if username or email exists in user service.
     *
     * @param username            username or email id
     * @param authorizationHeader the user token
     */
    @Headers({"api_type: user"})
    @GET("/v1/user")
    Observable<Void> checkUsernameExists(@Query("username") String username,
                                  @Header("Authorization") String authorizationHeader);

    @Headers({"api_type: primetime"})
    @POST
    Observable<EventAccessToken> getPTAccessToken(@Url String Url, @Body
            EventAccessTokenRequest eventAuthorizationTokenRequest);

    /**
     * Get the User Profile information of the given user from Conference V2
     *
     * @param userId              the userId of the user
     * @param authorizationHeader the authorization token required to complete the API call.
     * @return the {@link UserProfile} object for the user
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/{userId}")
    Observable<UserProfile> getUserProfile(@Path("userId") long userId,
                                    @Header("Authorization") String authorizationHeader);

    /**
     * Update the given User Profile information of the given user
     *
     * @param userProfile         the {@link UserProfile} object to be updated
     * @param userId              the userId of the user
     * @param authorizationHeader the authorization token required to complete the API call.
     * @return the updated {@link UserProfile} object for the user
     */
    @Headers({"api_type: user"})
    @PUT("/v1/user/{userId}")
    Observable<UserProfile> updateUserProfileInfo(@Body UserProfile userProfile,
                                           @Path("userId") long userId,
                                           @Header("Authorization") String authorizationHeader);

    /**
     * fetch PMR of the user
     *
     * @param userId              the userId of the user
     * @param authorizationHeader the authorization token required to complete the API call.
     * @return the {@link PersonalMeeting} object for the user
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/{userId}/personal_meeting")
    Observable<PersonalMeeting> getPersonalMeeting(@Path("userId") long userId,
                                            @Header("Authorization") String authorizationHeader);

    /**
     * delete the current access token associated with the username
     */
    @Headers({"api_type: user"})
    @DELETE("/oauth2/token")
    Observable<Void> logout(@Header("Authorization") String authorizationHeader);

    /**
     * fetch the details of the given access token
     *
     * @return the {@link UserBasicDetail} for the token
     */
    @Headers({"api_type: user"})
    @GET("/oauth2/tokenInfo")
    Observable<UserBasicDetail> getTokenInfo(@Header("Authorization") String authorizationHeader);

    /**
     * validate current user email id from list of participants.
     */
    @Headers({"api_type: user"})
    @GET("/v1/restricted_meetings/{meetingId}/users/{email}/join-privilege")
    Completable validateEmail(@Path("meetingId") String meetingId, @Path("email") String email);

    /**
     * refresh current access token associated with the username
     *
     * @return refresh token
     */
    @Headers({"api_type: user"})
    @POST("/oauth2/token")
    Observable<UserToken> refreshUserToken(@Body TokenRefreshParams tokenParams);


    /**
     * Api to fetch userAttributes
     *
     * @param userId      userId for which user attributes are to be fetched
     * @param attributeKey user attribute key representing the kind of user attribute.
     * @param accessToken access token used to authorise the request.
     * @return the list of user attributes.
     */
    @Headers("Content-Type: application/json")
    @GET("/seamapi/v1/user/{userId}/attributes")
    Observable<List<UserAttribute>> getUserAttributes(@Path("userId") long userId,
                                               @Query("name") String attributeKey,
                                               @Query("access_token") String accessToken);

    /**
     * This uses the same endpoint as getBrandInfo. The name query selects the attribute, and the
     * reply is read as MobileBrandInfo. The token goes in the Authorization header, unlike
     * getUserAttributes, which sends it as a query parameter on the seamapi path.
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/{userId}/attributes")
    Observable<ArrayList<MobileBrandInfo>> getMobileBrandInfo(@Path("userId") long userId,
                                                       @Query("name") String attributeKey,
                                                       @Header("Authorization") String authorizationHeader);

    /**
     * Api to fetch userAttributes
     *
     * @param userId              userId for which user attributes are to be fetched.
     * @param attributeName       user attribute key representing the kind of user attribute.
     * @param authorizationHeader access token used to authorise the request.
     * @return the list of user attributes.
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/{userId}/attributes")
    Observable<ArrayList<BrandInfo>> getBrandInfo(
            @Path("userId") long userId,
            @Query("name") String attributeName,
            @Header("Authorization") String authorizationHeader);


    /**
     * The enterprise id is a String path segment, unlike the long user ids used elsewhere in this
     * interface.
     */
    @Headers({"api_type: user"})
    @GET("/v1/enterprise/{enterpriseId}/attributes")
    Observable<ArrayList<BrandInfo>> getEnterpriseAttribute(@Path("enterpriseId") String enterpriseId,
                                               @Query("name") String attributeName,
                                               @Header("Authorization") String authorizationHeader);


    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root.
     */
    @Headers({"api_type: user"})
    @GET("v1/user/{userId}/billing")
    Observable<BillingResponse> getBillingInfo(@Path("userId") long userId, @Header("Authorization") String authorizationHeader);


    /**
     * @param userId              userId for which use security profile are to be fetched.
     * @return the {@link SecurityProfile} of the user
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/security_profile/")
    Observable<SecurityProfile> getSecurityProfile(@Query("user") String userId);

    /**
     * This requests a one-time code for the email on a restricted meeting. Like validateEmail, it
     * sends no Authorization header and maps no response body.
     */
    @Headers({"api_type: user"})
    @POST("/v1/restricted_meetings/{meetingId}/participants/{email}/otp-dispatch")
    Completable dispatchMeetingOtp(@Path("meetingId") String meetingId, @Path("email") String email);

    /**
     * This is a multipart PUT to an upload URL supplied on each call. Each map key becomes a part
     * name and each RequestBody value becomes that part's body. No api_type header is set.
     */
    @Multipart
    @PUT
    Observable<Void> uploadLogFile(@Url String uploadUrl, @PartMap Map<String, RequestBody> map);

    /**
     * The features come back as a list for the one user named in the path.
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/{userId}/features")
    Observable<ArrayList<UserFeatures>> getUserFeatures(@Path("userId") long userId, @Header("Authorization") String authorizationHeader);


    /**
     * The quotes in the part name end the name value early. Retrofit's header then reads
     * form-data; name="file"; filename="Profile_picture.png", so the upload always carries that
     * filename, whatever the RequestBody holds.
     */
    @Headers({"api_type: user"})
    @Multipart
    @POST("/v1/user/{userId}/profile_picture/upload")
     Observable<ProfilePictureURL> updateUserProfilePicture(@Path("userId") long userId,  @Part("file\"; filename=\"" +
             "Profile_picture.png") RequestBody file, @Header("Authorization") String authorizationHeader);

    /**
     * fetch PersonalMeetingRoom info of the logged in user
     *
     * @param userId              the userId of the user
     * @param authorizationToken  the authorization token required to complete the API call.
     * @return the personal {@link PersonalMeetingRoom} object for the user
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/{userId}/room")
    Observable<PersonalMeetingRoom> getPersonalMeetingRoom(@Path("userId") long userId, @Header("Authorization") String authorizationToken);


    /**
     * Fetch user profile picture url from identity service
     */
    @Headers({"api_type: user"})
    @GET("/v1/user/{userId}/profile_picture?type=WAITING_ROOM")
     Observable<ProfilePictureURL> getUserProfilePictureURL(@Path("userId") long userId,
                                                     @Header("Authorization") String authorizationHeader);

    /**
     * Update the given User room information of the given user
     *
     * @param userRoom         the {@link PersonalMeetingRoom} object to be updated
     * @param userId              the userId of the user
     * @param authorizationHeader the authorization token required to complete the API call.
     * @return the updated {@link PersonalMeetingRoom} object for the user
     */
    @Headers({"api_type: user"})
    @PUT("/v1/user/{userId}/room")
     Observable<PersonalMeetingRoom> updateRoomInfo(@Body PersonalMeetingRoom userRoom,
                                                                @Path("userId") long userId,
                                                                @Header("Authorization") String authorizationHeader);
}
