/*
 * Koin definition that resolves the Android Context from the scope and wraps it in a new
 * ApplicationStateUtils; call parameters are ignored.
 */
package com.pelrarex.Base.businesslogic.di

import android.content.Context
import com.pelrarex.Base.businesslogic.utils.ApplicationStateUtils
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ApplicationStateUtilsFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        val context = p1.get<Context>(Context::class, null, null);
        return ApplicationStateUtils(context)
    }

}
