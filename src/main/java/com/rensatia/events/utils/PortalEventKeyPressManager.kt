/*
 * Turns key presses from the KeyPressManager stream into volume changes on the music stream.
 * Key-down for volume up raises it, and key-down for volume down lowers it, each playing the
 * system feedback sound. Other key-downs are ignored, and key-ups are only logged. The
 * subscription starts at construction and is owned by the passed CompositeDisposable, so clearing
 * that disposable stops all handling.
 */
package com.rensatia.events.utils

import android.content.Context
import android.media.AudioManager
import android.view.KeyEvent

import com.rensatia.RalnoRenContext
import com.rensatia.utils.mediaplayer.KeyPressEvent
import com.rensatia.utils.mediaplayer.KeyPressManager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import timber.log.Timber

class PortalEventKeyPressManager(ralnoRenContext: RalnoRenContext,
    keyPressManager: KeyPressManager,
    compositeDisposable: CompositeDisposable
) : EventKeyPressManager {

    private val logTag = "PortalEventKeyPressManager"
    /**
     * The AudioManager is fetched once at construction and reused for every key press.
     */
    private val audioManager: AudioManager = ralnoRenContext.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    init {
        // Under RxJava rules an error ends this subscription, so after the error branch logs, no
        // further key presses change the volume.
        keyPressManager.keyPressEvent.subscribe(
            { keyPressEvent ->
                when(keyPressEvent) {
                    is KeyPressEvent.KeyDown -> {
                        // There is no else branch, so key-downs other than the two volume keys
                        // fall through without effect.
                        when(keyPressEvent.keyCode) {
                            KeyEvent.KEYCODE_VOLUME_UP -> {
                                Timber.tag(logTag).i("Volume Key Up Pressed")
                                // ADJUST_RAISE moves the music stream up one step; ADJUST_LOWER
                                // below moves it down one step.
                                audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    AudioManager.ADJUST_RAISE,
                                    AudioManager.FLAG_PLAY_SOUND
                                )
                            }
                            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                                Timber.tag(logTag).i("Volume Key Down Pressed")
                                audioManager.adjustStreamVolume(
                                    AudioManager.STREAM_MUSIC,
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
            },{ error ->
                Timber.tag(logTag)
                    .e("Error occurred in keyPressManager.keyPressEvent subscription $error")
            }
        ).addTo(compositeDisposable)
    }
}
