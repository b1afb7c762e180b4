package com.pelrarex.Base.businesslogic.di

import android.content.Context
import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.analytics.util.TimeTrackerUtil
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AnalyticsUtilsFactory : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Any {
        val context = p1.get<Context>(Context::class, null, null)
        // Arguments follow the constructor order: context, TimeTrackerUtil,
        // UserProvisioningManager, RalnoRenClient. Each get asks for the unqualified definition
        // and throws if the scope has none.
        return AnalyticsUtils(context,
            p1.get<TimeTrackerUtil>(TimeTrackerUtil::class, null, null),
            p1.get<UserProvisioningManager>(UserProvisioningManager::class, null, null),
            p1.get<RalnoRenClient>(RalnoRenClient::class, null, null))
    }
}
