/*
 * Retrofit declarations for account-level calls. The fixed paths start with /, so Retrofit
 * resolves them against the host of the base URL and drops any base path. The two upload calls
 * take a full URL instead and add no api_type header.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.rest.model.general.GenToken;
import com.pelrarex.Base.rest.model.general.GenTokenParams;
import com.pelrarex.Base.rest.model.general.VersionDetails;
import com.pelrarex.Base.rest.model.user.SAMLAuthReq;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

import okhttp3.RequestBody;

public interface GeneralAPI {
    @Headers({
            "Cache-Control: no-cache",
            "api_type: user"
    })
    @POST("/oauth2/token")
    Observable<GenToken> getGeneralAccessToken(@Body GenTokenParams params);

    @GET("/apps/BASE_APP/versionChecker")
    @Headers("api_type: user")
    Observable<VersionDetails> getVersionDetails();

    /**
     * Each map entry becomes one multipart part named by its key, with the RequestBody supplying
     * that part's content.
     */
    @Multipart
    @PUT()
    Completable uploadLogFile(@Url String url, @PartMap Map<String, RequestBody> partMap);

    @PUT
    Completable uploadRawData(@Url String url, @Body RequestBody body);

    /**
     * The fixed query string is part of the path, and enterprise is appended to it as one more
     * query value.
     */
    @Headers({
            "Cache-Control: no-cache",
            "api_type: user"
    })
    @POST("/sso/saml2/auth_request?mode=redirect&redirectUri=ssobjn://oauth/sso&generateRefreshToken=true")
    Observable<SAMLAuthReq> getSAMLAuthReq(@Query("enterprise") String enterpriseId, @Header("Authorization") String credentials);

    @Headers("api_type: user")
    @PUT("/v1/user/{userId}/consents/default")
    Completable recordConsent(@Path("userId") long userId, @Header("Authorization") String token, @Body ConsentRequest consentRequest);

}
