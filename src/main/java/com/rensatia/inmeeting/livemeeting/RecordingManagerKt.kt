/*
 * Shared constants; RECORDING_STATE_TIMEOUT is the timeout passed to the tentative recording
 * state.
 */
@file:JvmName("RecordingManagerKt")

package com.rensatia.inmeeting.livemeeting

const val START = "start"

const val STOP = "stop"

const val RECORDING_STATE_TIMEOUT: Long = 10000
