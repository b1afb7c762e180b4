package com.pelrarex.Base.businesslogic.di

import com.ralnoren.core.businesslogic.notification.AppNotificationManager
import com.ralnoren.core.businesslogic.utils.logging.CrashlyticsMediaLogger
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.businesslogic.cluster.ClusterAnalyticsManager
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import com.pelrarex.Base.businesslogic.cluster.LogUploadUrlManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.businesslogic.upcomingschedule.notify.UpcomingScheduleNotificationManager
import com.ralnoren.ucaas.messaging.bussinesslogic.sdkmanager.MessageSdkManager

import org.koin.core.Koin

/**
 * Fetches these singletons from the root scope so that their instances get created.
 */
val EagerSingletonLoader: (Koin) -> UcaasModuleManager = { koin ->
    koin.scopeRegistry.rootScope.get<BjnClusterManager>()
    koin.scopeRegistry.rootScope.get<CrashlyticsMediaLogger>()
    koin.scopeRegistry.rootScope.get<AppNotificationManager>()
    koin.scopeRegistry.rootScope.get<UpcomingScheduleNotificationManager>()
    koin.scopeRegistry.rootScope.get<LogUploadUrlManager>()
    koin.scopeRegistry.rootScope.get<CrashlyticsManager>()
    koin.scopeRegistry.rootScope.get<ClusterAnalyticsManager>()
    koin.scopeRegistry.rootScope.get<MessageSdkManager>()
    koin.scopeRegistry.rootScope.get<UcaasModuleManager>()
}
