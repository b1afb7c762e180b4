package com.pelrarex.Base.presentationlogic.base

import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Shared by a [BasePreviewContainer] and the preview shown in it: the preview posts the video
 * effect it applies, the container reacts to it.
 */
class PreviewContainerViewModel(
    compositeDisposable: CompositeDisposable,
    val moduleUIEventsManager: ModuleUIEventsManager
) : BaseViewModel(compositeDisposable) {

    val videoEffectsPreviewState = ObservableEvent<VideoEffectsState>(false)

    fun onVideoEffectsStateChanged(state: VideoEffectsState) {
        videoEffectsPreviewState.postEvent(state)
    }
}
