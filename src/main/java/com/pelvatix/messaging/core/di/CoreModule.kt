/*
 * Wires the messaging core into Koin as one module of singletons: a database store and JSON mapper
 * under the "vzmSdk" qualifier, plus the managers, DAOs, queues and tasks built on them. Each
 * definition hands off to a private builder below. Some builders call a constructor and fill it
 * through `get()`. Others pass their scope and an empty parameter holder to a factory function,
 * which resolves its own dependencies from the same container. Because every entry is a `single`,
 * Koin builds it once on first lookup and hands the same instance to every later lookup.
 */
package com.pelvatix.messaging.core.di

import com.fasterxml.jackson.databind.ObjectMapper
import com.pelvatix.messaging.common.media.FileManager
import com.pelvatix.messaging.common.network.NetworkMonitor
import com.pelvatix.messaging.common.network.NetworkMonitorImpl
import com.pelvatix.messaging.core.AppManager
import com.pelvatix.messaging.core.CredentialManager
import com.pelvatix.messaging.core.ExportLogsImpl
import com.pelvatix.messaging.core.ScheduleManager
import com.pelvatix.messaging.core.auth.AuthenticationManager
import com.pelvatix.messaging.core.auth.DeviceInfoProvider
import com.pelvatix.messaging.core.common.TokenManager
import com.pelvatix.messaging.core.config.ConfigManager
import com.pelvatix.messaging.core.dao.ConversationDao
import com.pelvatix.messaging.core.dao.ConversationDaoImpl
import com.pelvatix.messaging.core.dao.MessageDao
import com.pelvatix.messaging.core.dao.MessageDaoImpl
import com.pelvatix.messaging.core.dao.ProfileDao
import com.pelvatix.messaging.core.dao.ProfileDaoImpl
import com.pelvatix.messaging.core.db.DatabaseEventManager
import com.pelvatix.messaging.core.db.DatabaseEventManagerImpl
import com.pelvatix.messaging.core.download.DownloadManager
import com.pelvatix.messaging.core.download.DownloadManagerImpl
import com.pelvatix.messaging.core.download.DownloadQueue
import com.pelvatix.messaging.core.download.DownloadTask
import com.pelvatix.messaging.core.impl.AppManagerImpl
import com.pelvatix.messaging.core.mqtt.MqttManager
import com.pelvatix.messaging.core.ott.group.GroupApiManager
import com.pelvatix.messaging.core.queue.SendQueue
import com.pelvatix.messaging.core.repo.ConversationManager
import com.pelvatix.messaging.core.repo.CoreEntityMapper
import com.pelvatix.messaging.core.restore.RestoreManger
import com.pelvatix.messaging.core.restore.RestoreQueue
import com.pelvatix.messaging.core.subscriber.SubscriberProfileManager
import com.pelvatix.messaging.core.subscriber.SubscriberProfileManagerImpl
import com.pelvatix.messaging.core.sync.DeltaSyncManagerImpl
import com.pelvatix.messaging.core.sync.DeltaSyncManger
import com.pelvatix.messaging.core.sync.DomainModelMapper
import com.pelvatix.messaging.core.sync.MuteManager
import com.pelvatix.messaging.core.sync.SyncManager
import com.pelvatix.messaging.core.upload.S3StorageManager
import com.pelvatix.messaging.core.upload.UploadManager
import com.pelvatix.messaging.core.upload.UploadManagerImpl
import com.pelvatix.messaging.core.upload.UploadQueue
import com.pelvatix.messaging.core.upload.UploadTask
import com.pelvatix.messaging.sdk.api.ExportLogs
import io.objectbox.BoxStore
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.entity.MyObjectBox
import com.pelvatix.messaging.core.impl.AuthenticationManagerImpl
import com.pelvatix.messaging.core.impl.DeviceInfoProviderImpl
import com.pelvatix.messaging.core.mqtt.MqttManagerImpl
import com.pelvatix.messaging.core.repo.ConversationManagerImpl
import com.pelvatix.messaging.core.repo.CoreEntityMapperImpl
import com.pelvatix.messaging.core.restore.RestoreManagerImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin resolves lookups when they happen, not in the order of this list, so definitions may refer
 * to ones declared further down.
 */
val coreModule = module {

    // Registered only under the "vzmSdk" qualifier, so a plain `get<BoxStore>()` will not find it.
    // Consumers must ask with `named("vzmSdk")`, as the DAO and manager builders below do.
    single<BoxStore>(named("vzmSdk")) {
        newBoxStore()
    }

    // Loading `coreModule` also loads every definition in `networkApiModule`, so callers need not
    // list it separately.
    includes(networkApiModule)

    single<ConfigManager> {
        newConfigManager()
    }

    single<FileManager> {
        newFileManager()
    }

    // One `AppManagerImpl` instance answers lookups for itself, `AppManager` and
    // `CredentialManager`. State held by that object is therefore shared across all three types.
    single<AppManagerImpl> {
        newAppManagerImpl()
    } binds arrayOf(
        AppManager::class,
        CredentialManager::class
    )

    single<DownloadQueue> {
        newDownloadQueue()
    }

    single<RestoreQueue> {
        newRestoreQueue()
    }

    single<SendQueue> {
        newSendQueue()
    }

    single<UploadQueue> {
        newUploadQueue()
    }

    // Callers asking for `ConversationDao` get this same singleton as callers asking for the
    // implementation type.
    single<ConversationDaoImpl> {
        newConversationDaoImpl()
    } bind ConversationDao::class

    single<MessageDaoImpl> {
        newMessageDaoImpl()
    } bind MessageDao::class

    single<ProfileDaoImpl> {
        newProfileDaoImpl()
    } bind ProfileDao::class

    single<ConversationManager> {
        newConversationManager()
    }

    single<ExportLogsImpl> {
        newExportLogsImpl()
    } bind ExportLogs::class

    single<AuthenticationManager> {
        newAuthenticationManager()
    }


    single<DeviceInfoProvider> {
        newDeviceInfoProvider()
    }

    single<GroupApiManager> {
        newGroupApiManager()
    }

    // `binds` with a one-element array behaves like `bind DownloadManager::class`.
    single<DownloadManagerImpl> {
        newDownloadManagerImpl()
    } binds arrayOf(DownloadManager::class)

    single<CoreEntityMapper> {
        newCoreEntityMapper()
    }

    single<SyncManager> {
        newSyncManager()
    }

    single<RestoreManger> {
        newRestoreManger()
    }

    single<MqttManager> {
        newMqttManager()
    }

    // Qualified like the store, so it stays apart from any unqualified `ObjectMapper` another
    // module might define.
    single<ObjectMapper>(named("vzmSdk")) { newObjectMapper() }

    single<TokenManager> {
        newTokenManager()
    }

    // Declared as `single`, so every lookup of `UploadTask` receives the same shared object, not a
    // fresh task.
    single<UploadTask> {
        newUploadTask()
    }

    single<UploadManagerImpl> {
        newUploadManagerImpl()
    } binds arrayOf(UploadManager::class)

    single<DeltaSyncManagerImpl> {
        newDeltaSyncManagerImpl()
    } bind DeltaSyncManger::class

    single<DomainModelMapper> {
        newDomainModelMapper()
    }

    single<S3StorageManager> {
        newS3StorageManager()
    }
    single<MuteManager> {
        newMuteManager()
    }

    // As with `UploadTask`, one `DownloadTask` instance is shared by every lookup.
    single<DownloadTask> {
        newDownloadTask()
    }

    single<NetworkMonitorImpl> {
        newNetworkMonitorImpl()
    } bind NetworkMonitor::class

    single<ScheduleManager> {
        newScheduleManager()
    }

    single<DatabaseEventManagerImpl> {
        newDatabaseEventManagerImpl()
    } bind DatabaseEventManager::class

    single<SubscriberProfileManagerImpl> {
        newSubscriberProfileManagerImpl()
    } bind SubscriberProfileManager::class
}

// Builders for the definitions above; each runs in the scope of the definition that calls it.
private fun Scope.newBoxStore(): BoxStore {
        // The flag check skips the log call entirely when debug logging is off.
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.info("db.init: create Objectbox builder")
        }
        val builder = MyObjectBox.builder()
        // `androidApplication()` throws unless Koin was started with an Android context. Resolving
        // this store before that setup fails.
        builder.androidContext(androidApplication())
        // The name selects the store's directory, so every launch using this name reopens the same
        // on-disk data.
        builder.name("RalnoRenMessagingSdk")
        // `build()` opens the store. Nothing here catches its exceptions, so a failure surfaces at
        // the first lookup of the qualified `BoxStore`.
        val db = builder.build()
        // Routes each database exception ObjectBox reports to the error log with its stack trace.
        db.setDbExceptionListener {
            VZMLogger.error("db.error: msg=${it.message}", it)
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.info("db.init: Objectbox isClosed = ${db.isClosed} ")
        }
        return db
}

/**
 * `get()` takes its type from the constructor parameter, so `ConfigManager` receives whatever
 * unqualified definition matches that type.
 */
private fun Scope.newConfigManager() = ConfigManager(get())
/**
 * The factory receives this scope and no parameters, so it must fetch everything it needs from the
 * container itself.
 */
private fun Scope.newFileManager() = FileManagerFactory(this, emptyParametersHolder())
private fun Scope.newAppManagerImpl() = AppManagerFactory(this, emptyParametersHolder())
private fun Scope.newDownloadQueue() = DownloadQueueFactory(this, emptyParametersHolder())
private fun Scope.newRestoreQueue() = RestoreQueueFactory(this, emptyParametersHolder())
private fun Scope.newSendQueue() = SendQueueFactory(this, emptyParametersHolder())
private fun Scope.newUploadQueue() = UploadQueueFactory(this, emptyParametersHolder())
private fun Scope.newConversationDaoImpl() = ConversationDaoFactory(this, emptyParametersHolder())
/**
 * `get(named("vzmSdk"))` resolves whichever "vzmSdk"-qualified definition matches the
 * constructor's parameter type. A type with no qualified definition fails at lookup time.
 */
private fun Scope.newMessageDaoImpl() = MessageDaoImpl(get(named("vzmSdk")))
private fun Scope.newProfileDaoImpl() = ProfileDaoImpl(get(named("vzmSdk")))
private fun Scope.newConversationManager(): ConversationManager = ConversationManagerImpl(get(named("vzmSdk")))
private fun Scope.newExportLogsImpl() = ExportLogsImpl(get(named("vzmSdk")))
private fun Scope.newAuthenticationManager(): AuthenticationManager = AuthenticationManagerImpl(get())
/**
 * No `Scope` receiver, because the implementation is built without container dependencies. The
 * same holds for the download manager, entity mapper and sync manager builders below.
 */
private fun newDeviceInfoProvider(): DeviceInfoProvider = DeviceInfoProviderImpl()
private fun Scope.newGroupApiManager() = GroupApiManager(get())
private fun newDownloadManagerImpl() = DownloadManagerImpl()
private fun newCoreEntityMapper(): CoreEntityMapper = CoreEntityMapperImpl()
private fun newSyncManager() = SyncManager()
/**
 * The declared return type exposes only the `RestoreManger` interface to the container, hiding
 * `RestoreManagerImpl`.
 */
private fun Scope.newRestoreManger(): RestoreManger = RestoreManagerImpl(get())
private fun Scope.newMqttManager(): MqttManager = MqttManagerImpl(get())
/**
 * `jacksonObjectMapper()` registers the Kotlin module, so Kotlin classes that have only
 * constructor parameters can be deserialized.
 */
private fun newObjectMapper(): ObjectMapper = jacksonObjectMapper()
/**
 * `androidContext()` needs Koin started with an Android context, as the store builder does.
 */
private fun Scope.newTokenManager() = TokenManager(androidContext())
private fun Scope.newUploadTask() = UploadTaskFactory(this, emptyParametersHolder())
private fun Scope.newUploadManagerImpl() = UploadManagerFactory(this, emptyParametersHolder())
private fun Scope.newDeltaSyncManagerImpl() = DeltaSyncManagerFactory(this, emptyParametersHolder())
private fun Scope.newDomainModelMapper() = DomainModelMapperFactory(this, emptyParametersHolder())
private fun Scope.newS3StorageManager() = S3StorageManagerFactory(this, emptyParametersHolder())
private fun Scope.newMuteManager() = MuteManagerFactory(this, emptyParametersHolder())
private fun Scope.newDownloadTask() = DownloadTaskFactory(this, emptyParametersHolder())
private fun Scope.newNetworkMonitorImpl() = NetworkMonitorFactory(this, emptyParametersHolder())
private fun Scope.newScheduleManager() = ScheduleManagerFactory(this, emptyParametersHolder())
private fun Scope.newDatabaseEventManagerImpl() = DatabaseEventManagerFactory(this, emptyParametersHolder())
/**
 * Like the other factory builders, this passes an empty parameter holder, so
 * `SubscriberProfileManagerImpl` gets no call-site arguments.
 */
private fun Scope.newSubscriberProfileManagerImpl() = SubscriberProfileManagerFactory(this, emptyParametersHolder())
