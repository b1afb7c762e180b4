/*
 * Turns hardware volume key presses during a meeting into volume changes on whichever audio stream
 * the meeting is currently using. One subscription keeps audioStreamType up to date from
 * AudioStreamManager. Another reacts to KeyDown events for volume up and down by raising or
 * lowering that stream with an audible feedback sound. Both subscriptions are added to the shared
 * CompositeDisposable, so disposing it stops both.
 */
package com.rensatia.inmeeting.utils

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.audio.AudioStreamManager
import com.rensatia.utils.mediaplayer.KeyPressEvent
import com.rensatia.utils.mediaplayer.KeyPressManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class DefaultMeetingKeyPressManager constructor(
    ralnoRenContext: RalnoRenContext,
    bjnScheduler: BjnScheduler,
    audioStreamManager: AudioStreamManager,
    keyPressManager: KeyPressManager,
    compositeDisposable: CompositeDisposable
) : MeetingKeyPressManager {

    private val logTag = "DefaultMeetingKeyPressManager"

    /**
     * Starts at 0 and keeps that value until the first stream type is emitted, so a key press
     * before then adjusts stream 0.
     */
    private var audioStreamType: Int = 0
    private val audioManager: AudioManager =
        ralnoRenContext.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    init {
        audioStreamManager.audioStreamType
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ type ->
                Timber.tag(logTag).i("Audio stream changed $type")
                audioStreamType = type
            }, { error ->
                Timber.tag(logTag).e(" Unable to observe Audio stream change : ${error.message}")
            }).addTo(compositeDisposable)

        // Unlike the stream subscription, this one has no scheduler applied, so key events are
        // handled on whatever thread keyPressManager emits them.
        keyPressManager.keyPressEvent.subscribe({ event ->
            when (event) {
                is KeyPressEvent.KeyDown -> {
                    // Only volume up and volume down are acted on; any other key code on KeyDown
                    // is ignored, as is every KeyUp apart from a log line.
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_VOLUME_UP -> {
                            Timber.tag(logTag).i("Key Up with stream $audioStreamType")
                            audioManager.adjustStreamVolume(
                                audioStreamType,
                                AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_PLAY_SOUND
                            )
                        }
                        KeyEvent.KEYCODE_VOLUME_DOWN -> {
                            Timber.tag(logTag).i("Key Down with stream $audioStreamType")
                            audioManager.adjustStreamVolume(
                                audioStreamType,
                                AudioManager.ADJUST_LOWER,
                                AudioManager.FLAG_PLAY_SOUND
                            )
                        }
                    }
                }
                is KeyPressEvent.KeyUp -> {
                    Timber.tag(logTag).i("Key Up event occurred")
                }
            }
        }, { err ->
            Timber.tag(logTag).e("Error occurred in keyPressManager.keyPressEvent subscription $err")
        }).addTo(compositeDisposable)
    }
}
