/*
 * Declares Koin dependency-injection modules for shared services and exposes a list of modules to
 * register at startup. Each single entry is built once on first request; its get() arguments are
 * resolved from whatever modules are loaded.
 */
package com.ralnoren.ucaas.common.bussinesslogic.di

import com.ralnoren.core.businesslogic.notification.FirebaseNotificationManager
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManager
import com.ralnoren.ucaas.common.bussinesslogic.contactcache.ContactCacheManagerDelegateImpl
import com.ralnoren.ucaas.common.bussinesslogic.messagesettings.MessageSettingsUIManager
import com.ralnoren.ucaas.common.bussinesslogic.notificationsettings.NotificationSettingsManager
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.ralnoren.ucaas.common.presentationlogic.search.SearchTabs
import com.ralnoren.ucaas.common.presentationlogic.search.recent.RecentSearchRepository
import com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager.TopAndBottomBarUIManager
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Copies the mutable list with toList so callers receive a read-only list, kept in this order.
 */
fun getCommonUcassModules(): List<Module> = mutableListOf(commonUcassAppLevelModule, contactViewModelModule, settingsViewModelModule,
    searchViewModelModule
).toList()

val commonUcassAppLevelModule = module {
    single { TopAndBottomBarUIManager() }
    single { FirebaseNotificationManager(get()) }
    single { ModuleUIEventsManager() }
    single { UcaasNotificationManager(get()) }

    // Koin must find four matching definitions when this is first requested, or resolution throws.
    single { NotificationSettingsManager(get(),get(),get(),get()) }
}

val commonCachedModule = module {
    single {
        // getOrNull lets the fourth dependency be absent and passes null instead of failing.
        ContactCacheManager(
            get(),get(),get(),getOrNull(),get()
        )
    }
    // A separate single with the same argument shape, so it gets its own instance.
    single { ContactCacheManagerDelegateImpl(get(),get(),get(),getOrNull(),get()) }
    single { MessageSettingsUIManager(get()) }
    single { RecentSearchRepository(get()) }

    // As a factory, SearchTabs is built fresh for every injection, unlike the shared singles
    // above.
    factory { SearchTabs(get()) }
}
