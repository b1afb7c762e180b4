/*
 * Rebuilds an OkHttp request whose authorization failed, using tokens held in a UserPreferences
 * session. authorizeRequest reads the token the request sent. If the session now holds a different
 * access token, it reuses that one. Otherwise it posts the refresh token to /oauth2/token over a
 * plain HttpURLConnection, saves the returned token into the session and retries with it. A null
 * result means no retry request could be built. ApiType maps api_type header strings to constants.
 */
package com.pelrarex.Base.rest.di;

import android.util.Pair;

import com.pelrarex.Base.rest.TokenException;
import com.pelrarex.Base.rest.model.user.TokenRefreshParams;
import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.rest.model.user.UserTokenFull;
import com.google.api.client.http.HttpStatusCodes;
import com.google.gson.Gson;

import app.events.RxBus;
import app.model.EmptyModel;
import app.branding.UserPreferences;
import app.util.text.TextHelper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.Objects;

import java.net.HttpURLConnection;

import okhttp3.Request;
import okhttp3.Response;

/**
 * REST client that re-authorizes requests with the stored or a refreshed user token.
 */
public class RestClient {

    public static final String TAG = RestClient.class.getName();
    public static String sharedValue;
    public static String sharedLabel;
    /**
     * Read for the current access and refresh tokens, and written back after a successful refresh.
     */
    public UserPreferences session;
    public String baseUrl;
    public String method;

    /**
     * @param session is the in-memory access/refresh token for API calls
     */
    public RestClient(final UserPreferences session, String baseURL) {
        this.session = session;
        // baseUrl takes the session's device id, not the baseURL argument, and that value becomes
        // the prefix of the refresh URL built in authorizeRequest.
        this.baseUrl = session.getDeviceId();
        this.method = baseURL;
    }

    /**
     * Rebuilds the failed request with the current access token; when the request already carried it,
     * the token is refreshed first. Returns null when no new request can be made.
     */
    public final Request authorizeRequest(String headerName, Response response, String prefix) {
        String[] parts = null;
        if (response.request().header(headerName) != null) {
            String headerValue = response.request().header(headerName);
            parts = headerValue.split(prefix);
        }
        // The header value is split on prefix as a regex: for prefix "Bearer " and value "Bearer
        // abc", parts is ["", "abc"] and sentToken is "abc". A missing header, a value without the
        // prefix, or one holding it twice gives null, so no retry is made.
        String sentToken = parts == null ? null : parts.length == 2 ? parts[1] : null;
        if (sentToken == null) {
            return null;
        } else if (!sentToken.equals(this.session.getUserToken().getAccessToken())) {
            Request request = response.request();
            Objects.requireNonNull(request);
            StringBuilder newBuilderWith = TextHelper.newBuilderWith(prefix);
            newBuilderWith.append(this.session.getUserToken().getAccessToken());
            String authValue = newBuilderWith.toString();
            // This branch always sets the Authorization header, whatever headerName was given; the
            // refresh branch below uses headerName.
            String authoriztion_header = "Authorization";
            return request.newBuilder().header(authoriztion_header, authValue).build();
        } else {
            String refreshToken = this.session.getUserToken().getRefreshToken();
            UserToken userToken = null;
            TokenException tokenException = null;
            // Without a refresh token no call is made, both results stay null, and the method
            // returns null with no bus event.
            if (refreshToken != null) {
                HttpURLConnection connection = null;
                try {
                    TokenRefreshParams refreshParams = new TokenRefreshParams();
                    refreshParams.setRefreshToken(refreshToken);
                    URL url = new URL(baseUrl + "/oauth2/token");
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    Gson gson = new Gson();
                    out.write(gson.toJson(refreshParams).getBytes());
                    out.close();

                    connection.connect();
                    // Any 2xx status parses the body as a UserToken; other statuses keep only the
                    // code in a TokenException.
                    if (HttpStatusCodes.isSuccess(connection.getResponseCode())) {
                        InputStream in = connection.getInputStream();
                        userToken = gson.fromJson(new InputStreamReader(in), UserToken.class);
                    } else {
                        int responseCode = connection.getResponseCode();
                        tokenException = new TokenException(responseCode);
                    }
                } catch (Exception e) {
                } finally {
                    // Exceptions from the refresh are caught and leave both results null, and the
                    // connection is disconnected in every case.
                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e) {
                        }
                    }
                }
            }
            Pair result = Pair.create(userToken, tokenException);
            UserToken refreshedToken = (UserToken) result.first;
            TokenException refreshError = (TokenException) result.second;
            if (refreshedToken != null) {
                UserTokenFull fullToken = this.session.getUserToken();
                fullToken.setUserToken(refreshedToken);
                // The stored full token is updated with the new values and saved, so later calls
                // and the retried request both use the refreshed access token.
                this.session.setUserToken(fullToken);
                Request request = response.request();
                Objects.requireNonNull(request);
                StringBuilder newBuilderWith2 = TextHelper.newBuilderWith(prefix);
                newBuilderWith2.append(refreshedToken.getAccessToken());
                String authValue = newBuilderWith2.toString();
                return request.newBuilder().header(headerName, authValue).build();
            }
            // A rejected refresh is announced on the event bus
            if ((refreshError != null ? refreshError.getStatusCode() : 0) == 400) {
                RxBus.getInstance().subject.onNext(new EmptyModel());
            }
            return null;
        }
    }

    /**
     * <p>Enum for each of the different API routing types.</p>
     */
    public enum ApiType {
        /**
         * These strings match api_type header values used by the Retrofit interfaces, such as
         * user, primetime and O365.
         */
        MEETME("meet_me"),
        PRIMETIME("primetime"),
        USER("user"),
        O365("O365"),
        BOS("bos"),
        GOOGLE("google");

        /**
         * The String representation of the APIType used for parsing.
         */
        private final String mApiType;

        ApiType(String apiType) {
            mApiType = apiType;
        }

        /**
         * Fetches the corresponding ApiType for a given string.
         *
         * @param text A String representation of the ApiType used to find the corresponding ApiType
         * @return The corresponding ApiType constant for the given string.
         */
        public static ApiType fromString(final String text) {
            // Matching is case-insensitive over all constants, so "USER" and "user" both give
            // USER; null or unknown text throws IllegalArgumentException.
            for (ApiType type : ApiType.values()) {
                if (type.mApiType.equalsIgnoreCase(text)) {
                    return type;
                }
            }
            throw new IllegalArgumentException(TextHelper.concatStrings("No constant found for: ", text));
        }
    }



}
