package com.rensatia.inmeeting.audio

/**
 * Represents the state of the audio engine.
 *
 * This sealed class has two possible states: Stopped and Started. It is used to
 * indicate the current state of the audio engine.
 */
sealed class AudioEngineState {
    object Stopped : AudioEngineState()
    /**
     * AudioDeviceManager reselects the preferred device only when Started is emitted.
     */
    object Started : AudioEngineState()
}
