/*
 * Checks TLS connections for certificate transparency and reports problems to analytics. The
 * nested interceptor classifies each request's connection as a VerificationResult, passes it to
 * log and then lets the request continue. log turns the result into a string code and sends at
 * most one analytics event per host for any result other than trusted, remembering reported hosts
 * in a shared set.
 */
package app.security.transparency;

import app.analytics.Analytics;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class CertificateTransparencyReporter {

    /**
     * Each pattern is matched by matchesHost, where a leading "*." means any subdomain of the
     * rest.
     */
    public final HashSet<String> allowedHosts =
            new HashSet<String>(Arrays.asList("*.videomeet.example", "*.a.videomeet.example", "*.qa.videomeetdev.example"));

    /**
     * Holds the hosts already reported. It is guarded by its own monitor in log and only ever
     * grows.
     */
    public final HashSet<String> reportedHosts;

    public CertificateTransparencyReporter() {
        this.reportedHosts = new HashSet<String>();
    }


    /** Outcome of a check: Success kinds let the connection through, Failure kinds name what was missing. */
    public abstract static class VerificationResult {
        public abstract static class Success extends VerificationResult {
            public static final class Trusted extends Success {}
            public static final class DisabledForHost extends Success {}
            public static final class InsecureConnection extends Success {}
        }

        public abstract static class Failure extends VerificationResult {
            public static final class NoCertificates extends Failure {}
            public static final class LogServersFailed extends Failure {}
            public static final class NoScts extends Failure {}
            public static final class TooFewSctsTrusted extends Failure {}
            public static final class UnknownIoException extends Failure {}
        }
    }

    /** Matches a host against patterns like "*.example.com" (any subdomain) or an exact name. */
    static boolean matchesHost(String host, String pattern) {
        if (pattern.startsWith("*.")) {
            // For example, "*.videomeet.example" becomes the suffix ".videomeet.example", so
            // "api.videomeet.example" matches but the bare "videomeet.example" does not. This
            // suffix test is case-sensitive, unlike the exact match below.
            return host.endsWith(pattern.substring(1));
        }
        return host.equalsIgnoreCase(pattern);
    }

    /**
     * Network interceptor that checks each TLS connection to an included host for signed certificate
     * timestamps in the leaf certificate and passes the result to the logger. It only reports; no
     * request is blocked. No log server list is available here, so timestamps that are present
     * cannot be verified against their logs and are reported as LogServersFailed.
     */
    public static final class CertificateTransparencyInterceptor implements Interceptor {
        /**
         * Leaf certificates carry embedded timestamps under this X.509 extension; the code checks
         * only that the extension is present.
         */
        private static final String SCT_EXTENSION_OID = "1.3.6.1.4.1.11129.2.4.2";
        private final HashSet<String> includeHosts;
        private final CertificateTransparencyReporter logger;

        public CertificateTransparencyInterceptor(HashSet<String> includeHosts, CertificateTransparencyReporter logger) {
            this.includeHosts = includeHosts;
            this.logger = logger;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            String host = chain.request().url().host();
            // OkHttp gives a connection only to network interceptors; when none is available, the
            // handshake passed on is null.
            Connection connection = chain.connection();
            try {
                logger.log(host, verify(host, connection == null ? null : connection.handshake()));
            } catch (JSONException e) {
                // A JSON error while logging is only printed, so it never stops the request.
                e.printStackTrace();
            }
            // The request goes on whatever the verification result was.
            return chain.proceed(chain.request());
        }

        private VerificationResult verify(String host, Handshake handshake) {
            boolean included = false;
            // The loop tests every pattern instead of stopping at the first match. An empty
            // include set makes every host DisabledForHost.
            for (String pattern : includeHosts) {
                included |= matchesHost(host, pattern);
            }
            if (!included) {
                return new VerificationResult.Success.DisabledForHost();
            }
            // A null handshake covers both plain HTTP and a missing connection.
            if (handshake == null) {
                return new VerificationResult.Success.InsecureConnection();
            }
            List<Certificate> certificates = handshake.peerCertificates();
            // The first peer certificate is treated as the leaf.
            if (certificates.isEmpty() || !(certificates.get(0) instanceof X509Certificate)) {
                return new VerificationResult.Failure.NoCertificates();
            }
            X509Certificate leaf = (X509Certificate) certificates.get(0);
            if (leaf.getExtensionValue(SCT_EXTENSION_OID) == null) {
                return new VerificationResult.Failure.NoScts();
            }
            return new VerificationResult.Failure.LogServersFailed();
        }
    }

    /**
     * Checks the result's class in a fixed order. A subclass not listed here throws
     * NoWhenBranchMatchedException.
     */
    public void log(String host, VerificationResult result) throws JSONException {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(result, "result");
        String code;
        if (result instanceof VerificationResult.Success.Trusted) {
            code = "trusted";
        } else if (result instanceof VerificationResult.Success.DisabledForHost) {
            code = "disabledForHost";
        } else if (result instanceof VerificationResult.Success.InsecureConnection) {
            code = "insecureConnection";
        } else if (result instanceof VerificationResult.Failure.NoCertificates) {
            code = "noCertificates";
        } else if (result instanceof VerificationResult.Failure.LogServersFailed) {
            code = "logServersFailed";
        } else if (result instanceof VerificationResult.Failure.NoScts) {
            code = "noScts";
        } else if (result instanceof VerificationResult.Failure.TooFewSctsTrusted) {
            code = "tooFewSctsTrusted";
        } else if (result instanceof VerificationResult.Failure.UnknownIoException) {
            code = "unknownIoException";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // Trusted results send nothing and do not record the host.
        if (Intrinsics.areEqual(code, "trusted")) {
            return;
        }


        // Each untrusted host is reported only once.
        synchronized (reportedHosts) {
            // The host is added even when it was already present. Once a host has been reported
            // with any code, later failures with a different code are not reported; for example,
            // noScts followed by logServersFailed sends only the first event.
            if (!reportedHosts.contains(host)) {
                JSONObject eventPayload = new JSONObject();
                eventPayload.put("verificationResult", code);
                eventPayload.put("untrustedDomains", host);

                // The analytics call runs while the reportedHosts lock is held.
                Analytics.trackEventWithProperties("certificateTransparency", eventPayload);
            }
            reportedHosts.add(host);
        }
    }

}
