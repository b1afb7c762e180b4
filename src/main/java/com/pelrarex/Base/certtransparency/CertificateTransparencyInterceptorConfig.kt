/*
 * Configures a certificate transparency interceptor builder from a reporter, which supplies both
 * the hosts to check and the place where results go. Applied to the builder, it includes each of
 * the reporter's allowedHosts, turns off failing on error and installs a logger that turns each
 * library result into the reporter's own result type before passing it on.
 */
package com.pelrarex.Base.certtransparency

import app.security.transparency.CertificateTransparencyReporter
import com.appmattus.certificatetransparency.CTInterceptorBuilder
import com.appmattus.certificatetransparency.CTLogger
import com.appmattus.certificatetransparency.VerificationResult

class CertificateTransparencyInterceptorConfig(private val manager: CertificateTransparencyReporter) :
    (CTInterceptorBuilder) -> Unit {
    override fun invoke(builder: CTInterceptorBuilder) {
        // Each entry of the reporter's allowedHosts goes to includeHost exactly as given.
        for (s in manager.allowedHosts) {
            builder.includeHost(s)
        }
        // With failOnError false, a failed check does not stop the connection, but its result
        // still reaches the logger below.
        builder.failOnError = false
        builder.logger = object : CTLogger {
            // For example, a library Failure.NoScts for a host reaches manager.log as the
            // reporter's own Failure.NoScts.
            override fun log(host: String, result: VerificationResult) = manager.log(host, reporterResult(result))
        }
    }

    // The reporter keeps its own result kinds; kinds it does not list are reported as an IO failure.
    private fun reporterResult(result: VerificationResult): CertificateTransparencyReporter.VerificationResult = when (result) {
        is VerificationResult.Success.Trusted -> CertificateTransparencyReporter.VerificationResult.Success.Trusted()
        is VerificationResult.Success.DisabledForHost -> CertificateTransparencyReporter.VerificationResult.Success.DisabledForHost()
        is VerificationResult.Success -> CertificateTransparencyReporter.VerificationResult.Success.InsecureConnection()
        is VerificationResult.Failure.NoCertificates -> CertificateTransparencyReporter.VerificationResult.Failure.NoCertificates()
        is VerificationResult.Failure.LogServersFailed -> CertificateTransparencyReporter.VerificationResult.Failure.LogServersFailed()
        is VerificationResult.Failure.NoScts -> CertificateTransparencyReporter.VerificationResult.Failure.NoScts()
        is VerificationResult.Failure.TooFewSctsTrusted -> CertificateTransparencyReporter.VerificationResult.Failure.TooFewSctsTrusted()
        else -> CertificateTransparencyReporter.VerificationResult.Failure.UnknownIoException()
    }
}
