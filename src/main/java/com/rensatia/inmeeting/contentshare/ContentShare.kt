/*
 * Base class for one kind of content share, built on a presentation token handshake.
 * requestForContentSend asks the PresentationManager for a token and marks the share Starting. On
 * each presentation-manager state emission it makes sure a token-request subscription is live, so
 * a grant reaches the subclass's onContentShareTokenGranted hook. start and stop wrap the subclass
 * hooks: start refuses while already Started, and stop ends the presentation, runs the hook, drops
 * every subscription held in the shared CompositeDisposable and sets Stopped. State and events are
 * written through the internal variables and exposed read-only.
 */
package com.rensatia.inmeeting.contentshare

import com.rensatia.media.PresentationManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

abstract class ContentShare(
    val presentationManager: PresentationManager,
    val bjnScheduler: BjnScheduler,
    val compositeDisposable: CompositeDisposable,
) {
    /**
     * Begins Stopped; in this class only requestForContentSend and stop write it, so other states
     * are set by subclasses.
     */
    val contentShareStateInternal: ObservableVariable<ContentShareState> =
        ObservableVariable(ContentShareState.Stopped)
    val contentShareState: ObservableValue<ContentShareState> = contentShareStateInternal.readonly()

    val contentShareEventsInternal: ObservableEvent<ContentShareEvents> = ObservableEvent()
    val contentShareEvents = contentShareEventsInternal.readOnly()

    private var tokenRequestDisposable: Disposable? = null

    fun requestForContentSend() {
        Timber.tag(TAG).i("Requesting to start content share ")
        presentationManager.requestPresentationToken()
        // Emissions of presentationManagerState add a token-request subscription only when none
        // is active, so the grant hook runs once per grant.
        compositeDisposable += presentationManager.presentationManagerState
            .subscribe(
                bjnScheduler.applyScheduler(),
                { subscribeForTokenRequest() },
                { exception -> Timber.e(exception) }
            )
        contentShareStateInternal.value = ContentShareState.Starting
        contentShareEventsInternal.postEvent(ContentShareEvents.Starting)
    }

    private fun subscribeForTokenRequest() {
        // A null subscription compares as not false, so the first call subscribes; after stop
        // clears the composite the old one reports disposed, and a later request subscribes again.
        if (tokenRequestDisposable?.isDisposed == false) return
        Timber.tag(TAG).i("presentationTokenRequest subscribed")
        val disposable = presentationManager.presentationTokenRequest
            .subscribe(
                bjnScheduler.applyScheduler(),
                { onContentShareTokenGranted() },
                { exception -> Timber.e(exception) }
            )
        tokenRequestDisposable = disposable
        compositeDisposable += disposable
    }

    abstract fun onContentShareTokenGranted()

    fun start(contentShareType: ContentShareType) {
        Timber.tag(TAG).i("start sharing content")
        // Only Started blocks; a share still Starting passes through to onContentShareStart.
        if (contentShareState.value is ContentShareState.Started) {
            Timber.tag(TAG).e("Already sharing content")
            contentShareEventsInternal.postEvent(ContentShareEvents.AlreadyStarted)
            return
        }
        onContentShareStart(contentShareType)
    }

    abstract fun onContentShareStart(contentShareType: ContentShareType)

    abstract fun onContentShareStop()

    fun stop() {
        Timber.tag(TAG).i("stop sharing content")
        presentationManager.stopPresentation()
        onContentShareStop()
        // clear, not dispose, so the composite accepts new subscriptions on the next request; it
        // also removes anything subclasses added to it.
        compositeDisposable.clear()
        contentShareStateInternal.value = ContentShareState.Stopped
    }

    abstract fun onOrientationChange()

    companion object {
        private const val TAG = "ContentShare"
    }
}
