package com.rensatia.ui

import com.rensatia.RalnoRenClient
import com.rensatia.ui.di.inmeeting.MeetingUIManager
import com.rensatia.ui.di.uiModule
import com.rensatia.ui.di.viewModelsModule
import com.rensatia.ui.util.AnimationUtil
import com.rensatia.ui.util.AspectRatioUtil
import com.rensatia.ui.util.ZoomAndPanHandler
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.ui.util.sequin.GalleryLayoutUtil
import com.rensatia.ui.util.sequin.ParticipantUtil
import com.rensatia.ui.util.sequin.PeopleLayoutUtil
import com.rensatia.utils.ImageLoader
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.util.PreviewCaptureUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

class RalnoRenUIClient {
  companion object {
    // The instance of the Koin application
    lateinit var koinApp: KoinApplication

    /**
     * Reading koinApp before initialize throws, so callers can check this first.
     */
    val isKoinAppInitialized get() = this::koinApp.isInitialized
  }

  // UI Utilities managed by the Koin application
  lateinit var animationUtil: AnimationUtil

  // Utility manager for views
  lateinit var screenGestureManager: GestureManager

  // Aspect ratio utilities
  lateinit var aspectRatioUtil: AspectRatioUtil

  // Image Loader
  lateinit var imageLoader: ImageLoader

  // Preview Screenshot capture utility
  lateinit var previewUtil: PreviewCaptureUtil

  // Zoom and pan view handler
  lateinit var zoomAndPanHandler: ZoomAndPanHandler

  // Meeting UI manager
  lateinit var meetingUIManager: MeetingUIManager

  // Sequin Layout utilities
  fun getGalleryLayoutUtil(): GalleryLayoutUtil? =
    meetingUIManager.inMeetingScope?.get<GalleryLayoutUtil>()

  /**
   * These return null whenever inMeetingScope is null.
   */
  fun getParticipantUtil(): ParticipantUtil? = meetingUIManager.inMeetingScope?.get<ParticipantUtil>()
  fun getPeopleLayoutUtil(): PeopleLayoutUtil? =
    meetingUIManager.inMeetingScope?.get<PeopleLayoutUtil>()

  /**
   * Must run before any lateinit property here or any RalnoRenUIClientComponent is used. Each
   * call assigns a new koinApp.
   */
  fun initialize(ralnorenClient: RalnoRenClient) {
    // Client bindings plus the UI and view model modules
    val moduleList = listOf(
      module {
        // Exposes the client and its scheduler so uiModule and viewModelsModule can inject them.
        single<RalnoRenClient> { ralnorenClient }
        single<BjnScheduler> { ralnorenClient.bjnScheduler }
      },
      uiModule,
      viewModelsModule
    )
    // koinApplication builds a standalone Koin instance rather than the global one, so lookups go
    // through koinApp.
    koinApp = koinApplication {
      androidContext(ralnorenClient.ralnoRenContext.context)
      modules(moduleList)
    }
    val koin = koinApp.koin
    aspectRatioUtil = koin.get()
    previewUtil = koin.get()
    animationUtil = koin.get()
    // Gesture manager
    screenGestureManager = koin.get(named("ScreenGestureManager"))
    zoomAndPanHandler = koin.get()
    meetingUIManager = koin.get()
    imageLoader = koin.get()
  }

  fun deInitialize() {
    if (isKoinAppInitialized) {
      // Disposed while the container is still open, because it is fetched from Koin.
      koinApp.koin.get<CompositeDisposable>().dispose()
      koinApp.close()
    }
  }
}
