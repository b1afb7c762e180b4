/*
 * Wraps MediaProvider's presentation token and start/stop calls in a small state machine, so a
 * content share starts only while this client holds the token. requestPresentationToken asks the
 * engine, and the engine's Granted answer, received in init, sets tokenGranted; after that,
 * startPresentation starts sharing once. Requesting again while the token is held marks the state
 * Hijacked, stops any running share and releases the token; the next Declined then triggers a
 * fresh request. The current state and the last answer are exposed read-only, and the class also
 * binds the Surface that shows the remote content stream.
 */
package com.rensatia.media

import android.view.Surface
import com.rensatia.media.events.MediaStreamType
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class PresentationManager(
    private val mediaProvider: MediaProvider,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Set only by a Granted answer and cleared by Declined or stopPresentation; it decides whether
     * requestPresentationToken asks for the token or gives it up.
     */
    private var tokenGranted = false
    private var presentationStarted = false

    /**
     * Null until the first request; readers get it through presentationManagerState.
     */
    private val presentationManagerStateVariable = ObservableVariableWithOptional<PresentationManagerState?>(null)
    private val presentationTokenRequestVariable = ObservableVariableWithOptional<PresentationTokenRequest?>(null)

    private val presentationManagerStateValue: ObservableValueWithOptional<PresentationManagerState?> =
        presentationManagerStateVariable.readonly()
    private val presentationTokenRequestValue: ObservableValueWithOptional<PresentationTokenRequest?> =
        presentationTokenRequestVariable.readonly()

    init {
        // The engine's answers are subscribed to at once, so a grant that comes before a pool thread
        // is free is not lost; each moves to the pool.
        compositeDisposable += mediaProvider.presentationTokenRequest
            .concatMap { Observable.just(it).compose(bjnScheduler.applyScheduler()) }
            .subscribe(
                {
                    // The answer is published before it is handled, so on Declined observers
                    // briefly see Declined before it is reset to null.
                    presentationTokenRequestVariable.value = it
                    when (it) {
                        is PresentationTokenRequest.Granted -> {
                            Timber.tag(TAG).i("presentationTokenRequest granted")
                            tokenGranted = true
                        }
                        is PresentationTokenRequest.Declined -> {
                            Timber.tag(TAG).i("presentationTokenRequest Declined")
                            presentationTokenRequestVariable.value = null
                            tokenGranted = false
                            // A Declined while Hijacked completes the hijack: tokenGranted is now
                            // false, so the re-request goes to the engine and the state moves on
                            // to Approved.
                            if (presentationManagerStateVariable.value is PresentationManagerState.Hijacked) {
                                requestPresentationToken()
                            }
                        }
                    }
                },
                {
                    Timber.tag(TAG)
                        .e("Error in mediaProvider.contentShareTokenRequest subscription ${it.stackTraceToString()}")
                }
            )
    }

    val presentationManagerState: ObservableValueWithOptional<PresentationManagerState?>
        get() = presentationManagerStateValue

    val presentationTokenRequest: ObservableValueWithOptional<PresentationTokenRequest?>
        get() = presentationTokenRequestValue

    internal fun releasePresentationToken() {
        // While Hijacked, requestPresentationToken has already released the token itself, so this
        // call does nothing.
        if (presentationManagerStateVariable.value != PresentationManagerState.Hijacked) {
            Timber.tag(TAG).i("releasePresentationToken called")
            mediaProvider.releasePresentationToken()
        } else {
            Timber.tag(TAG).i("ignoring stopPresentation as releasePresentationToken value is hijacked")
        }
    }

    internal fun requestPresentationToken() {
        // Requested is replaced right away by Approved or Hijacked, so observers may see it only
        // briefly.
        presentationManagerStateVariable.value = PresentationManagerState.Requested
        Timber.tag(TAG).i("is token granted{$tokenGranted}")
        if (!tokenGranted) {
            presentationManagerStateVariable.value = PresentationManagerState.Approved
            mediaProvider.requestPresentationToken()
            Timber.tag(TAG).i("calling mediaProvider.requestPresentationToken")
        } else {
            presentationManagerStateVariable.value = PresentationManagerState.Hijacked
            Timber.tag(TAG).i("token is already granted. stopping current presentation")
            // The flag is cleared before stopping, and the stop call is skipped when no share is
            // running.
            if (presentationStarted) {
                presentationStarted = false
                mediaProvider.stopPresentation()
            }
            mediaProvider.releasePresentationToken()
        }
    }

    internal fun startPresentation() {
        // These two checks make repeated calls start the share at most once; a call made before
        // Granted is only logged.
        if (tokenGranted && presentationStarted.not()) {
            Timber.tag(TAG).i("startPresentation called")
            mediaProvider.startPresentation()
            presentationStarted = true
        } else {
            Timber.tag(TAG).i(
                "ignoring startPresentation as isTokenGranted:$tokenGranted \n                        " +
                        "\"and isPresentationStarted:$presentationStarted"
            )
        }
    }

    internal fun stopPresentation() {
        if (presentationManagerStateVariable.value != PresentationManagerState.Hijacked) {
            Timber.tag(TAG).i("stopPresentation called")
            mediaProvider.stopPresentation()
            // The Hijacked check inside releasePresentationToken has already passed here, so the
            // token is always released; the flags are then reset without waiting for the engine.
            releasePresentationToken()
            presentationStarted = false
            tokenGranted = false
        } else {
            Timber.tag(TAG).i("ignoring stopPresentation as presentationManagerState value is hijacked")
        }
    }

    /**
     * Kept so that disconnecting detaches the same surface that was attached; null means nothing
     * is bound, and disconnecting then does nothing.
     */
    private var presentationSurface: Surface? = null

    /** Binds the surface showing the presentation session (content stream). */
    internal fun connectPresentationSessionToSurface(surface: Surface) {
        presentationSurface = surface
        // Uses the default index 0 of the RemoteContent stream.
        mediaProvider.attachStream(surface, MediaStreamType.RemoteContent)
    }

    internal fun disconnectPresentationSessionToSurface() {
        presentationSurface?.let { mediaProvider.detachStream(it, MediaStreamType.RemoteContent) }
        presentationSurface = null
    }

    companion object {
        private const val TAG = "PresentationManager"
    }

}
