package app.rest.client;

import com.pelrarex.Base.certtransparency.CertificateTransparencyManager$createCertificateTransparencyInterceptorForOkHttpClient$1;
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

/**
 * Each call builds a separate OkHttpClient and Retrofit, so nothing is shared between results.
 */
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
    // An application interceptor runs before the network interceptor added below, so the host is
    // rewritten before that layer sees the request.
    okHttpBuilder.addInterceptor(new ApiRoutingInterceptor(client));
    okHttpBuilder.authenticator(new AuthTokenAuthenticator(client));
    // Only reads the field; the value itself is not used.
    int appMode = AppConstants.mode;
    Objects.requireNonNull(reporter);
    CertificateTransparencyManager$createCertificateTransparencyInterceptorForOkHttpClient$1 init =
        new CertificateTransparencyManager$createCertificateTransparencyInterceptorForOkHttpClient$1(reporter);
    e.d.a.a ctBuilder = new e.d.a.a();
    init.invoke(ctBuilder);
    e.d.a.h.e.d ctInterceptor = new e.d.a.h.e.d(kotlin.collections.CollectionsKt.w(ctBuilder.a), kotlin.collections.CollectionsKt.w(ctBuilder.b),
        null, null, null, null, null, ctBuilder.c, ctBuilder.d);
    // As a network interceptor, it runs for each request that actually goes to the network,
    // including re-sent ones.
    okHttpBuilder.addNetworkInterceptor(ctInterceptor);
    // Gson skips final, transient and static fields both when writing and when reading.
    Gson gson = new GsonBuilder()
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
        .create();
    Retrofit retrofit = new Retrofit.Builder().baseUrl(client.baseUrl)
        .addConverterFactory(new AnnotationConverterFactory(JacksonConverterFactory.create(), GsonConverterFactory.create(gson)))
        .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
        .client(okHttpBuilder.build())
        .build();
    Objects.requireNonNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}
