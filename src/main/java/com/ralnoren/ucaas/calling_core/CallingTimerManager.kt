/*
 * Times the connected call from CallingManager's voice call state, collected on the main thread.
 * Connected starts a coroutine that publishes two-digit minutes and seconds once a second into
 * Compose state. Disconnected and None cancel it and reset both values to 00. Any other state
 * leaves the count running.
 */
package com.ralnoren.ucaas.calling_core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Counts the length of the ongoing call as two-digit minutes and seconds. The count starts when
 * the call connects and goes back to 00:00 when it ends; hold, mute and unmute keep it running.
 */
class CallingTimerManager(private val callingManager: CallingManager) {

    private val minutes: MutableState<String> = mutableStateOf(format(0))
    private val seconds: MutableState<String> = mutableStateOf(format(0))
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var timerJob: Job? = null

    init {
        scope.launch {
            callingManager.voiceCallState.collect { state ->
                when (state) {
                    VoiceCallState.Connected -> start()
                    VoiceCallState.Disconnected, VoiceCallState.None -> stop()
                    else -> Unit
                }
            }
        }
    }

    fun getMinutes(): MutableState<String> = minutes

    fun getSeconds(): MutableState<String> = seconds

    private fun start() {
        // A repeated Connected, such as after hold, keeps the running count instead of starting
        // again at zero.
        if (timerJob?.isActive == true) return
        timerJob = scope.launch {
            var elapsed = 0L
            while (isActive) {
                // Values are published before the delay, so 00:00 shows at once. At 125 seconds it
                // shows "02" and "05". padStart only pads, so 100 minutes shows as "100".
                minutes.value = format(elapsed / 60)
                seconds.value = format(elapsed % 60)
                delay(1000L)
                elapsed++
            }
        }
    }

    private fun stop() {
        // The job is cancelled before the reset, so a tick already scheduled cannot overwrite the
        // zeros.
        timerJob?.cancel()
        timerJob = null
        minutes.value = format(0)
        seconds.value = format(0)
    }

    private fun format(value: Long): String = value.toString().padStart(2, '0')
}
