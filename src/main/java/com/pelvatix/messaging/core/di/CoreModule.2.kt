package com.pelvatix.messaging.core.di

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.AppManagerImpl
import com.pelvatix.messaging.core.ExportLogsImpl
import com.pelvatix.messaging.core.FcmManager
import com.pelvatix.messaging.core.FlowManager
import com.pelvatix.messaging.core.auth.AuthenticationManager
import com.pelvatix.messaging.core.auth.DeviceInfoProvider
import com.pelvatix.messaging.core.common.TokenManager
import com.pelvatix.messaging.core.config.ConfigManager
import com.pelvatix.messaging.core.dao.MessageDaoImpl
import com.pelvatix.messaging.core.dao.ProfileDaoImpl
import com.pelvatix.messaging.core.download.DownloadManagerImpl
import com.pelvatix.messaging.core.entity.MyObjectBox
import com.pelvatix.messaging.core.impl.AuthenticationManagerImpl
import com.pelvatix.messaging.core.impl.DeviceInfoProviderImpl
import com.pelvatix.messaging.core.mqtt.MqttManager
import com.pelvatix.messaging.core.mqtt.MqttManagerImpl
import com.pelvatix.messaging.core.ott.group.GroupApiManager
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.repo.ConversationManagerImpl
import com.pelvatix.messaging.core.repo.CoreEntityMapper
import com.pelvatix.messaging.core.repo.CoreEntityMapperImpl
import com.pelvatix.messaging.core.restore.RestoreManagerImpl
import com.pelvatix.messaging.core.restore.RestoreManger
import com.pelvatix.messaging.core.sync.SyncManager
import io.objectbox.BoxStore
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

var coreModule: Module = module {
    // Registered only under the "vzmSdk" qualifier, so every consumer must ask for it with
    // named("vzmSdk"); an unqualified get() cannot resolve it. As a single, the store is built
    // once, on first request.
    single<BoxStore>(named("vzmSdk")) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.info("db.init: create Objectbox builder")
        }
        val builder = MyObjectBox.builder()
        // androidApplication() throws unless Koin was started with an Android context.
        builder.androidContext(androidApplication())
        // The name selects which database files the store opens, so changing it starts an empty
        // store and leaves existing data unread.
        builder.name("RalnoRenMessagingSdk")
        val db = builder.build()
        // Database errors that ObjectBox reports through the store go to the error log.
        db.setDbExceptionListener {
            VZMLogger.error("db.error: msg=${it.message}", it)
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.info("db.init: Objectbox isClosed = ${db.isClosed} ")
        }
        db
    }
    single { ConfigManager(get()) }
    // Bound to AppManager as well, so it resolves as either type and both share the one instance.
    singleOf(::AppManagerImpl){
        bind<AppManager>()
    }
    singleOf(::FlowManager)
    singleOf(::FcmManager)
    // Shares the single qualified BoxStore above.
    single { MessageDaoImpl(get(named("vzmSdk"))) }

    single { ProfileDaoImpl(get(named("vzmSdk"))) }

    single<ConversationManager> { ConversationManagerImpl(get(named("vzmSdk"))) }
    single { ExportLogsImpl(get(named("vzmSdk"))) }

    single<AuthenticationManager> { AuthenticationManagerImpl(get()) }
    single<DeviceInfoProvider> { DeviceInfoProviderImpl() }

    single { GroupApiManager(get()) }
    single { DownloadManagerImpl() }
    single<CoreEntityMapper> { CoreEntityMapperImpl() }
    single { SyncManager() }
    single<RestoreManger> { RestoreManagerImpl(get()) }

    single<MqttManager> { MqttManagerImpl(get()) }
    single { jacksonObjectMapper() }
    single { TokenManager(androidContext()) }
}
