/*
 * Keeps platform audio focus in step with the call. Each change of call state or join mode decides
 * whether focus is wanted, and the focus is then requested or abandoned through AudioManager.
 * Request results and platform focus changes both land in one observable focus value, whose
 * subscriber turns GAIN, LOSS and LOSS_TRANSIENT into the matching AudioStreamManager callback.
 * Both subscriptions go into the CompositeDisposable supplied by the caller.
 */
package com.rensatia.inmeeting.audio

import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN
import android.media.AudioManager.AUDIOFOCUS_LOSS
import android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.join.JoinMode
import com.rensatia.join.JoinModeManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class AudioFocusManager(
    mediaConnectionManager: MediaConnectionManager,
    private val audioManager: AudioManager,
    private val audioStreamManager: AudioStreamManager,
    private val audioFocusRequestBuilder: AudioFocusRequest.Builder,
    joinModeManager: JoinModeManager,
    bjnScheduler: BjnScheduler,
    disposable: CompositeDisposable,
) : AudioManager.OnAudioFocusChangeListener {

    private val tag = AudioFocusManager::class.java.simpleName

    /**
     * Holds the current focus as an AudioManager focus constant. It starts as AUDIOFOCUS_LOSS, so
     * focus counts as held only once a request is granted or the platform reports a gain.
     */
    private val audioFocusInternal = ObservableVariable(AUDIOFOCUS_LOSS)
    val audioFocus = audioFocusInternal.readonly()

    /**
     * Built on each RequestAudioFocus decision and null until the first one, so abandoning and
     * requestAudioFocus do nothing before then.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    init {
        Timber.tag(tag)
            .i("Creating AudioFocusManager instance  with AudioStreamManager : $audioStreamManager")
        // Runs before the subscriptions below, so the audio engine is enabled and the stream
        // directions contributor is registered before any focus value reaches the stream manager.
        audioStreamManager.init()

        //observing state changes to request for audio focus.
        disposable += ObservableComputed.create(
            mediaConnectionManager.callState,
            joinModeManager.joinMode,
            disposable
        ) { callState, joinMode ->
            when {
                ((callState != CallState.Idle) && !(joinMode is JoinMode.ContentOnly || joinMode is JoinMode.VideoContent)) -> AudioFocusRequestState.RequestAudioFocus
                ((callState == CallState.Idle) || (joinMode is JoinMode.ContentOnly || joinMode is JoinMode.VideoContent)) -> AudioFocusRequestState.AbandonAudioFocus
                else -> AudioFocusRequestState.Unknown
            }
        }
            .subscribe(
                bjnScheduler.applyScheduler(),
                {
                    // Focus is wanted only while the call is not Idle and the join mode is neither
                    // ContentOnly nor VideoContent. For example, an active call in ContentOnly
                    // mode gives AbandonAudioFocus.
                    when (it) {
                        AudioFocusRequestState.RequestAudioFocus -> {
                            // The listener is set on every build, so platform focus changes for
                            // this request arrive in onAudioFocusChange.
                            audioFocusRequest = audioFocusRequestBuilder
                                .setOnAudioFocusChangeListener(this)
                                .build()
                            audioFocusRequest?.let { audioFocusRequest ->
                                Timber.tag(tag).i("Requesting  audio focus ")
                                handleFocusRequestResult(
                                    audioManager.requestAudioFocus(audioFocusRequest)
                                )
                            }
                        }
                        AudioFocusRequestState.AbandonAudioFocus -> {
                            Timber.tag(tag).i("Abandoning  audio focus ")
                            // Abandons the last built request; this branch does not reset
                            // audioFocusInternal.
                            audioFocusRequest?.let { audioFocusRequest ->
                                audioManager.abandonAudioFocusRequest(audioFocusRequest)
                            }
                        }
                        AudioFocusRequestState.Unknown -> {
                            Timber.tag(tag).i("AudioFocusRequestState came as Unknown")
                        }
                    }
                },
                { throwable ->
                    Timber.tag(tag).e("Error while creating focus request $throwable")
                })

        // observe for any change in audio focus and to listen to audio state call
        disposable += audioFocusInternal.subscribe(
            bjnScheduler.applyScheduler(),
            {
                // Other values, such as a transient loss with ducking, are still stored in
                // audioFocus but trigger no stream manager callback.
                when (it) {
                    AUDIOFOCUS_GAIN -> {
                        audioStreamManager.onAudioGain()
                    }
                    AUDIOFOCUS_LOSS -> {
                        audioStreamManager.onAudioLoss()
                    }
                    AUDIOFOCUS_LOSS_TRANSIENT -> {
                        audioStreamManager.onAudioLossTransient()
                    }
                }
            },
            { throwable ->
                Timber.tag(tag)
                    .e("Error occurred in observing audioFocusInternal $throwable")
            },
        )
    }

    /**
     * Maps a requestAudioFocus result to a focus value. AUDIOFOCUS_REQUEST_GRANTED becomes
     * AUDIOFOCUS_GAIN, and any other result, including a failed or delayed request, becomes
     * AUDIOFOCUS_LOSS, which then reaches the stream manager through the audioFocus subscription.
     */
    private fun handleFocusRequestResult(res: Int) {
        Timber.tag(tag).i("AudioFocus request response value is : $res")
        if (res == AUDIOFOCUS_REQUEST_GRANTED) {
            Timber.tag(tag).i("Mapping status value to AUDIOFOCUS_GAIN")
            audioFocusInternal.value = AUDIOFOCUS_GAIN
        } else {
            Timber.tag(tag).i(" Timber.tag(TAG).i(\"Mapping status value to AUDIOFOCUS_LOSS")
            audioFocusInternal.value = AUDIOFOCUS_LOSS
        }
    }

    /**
     * Releases only the stream manager; the two subscriptions stay in the CompositeDisposable
     * passed to the constructor and are not cleared here.
     */
    fun dispose() {
        Timber.tag(tag).i("Disposing resources")
        audioStreamManager.dispose()
    }

    override fun onAudioFocusChange(focusChange: Int) {
        Timber.tag(tag).i("AudioFocus changed to $focusChange ")
        audioFocusInternal.value = focusChange
    }

    /**
     * Repeats the last built request and maps its result the same way; it does nothing until a
     * RequestAudioFocus decision has built one.
     */
    fun requestAudioFocus() {
        audioFocusRequest?.let { audioFocusRequest ->
            handleFocusRequestResult(
                audioManager.requestAudioFocus(audioFocusRequest)
            )
        }
    }
}
