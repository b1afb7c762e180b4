package com.pelrarex.Base.businesslogic.di

import com.rensatia.RalnoRenContext
import com.ralnoren.core.businesslogic.upgrade.BigSurFilesCleaner
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BigSurFilesCleanerFactory : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        // Needs the RalnoRenContext, not the Android Context; lookup throws if that definition is
        // absent.
        val context = p1.get<RalnoRenContext>(RalnoRenContext::class, null, null)
        return BigSurFilesCleaner(context)
    }

}
