/*
 * Returns a new CertificateTransparencyReporter on every get() call. The RestClient is only
 * null-checked and is not passed to the reporter.
 */
package app.rest.client;

import com.pelrarex.Base.rest.di.RestClient;

import app.security.transparency.CertificateTransparencyReporter;

import java.util.Objects;

import javax.inject.Provider;

public final class FeatureProvider implements Provider<CertificateTransparencyReporter> {
  public final RestClient client;

  public FeatureProvider(RestClient client) {
    this.client = client;
  }

  @Override
  public CertificateTransparencyReporter get() {
    Objects.requireNonNull(client);
    return new CertificateTransparencyReporter();
  }
}
