/*
 * Builds the Retrofit instance for the API providers. Its OkHttp client carries the routing
 * interceptor, the token authenticator and a certificate transparency network interceptor, and
 * Retrofit adds converters and an RxJava 3 call adapter. Each get() builds a new client and
 * Retrofit from RestClient.baseUrl as read at that moment.
 */
package app.rest.client;

import com.pelrarex.Base.rest.di.RestClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.AppConstants;
import app.retrofit.AnnotationConverterFactory;
import app.security.transparency.CertificateTransparencyReporter;

import java.lang.reflect.Modifier;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class RetrofitProvider implements Provider<Retrofit> {
  public final RestClient client;

  public final Provider<CertificateTransparencyReporter> reporterProvider;

  public RetrofitProvider(RestClient client,
      Provider<CertificateTransparencyReporter> reporterProvider) {
    this.client = client;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public Retrofit get() {
    RestClient client = this.client;
    CertificateTransparencyReporter reporter = reporterProvider.get();
    Objects.requireNonNull(client);
    OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
    // Added as an application interceptor, which OkHttp lets call proceed more than once, as the
    // 307 handling does.
    okHttpBuilder.addInterceptor(new ApiRoutingInterceptor(client));
    okHttpBuilder.authenticator(new AuthTokenAuthenticator(client));
    // Only reads the field; the value itself is not used.
    int appMode = AppConstants.mode;
    Objects.requireNonNull(reporter);
    // Checks the hosts the reporter allows and sends each result to it.
    CertificateTransparencyReporter.CertificateTransparencyInterceptor ctInterceptor =
        new CertificateTransparencyReporter.CertificateTransparencyInterceptor(reporter.allowedHosts, reporter);
    // As a network interceptor it runs for each network request, where the connection and its
    // certificates are available.
    okHttpBuilder.addNetworkInterceptor(ctInterceptor);
    // This list replaces Gson's default exclusion of transient and static fields and adds final
    // fields to it.
    Gson gson = new GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
        .create();
    // createSynchronous runs each call on the subscribing thread instead of scheduling it, and
    // AnnotationConverterFactory is given both the Jackson and the Gson factories.
    Retrofit retrofit = new Retrofit.Builder().baseUrl(client.baseUrl)
        .addConverterFactory(new AnnotationConverterFactory(JacksonConverterFactory.create(), GsonConverterFactory.create(gson)))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .client(okHttpBuilder.build())
        .build();
    Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}
