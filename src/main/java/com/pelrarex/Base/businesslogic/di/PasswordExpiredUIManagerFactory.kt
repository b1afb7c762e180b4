/*
 * Koin definition that resolves the unqualified BrowserLaunchUtils from the scope and passes it to
 * a new PasswordExpiredUIManager; the lookup throws if no such definition exists, and call
 * parameters are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils
import com.pelrarex.Base.presentationlogic.util.passwordexpired.PasswordExpiredUIManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PasswordExpiredUIManagerFactory() : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val utils = p1.get<BrowserLaunchUtils>(BrowserLaunchUtils::class, null, null);
        return PasswordExpiredUIManager(utils)
    }

}
