package app.security.transparency;

import app.analytics.Analytics;
import e.d.a.b;
import e.d.a.e_2;

import java.util.Arrays;
import java.util.HashSet;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps each certificate transparency result to a code and sends untrusted hosts to analytics, once
 * per host for each reporter instance.
 */
public final class CertificateTransparencyReporter implements b {

    public final HashSet<String> allowedHosts =
            new HashSet<String>(Arrays.asList("*.videomeet.example", "*.a.videomeet.example", "*.qa.videomeetdev.example"));

    /**
     * Lives as long as this reporter and grows with each distinct untrusted host.
     */
    public final HashSet<String> reportedHosts;

    public CertificateTransparencyReporter() {
        this.reportedHosts = new HashSet<String>();
    }


    @Override
    public void a(String host, e_2 result) throws JSONException {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(result, "result");
        String code;
        if (result instanceof e_2.b.c) {
            code = "trusted";
        } else if (result instanceof e_2.b.a) {
            code = "disabledForHost";
        } else if (result instanceof e_2.b.b_2) {
            code = "insecureConnection";
        } else if (result instanceof e_2.a.b) {
            code = "noCertificates";
        } else if (result instanceof e_2.a.a_2) {
            code = "logServersFailed";
        } else if (result instanceof e_2.a.c) {
            code = "noScts";
        } else if (result instanceof e_2.a.d) {
            code = "tooFewSctsTrusted";
        } else if (result instanceof e_2.a.e_3) {
            code = "unknownIoException";
        } else {
            // A result subtype not listed above throws, so any new result kind needs its own
            // branch.
            throw new NoWhenBranchMatchedException();
        }
        // Trusted results are never reported and never added to reportedHosts.
        if (Intrinsics.areEqual(code, "trusted")) {
            return;
        }


        // Each untrusted host is reported only once.
        if (!reportedHosts.contains(host)) {
            JSONObject eventPayload = new JSONObject();
            eventPayload.put("verificationResult", code);
            eventPayload.put("untrustedDomains", host);

            Analytics.trackEventWithProperties("certificateTransparency", eventPayload);
        }
        // The host is recorded after the check, so later failures for it are not sent, even with a
        // different code.
        reportedHosts.add(host);
    }

}
