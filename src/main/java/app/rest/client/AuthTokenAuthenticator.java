/*
 * OkHttp authenticator that answers an auth challenge by having the shared RestClient re-authorize
 * the request, with calls serialized by a lock on that client. Requests with the user auth header,
 * or with both Authorization and X-BJN-REQUEST-TYPE, are retried. Others return null, so the
 * challenge response reaches the caller.
 */
package app.rest.client;

import com.pelrarex.Base.rest.di.RestClient;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class AuthTokenAuthenticator implements Authenticator {

    public final RestClient client;

    public AuthTokenAuthenticator(RestClient client) {
        this.client = client;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        RestClient restClient = this.client;
        synchronized(restClient) {
            boolean isMeetingOrPartnerRequest = response.request().header("Authorization") != null && response.request().header("X-BJN-REQUEST-TYPE") != null;
            boolean isUserRequest = response.request().header("X-BJN-AUTHORIZATION") != null;

            if (isMeetingOrPartnerRequest || isUserRequest) {
                // Starts at 1 for this response and adds each earlier response with the same code;
                // a 401 after a 401 counts 2.
                int responseCount = 1;

                Response priorResponse = response.priorResponse();
                while (priorResponse != null) {
                    if (priorResponse.code() == response.code()) {
                        responseCount++;
                    }
                    priorResponse = priorResponse.priorResponse();
                }

                // A second challenge in the chain returns null, which stops OkHttp retrying.
                if (responseCount >= 2) {
                    return null;
                }
                // When both kinds of header are present, the user token header wins.
                if(isUserRequest)
                    return restClient.authorizeRequest("X-BJN-AUTHORIZATION", response, "UserAccessToken ");
                return restClient.authorizeRequest("Authorization", response, "Bearer ");
            } else {
                return null;
            }
        }
    }
}
