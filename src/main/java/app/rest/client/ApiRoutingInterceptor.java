/*
 * Rewrites each outgoing request according to its api_type header and remembers server-chosen
 * hosts for later requests. For the MEETME and USER types it adds capability headers and, when a
 * host is stored in a static RestClient field, points the URL at it. Every tagged request loses
 * api_type and gains a User-Agent. A 307 for those two types is followed once, and a successful
 * x-api-uri (not for BOS) can override the host. The final host is stored back for its type.
 */
package app.rest.client;

import android.text.TextUtils;
import android.util.Log;

import com.pelrarex.Base.rest.di.RestClient;
import com.google.api.client.http.HttpStatusCodes;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ApiRoutingInterceptor implements Interceptor {

  public final RestClient client;

  public ApiRoutingInterceptor(RestClient client) {
    this.client = client;
  }

  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    RestClient restClient = client;
    Objects.requireNonNull(restClient);
    Request originalRequest = chain.request();
    Objects.requireNonNull(originalRequest);
    Request.Builder modifiedRequest = new Request.Builder(originalRequest);
    // Without the header, apiType and apiTypeHost stay null and the request passes through
    // unchanged.
    String apiTypeHeader = originalRequest.header("api_type");
    URL url = null;
    RestClient.ApiType apiType;
    String apiTypeHost;
    if (apiTypeHeader != null) {
      apiType = RestClient.ApiType.fromString(originalRequest.header("api_type"));
      if (apiType == RestClient.ApiType.MEETME) {
        apiTypeHost = RestClient.sharedLabel;
        Log.i(RestClient.TAG, "Broadcasting FF Capability for meet me");
        modifiedRequest.addHeader("X-BJN-CAPABILITIES", "cross-dc-routing,waiting_room_capable");
      } else {
        apiTypeHost = null;
      }

      if (apiType == RestClient.ApiType.USER) {
        apiTypeHost = RestClient.sharedValue;
        Log.i(RestClient.TAG, "Broadcasting FF Capability for user");
        modifiedRequest.addHeader("X-BJN-CAPABILITIES", "cross-dc-routing,waiting_room_capable");
        modifiedRequest.addHeader("X-BJN-REQUEST-TYPE", "1987384852");
        modifiedRequest.build();
      }

      modifiedRequest.removeHeader("api_type");
      modifiedRequest.addHeader("User-Agent", restClient.method);
    } else {
      Log.e(RestClient.TAG, "No Header and API type identified, should not come here");
      apiType = null;
      apiTypeHost = null;
    }

    // A null stored host keeps the URL's own host.
    if (apiTypeHost != null && (apiType == RestClient.ApiType.MEETME || apiType == RestClient.ApiType.USER)) {
      Log.i(RestClient.TAG, "Updating new base url");
      HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
      urlBuilder.host(apiTypeHost);
      modifiedRequest.url(urlBuilder.build());
    }

    Request request = modifiedRequest.build();
    Response response;
    // Only this type gets 30-second connect and read timeouts; other types keep the chain's
    // settings.
    if (apiType == RestClient.ApiType.O365) {
      TimeUnit sec = TimeUnit.SECONDS;
      Interceptor.Chain customChain = chain.withConnectTimeout(30, sec).withReadTimeout(30, sec);
      response = customChain.proceed(request);
    } else {
      response = chain.proceed(request);
    }

    // Only one redirect is handled, so a 307 from the retry is returned as it is.
    if (response.code() == 307 && (apiType == RestClient.ApiType.MEETME || apiType == RestClient.ApiType.USER)) {
      Log.i(RestClient.TAG, "Response code is 307 for user/meetme");
      String redirectLocationUrl = response.header("location");
      if (!TextUtils.isEmpty(redirectLocationUrl)) {
        URL redirectUrl;

        try {
          redirectUrl = new URL(redirectLocationUrl);
        } catch (MalformedURLException e) {
          e.printStackTrace();
          redirectUrl = null;
        }

        if (redirectUrl != null) {
          // The Location host replaces the stored one unless a later x-api-uri wins. A malformed
          // Location keeps the old host, but the request is still retried.
          apiTypeHost = redirectUrl.getHost();
        }
        Log.i(RestClient.TAG, "Executing request on redirected url");

        Request originalRedirectRequest = response.request();
        Objects.requireNonNull(originalRedirectRequest);

        Request.Builder newRedirectRequest = new Request.Builder(originalRedirectRequest);
        // resolve also accepts relative locations; if it returns null, the retry reuses the URL of
        // the request that got the 307.
        HttpUrl redirectHttpUrl = originalRedirectRequest.url().resolve(redirectLocationUrl);
        if (redirectHttpUrl != null) {
          newRedirectRequest.url(redirectHttpUrl);
        }
        // Closes the 307 response so its connection is released before proceeding again.
        response.close();
        response = chain.proceed(newRedirectRequest.build());
      }
    }

    // Any 2xx response except for BOS may name the API host in x-api-uri; a malformed value is
    // ignored.
    if (apiType != RestClient.ApiType.BOS && HttpStatusCodes.isSuccess(response.code())) {
      String apiUri = response.header("x-api-uri");
      if (apiUri != null) {
        try {
          url = new URL(apiUri);
        } catch (MalformedURLException e) {
          e.printStackTrace();
        }
        if (url != null) {
          apiTypeHost = url.getHost();
        }
      }
    }

    // Hosts for other types are discarded. Example: a USER request redirected to host h whose 200
    // reply has no x-api-uri leaves sharedValue set to h.
    if (apiTypeHost != null) {
      if (apiType == RestClient.ApiType.MEETME) {
        RestClient.sharedLabel = apiTypeHost;
      } else if (apiType == RestClient.ApiType.USER) {
        RestClient.sharedValue = apiTypeHost;
      }
    }
    return response;
  }
}
