/*
 * Mutes the presenter's audio while a composited video share plays, then restores it when the
 * share closes or pauses, unless the audio was changed in the meantime. The init block subscribes
 * to video share messages. On Playing, it saves the current audio mute state, mutes, records the
 * content id and offset, and starts tracking further audio mute changes. A second subscription
 * hands content share initiation to VideoShareMuteHandler, which reads videoContentId and
 * videoOffset from this object. Every subscription goes into the shared CompositeDisposable, so
 * disposing it ends them all.
 */
package com.rensatia.events.presenter

import com.rensatia.events.streammanager.EventVideoShareState
import com.rensatia.events.streammanager.VideoShareStateManager
import com.rensatia.inmeeting.contentshare.ContentShareManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class PresenterVideoShareMuteManager constructor(
    videoShareStateManager: VideoShareStateManager,
    contentShareManager: ContentShareManager,
    val presenterMuteManager: PresenterMuteManager,
    private val disposables: CompositeDisposable,
    private val scheduler: BjnScheduler
) {
    /**
     * When true at Closed or Paused, audio is left muted; it is reset to false after each Closed
     * or Paused.
     */
    internal var audioChanged : Boolean = false

    /**
     * Held apart from the other subscriptions so it alone can be removed from the shared container
     * and disposed.
     */
    private var audioTrackingDisposable: Disposable? = null

    /**
     * Set on each Playing and kept after the share ends, so it always holds the last played
     * share's id.
     */
    var videoContentId: Int = 0

    var videoOffset: Int = 0

    /**
     * Starts as Muted, so a Closed or Paused arriving before any Playing never unmutes.
     */
    private var audioStateBeforeShare : MuteState = MuteState.Muted

    private val tag = PresenterVideoShareMuteManager::class.java.simpleName

    /**
     * Removes the tracker from the shared container, disposes it and clears the field; when
     * nothing is tracked, it does nothing beyond the null check.
     */
    internal fun disposeAudioTracking() {
        audioTrackingDisposable.run {
            this?.let { Timber.tag(tag).i("Disposing Audio tracking changes") }
            if (this != null) {
                disposables.remove(this)
                this.dispose()
                audioTrackingDisposable = null
            }
        }
    }

    init {
        // Errors are only logged, and after one the subscription stops receiving share messages.
        disposables += videoShareStateManager.videoShareMessage.subscribe (scheduler.applyScheduler(), {
            Timber.tag(tag).i("State on composited video share receiving")
            Timber.tag(tag).i("VideoShare: ${it}, audio: ${audioStateBeforeShare}, changed: ${audioChanged}")
            when (it) {
                is EventVideoShareState.Playing -> {
                    Timber.tag(tag).i("Playing the video share")
                    //Remember the audio state so it can be restored when the share ends
                    audioStateBeforeShare = presenterMuteManager.audioMuteState.value
                    presenterMuteManager.muteAudio(true)
                    videoContentId = it.eventVideoStreamDetail.contentId
                    videoOffset = it.eventVideoStreamDetail.offset

                    // Any earlier tracker is disposed first, so a second Playing does not leave
                    // two trackers running.
                    disposeAudioTracking()
                    // skip(1) keeps the first value seen after subscribing, which can be the mute
                    // applied just above, from reaching the handler.
                    audioTrackingDisposable = presenterMuteManager.audioMuteState.rxObservable
                        .skip(1)
                        .compose(scheduler.applyScheduler())
                        .subscribe(AudioMuteChangeHandler(this), AudioTrackingErrorHandler(this))
                    // Kept in the shared container as well, so disposing the container also ends
                    // tracking.
                    disposables.add(audioTrackingDisposable!!)
                }
                is EventVideoShareState.Closed -> {
                    Timber.tag(tag).i("Stopping the video share")
                    //un-mute audio again if it was un-muted before the share and not changed manually
                    if(audioStateBeforeShare is MuteState.UnMuted && !audioChanged) {
                        presenterMuteManager.muteAudio(false)
                    }
                    audioChanged = false
                    disposeAudioTracking()
                }
                is EventVideoShareState.Paused -> {
                    Timber.tag(tag).i("Pausing the video share")
                    // Paused is handled like Closed, e.g. unmuted before the share, muted on
                    // Playing, no manual change, so Paused unmutes again and the next Playing
                    // saves the state afresh.
                    if(audioStateBeforeShare is MuteState.UnMuted && !audioChanged) {
                        presenterMuteManager.muteAudio(false)
                    }
                    audioChanged = false
                    disposeAudioTracking()
                }
                is EventVideoShareState.Open -> {
                    Timber.tag(tag).i("Preparing the video share")
                }
            }
        },{
            Timber.tag(tag).e("Error subscribing in receivingVideo flag : ${it.localizedMessage}")
        })

        //mute the playing video share once content share is initiated
        disposables += contentShareManager.contentShareInitiated.compose(scheduler.applyScheduler()).subscribe(
            VideoShareMuteHandler(videoShareStateManager,this),
            { Timber.tag(tag).e("Error observing Event Video share Stream $it") }
        )
    }
}
