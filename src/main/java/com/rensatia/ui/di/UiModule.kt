/*
 * Koin modules for the UI client: singletons shared across screens, and view models that each
 * receive a fresh CompositeDisposable. The CompositeDisposable singleton is a separate instance,
 * so clearing a view model's disposable does not touch it.
 */
package com.rensatia.ui.di

import com.rensatia.ui.di.inmeeting.MeetingUIManager
import com.rensatia.ui.util.AnimationUtil
import com.rensatia.ui.util.AspectRatioUtil
import com.rensatia.ui.util.ZoomAndPanHandler
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.ui.video.ContentViewModel
import com.rensatia.ui.video.EventVideoViewModel
import com.rensatia.ui.video.VideoViewModel
import com.rensatia.ui.video.sequin.VideoLayoutViewModel
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.presentationlogic.util.PreviewCaptureUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** UI utilities of RalnoRenUIClient; the sequin layout utilities are in meetingUIModule. */
val uiModule = module {
    single { CompositeDisposable() }
    single { AspectRatioUtil(androidContext()) }
    single { PreviewCaptureUtil(get(), get(), get()) }
    single { AnimationUtil() }
    // The gesture manager is registered under a name, and the zoom-and-pan handler asks for that
    // same name, so changing one without the other breaks resolution.
    single(named("ScreenGestureManager")) { GestureManager(androidContext()) }
    single { ZoomAndPanHandler(get(named("ScreenGestureManager")), get(), get()) }
    // The manager receives the Koin instance itself so it can load and unload the in-meeting
    // module later.
    single { MeetingUIManager(getKoin()) }
    single { ImageLoader() }
}

/** View models of the UI client's screens; each gets its own disposable. */
val viewModelsModule = module {
    viewModel { ContentViewModel(get(), get(), CompositeDisposable()) }
    viewModel { EventVideoViewModel(get(), CompositeDisposable(), get()) }
    viewModel { VideoLayoutViewModel(get(), CompositeDisposable()) }
    viewModel { VideoViewModel(get(), get(), CompositeDisposable()) }
}
