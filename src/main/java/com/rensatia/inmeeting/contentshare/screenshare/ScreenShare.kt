/*
 * Runs a screen share through the base ContentShare's token flow. Starting keeps the projection
 * permission intent and asks for the presentation token. When the token is granted, the intent
 * becomes a MediaProjection and a handler thread is started. The engine presentation is then
 * started, and only after that do the state and the event report Started. Stopping releases the
 * engine presentation, the projection and the thread, and clears the intent, so a new share needs
 * a new permission result.
 */
package com.rensatia.inmeeting.contentshare.screenshare

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.HandlerThread
import com.rensatia.inmeeting.contentshare.ContentShare
import com.rensatia.inmeeting.contentshare.ContentShareErrorType
import com.rensatia.inmeeting.contentshare.ContentShareEvents
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.inmeeting.contentshare.ContentShareType
import com.rensatia.media.MediaProvider
import com.rensatia.media.PresentationManager
import com.rensatia.media.PresentationTokenRequest
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Shares the device screen. The projection permission result (ContentShareType.Screen.intent) is
 * turned into a MediaProjection once the presentation token is granted, and the media engine
 * captures it as content.
 */
class ScreenShare(
    private val context: Context,
    presentationManager: PresentationManager,
    private val mediaProvider: MediaProvider,
    private val androidDependencyManager: AndroidDependencyManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : ContentShare(presentationManager, bjnScheduler, compositeDisposable) {
    private val logTag = "ScreenShare"
    private var projectionData: Intent? = null
    private var mediaProjection: MediaProjection? = null
    private var handlerThread: HandlerThread? = null

    override fun onContentShareStart(contentShareType: ContentShareType) {
        // This share expects ContentShareType.Screen; the cast throws for any other type.
        projectionData = (contentShareType as ContentShareType.Screen).intent
        Timber.tag(logTag).i("Request for content share token")
        requestForContentSend()
    }

    override fun onContentShareTokenGranted() {
        // The grant can be delivered more than once; the capture is set up only once.
        if (mediaProjection != null) return
        // The hook also runs on the token request's value at subscription, null until the engine answers.
        if (presentationManager.presentationTokenRequest.value !is PresentationTokenRequest.Granted) return
        val data = projectionData
        val projectionManager =
            context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
        // The intent is passed with RESULT_OK. A missing intent, a missing service or a null
        // projection from the manager all lead to the error below.
        val projection = data?.let { projectionManager?.getMediaProjection(Activity.RESULT_OK, it) }
        if (projection == null) {
            Timber.tag(logTag).e("Media projection not available to start screen share")
            // Nothing is set up when this fails and the intent is kept, so a later grant can try
            // again.
            contentShareEventsInternal.postEvent(ContentShareEvents.Error(ContentShareErrorType.InternalError))
            return
        }
        mediaProjection = projection
        // The engine gets a handler on this dedicated thread's looper. The thread lives until
        // onContentShareStop quits it.
        val thread = androidDependencyManager.getHandlerThread("ScreenShare Handler Thread")
        thread.start()
        handlerThread = thread
        mediaProvider.initPresentation(projection, androidDependencyManager.getHandler(thread.looper))
        presentationManager.startPresentation()
        contentShareStateInternal.setValue(ContentShareState.Started())
        contentShareEventsInternal.postEvent(ContentShareEvents.Started())
    }

    override fun onContentShareStop() {
        Timber.tag(logTag).i("Stop screen share")
        // The engine presentation is deinitialized only if a projection was set up, so a stop that
        // comes before the grant does not touch it.
        if (mediaProjection != null) {
            mediaProvider.deInitPresentation()
        }
        mediaProjection?.stop()
        mediaProjection = null
        // quitSafely lets messages that are already due run before the looper ends.
        handlerThread?.quitSafely()
        handlerThread = null
        projectionData = null
    }

    override fun onOrientationChange() {
        mediaProvider.onPresentationOrientationChange()
    }
}
