/*
 * Turns the media engine's video share events and the call state into a share state and the
 * share's stream identifiers. Each event's action is read from its JSON body, falling back to the
 * event name, and that action drives stateVariable and ssrcVariable. A disconnected or idle call
 * also stops the share. The state starts empty and becomes Stopped only after some event has set
 * it, so observers can tell "never shared" apart from "share ended".
 */
package com.rensatia.inmeeting.content

import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MediaConnectionManager
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.MediaProvider
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import org.json.JSONObject
import timber.log.Timber

/**
 * Follows the media engine's video share events. The event body is JSON with an "action" (open,
 * play, pause, close) and, when the share has a stream, its "ssrc" and "streamIndex".
 */
class VideoShareReceiveManager(
    mediaConnectionManager: MediaConnectionManager,
    mediaProvider: MediaProvider,
    private val rosterManager: RosterManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val tag = "VideoShareReceiveManager"
    private val stateVariable = ObservableVariableWithOptional<VideoShareState>(null)
    private val ssrcVariable = ObservableVariableWithOptional<Pair<Long, Long>>(null)

    val videoShareState: ObservableValueWithOptional<VideoShareState> = stateVariable.readonly()
    /** The share's stream SSRC and its stream index. */
    val videoShareSSRC: ObservableValueWithOptional<Pair<Long, Long>> = ssrcVariable.readonly()

    init {
        compositeDisposable += mediaProvider.videoShareEvent
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ info ->
                val body = runCatching { JSONObject(info.eventBody) }.getOrNull()
                // optString gives an empty string when action is missing, so the event name is
                // used then, just as it is when the body failed to parse.
                val action = body?.optString("action")?.takeIf { it.isNotEmpty() } ?: info.eventName
                Timber.tag(tag).i("Video share event $action")
                when (action.lowercase()) {
                    "open", "play", "start" -> {
                        if (body != null && body.has("ssrc")) {
                            // streamIndex is used when present, else index, else 0. For example,
                            // {"ssrc":1234,"index":2} gives (1234, 2). An event without an ssrc
                            // keeps the last pair.
                            ssrcVariable.value = Pair(body.optLong("ssrc"), body.optLong("streamIndex", body.optLong("index")))
                        }
                        stateVariable.value = VideoShareState.Started
                    }
                    "pause" -> stateVariable.value = VideoShareState.Paused
                    "close", "stop" -> stop()
                }
            }, { Timber.tag(tag).e("Error observing video share events $it") })
        compositeDisposable += mediaConnectionManager.callState.subscribe(
            bjnScheduler.applyScheduler(),
            { if (it is CallState.Disconnected || it is CallState.Idle) stop() },
            { Timber.tag(tag).e("Error observing call state $it") }
        )
    }

    private fun stop() {
        // Stopped is set only if some state exists, so a call that ends before any share leaves
        // the state empty; the ssrc pair is cleared either way.
        if (stateVariable.value != null) stateVariable.value = VideoShareState.Stopped
        ssrcVariable.value = null
    }
}
