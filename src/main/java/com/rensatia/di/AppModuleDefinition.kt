/*
 * Registers the root singletons into the given Koin module when invoked. Being a (Module) -> Unit,
 * it can be passed directly where a module body is expected. Every definition is a single, so each
 * is built once on first resolution and then shared. Definitions that call get() take their
 * dependencies from whatever modules are loaded, so their order in this function does not affect
 * resolution. The media provider and log collection manager take RalnoRenContext from the
 * parameters given at first resolution, not from the constructor field. Parameters passed on later
 * resolutions reach no new instance.
 */
package com.rensatia.di

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import com.rensatia.LogCollectionParameters
import com.rensatia.MediaProviderParameters
import com.rensatia.RalnoRenContext
import com.rensatia.audio.BjnAudioManager
import com.rensatia.coroutineextension.BjnDispatcher
import com.rensatia.downloadFiles.DownloadManager
import com.rensatia.events.analytics.model.PlayerStats
import com.rensatia.events.player.ExoPlayerImpl
import com.rensatia.filemanager.FileManager
import com.rensatia.join.PreviousMeetingData
import com.rensatia.join.dialIn.model.DialInData
import com.rensatia.join.dialout.model.DialOutData
import com.rensatia.join.dialout.utils.DialOutUtil
import com.rensatia.media.FiberProvider
import com.rensatia.media.MediaProvider
import com.rensatia.media.videocapture.CameraManager
import com.rensatia.notification.BJNotificationManager
import com.rensatia.token.UserTokenManager
import com.rensatia.utils.AndroidDependencyManager
import com.rensatia.utils.logging.LogCollectionManager
import com.rensatia.utils.mediaplayer.LocalMediaPlayer
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.android.exoplayer2.ExoPlayer
import com.lanlevio.fbrapp.camera.CameraCache
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Root definitions that RalnoRenClient.initialize() and initializeCoreModules() resolve: the
 * client's context, schedulers, media provider, logging, capture, downloads, players and the
 * root managers whose factories live in this package.
 */
class AppModuleDefinition(private val ralnoRenContext: RalnoRenContext) : (Module) -> Unit {

    override fun invoke(module: Module) {
        // Registers the context passed to the constructor, so other definitions and callers can
        // get() it.
        module.single { ralnoRenContext }
        // A single CompositeDisposable shared by every consumer that resolves it.
        module.single { CompositeDisposable() }
        module.single { BjnScheduler() }
        module.single { BjnDispatcher() }
        // The handler is bound to the main looper, so work posted through it runs on the UI
        // thread.
        module.single { AndroidDependencyManager(Handler(Looper.getMainLooper())) }
        module.single { BJNotificationManager(get()) }
        module.single(definition = AnalyticsManagerFactory())

        // Built from the MediaProviderParameters passed by initialize().
        module.single<MediaProvider> { params ->
            val context = params.get<RalnoRenContext>()
            // Needs parameters containing a RalnoRenContext, such as MediaProviderParameters. The
            // type-based params.get finds it by class rather than by position.
            FiberProvider(
                context = androidContext(),
                logFilePath = context.loggerInformation.path,
                maxBandwidthForContent = context.contentReceiveConfiguration.maxBandwidth
            )
        }
        // Reads its context the same way, from parameters such as LogCollectionParameters, and
        // passes the logger information on.
        module.single { params ->
            LogCollectionManager(androidContext(), get(), params.get<RalnoRenContext>().loggerInformation)
        }

        module.single(definition = VideoViewManagerFactory())
        module.single(definition = CaptureActivationManagerFactory())
        module.single(definition = CameraCaptureFactory())
        // The only factory here that is given the constructor's context directly instead of
        // resolving it.
        module.single(definition = CameraFactory(ralnoRenContext))
        // The cache needs no Fiber here: it only logs to it.
        module.single { CameraManager(get(), CameraCache(androidContext(), null), get(), get()) }
        module.single { FileManager(get()) }
        module.single(definition = DownloadFilesApiManagerFactory())
        // Takes five dependencies, all resolved by type from loaded definitions.
        module.single { DownloadManager(get(), get(), get(), get(), get()) }
        module.single(definition = DownloadChiefComplaintManagerFactory())
        module.single(definition = NetworkUtilitiesFactory())

        // AUDIO_SERVICE gives an AudioManager, so the cast holds.
        module.single { BjnAudioManager(androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager) }
        module.single { UserTokenManager(get(), get(), get(), get()) }
        module.single { PreviousMeetingData() }
        module.single(definition = HealthConcernsManagerSingle())
        module.single(definition = VideoDeviceManagerFactory())
        module.single(definition = ScheduleApiManagerSingle())
        module.single(definition = ScheduleManagerFactory())
        module.single(definition = DamWaitingRoomManagerFactory())
        module.single(definition = JwtWaitingRoomTokenManagerFactory())
        module.single(definition = LockedMeetingJoinManagerFactory())
        module.single(definition = IvrAssetProviderFactory())
        module.single(definition = LogUploadManagerSingle())
        module.single(definition = SecureMeetingApiManagerFactory())
        module.single(definition = SecureMeetingManagerFactory())
        module.single(definition = DialInApiManagerFactory())
        // The dial-in data DialInUtil keeps in step, shared by every DialInUtil and the manager.
        module.single { DialInData() }
        module.single(definition = DialInManagerFactory())
        module.single(definition = DialOutApiManagerFactory())
        // One dial-out's data and state, shared by the container, the manager and the join validator.
        module.single { DialOutData() }
        // Built from six dependencies resolved by type, including the shared DialOutData single
        // above.
        module.single { DialOutUtil(get(), get(), get(), get(), get(), get()) }
        module.single(definition = DialOutContainerFactory())
        module.single(definition = DialOutManagerFactory())
        module.single(definition = DynamicFeatureManagerSingle())

        // Both players share the MediaPlayer type, so only the names tell them apart.
        module.single<MediaPlayer<android.media.MediaPlayer, Unit>>(named(NAMED_LOCAL_MEDIA_PLAYER)) {
            // Wraps the platform MediaPlayer and reports no statistics, hence Unit as the second
            // type argument.
            LocalMediaPlayer(androidContext())
        }
        module.single<MediaPlayer<ExoPlayer, PlayerStats>>(named(NAMED_EXO_PLAYER)) {
            // Callers must ask for both named(NAMED_EXO_PLAYER) and the matching generic type to
            // get this ExoPlayer instance, which reports PlayerStats.
            ExoPlayerImpl(get(), get(), get(), get(), get())
        }
    }
}
