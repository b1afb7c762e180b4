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
import org.koin.dsl.module

/**
 * Each single yields one shared instance per Koin application. It is created on the first request,
 * so the order of declarations here does not set construction order.
 */
val coreModule = module {

    // Qualified with "vzmSdk", so only a lookup that passes the same qualifier finds this store.
    // An unqualified BoxStore request will not resolve to it.
    single<BoxStore>(named("vzmSdk")) {
        newBoxStore()
    }

    // Loading coreModule also loads every definition in networkApiModule, so that module need not
    // be listed separately.
    includes(networkApiModule)

    single<ConfigManager> {
        newConfigManager()
    }

    single<FileManager> {
        newFileManager()
    }

    // A single instance answers requests for AppManagerImpl, AppManager and CredentialManager, so
    // any state it holds is shared across all three types.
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

    // Requests for the impl type and for the interface return the same instance.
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

    // A one-element binds list acts the same as a single bind.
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

    // Carries the same "vzmSdk" qualifier as the BoxStore. Callers must name it to get this mapper
    // instead of another ObjectMapper.
    single<ObjectMapper>(named("vzmSdk")) { newObjectMapper() }

    single<TokenManager> {
        newTokenManager()
    }

    // As a single, one UploadTask is shared by every consumer instead of being created per use.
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
