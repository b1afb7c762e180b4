package com.pelrarex.Base.certtransparency

import e.d.a.a

class CertificateTransparencyInterceptorConfig(private val manager: CertificateTransparencyManager) :
    (a) -> Unit {
    override fun invoke(builder: a) {
        // Each allowed host is added in turn; an empty host set adds nothing.
        for (s in manager.allowedHosts) {
            builder.a.add(e.d.a.h.e.m.a(s))
        }
        builder.c = false
        builder.d = manager
    }
}
