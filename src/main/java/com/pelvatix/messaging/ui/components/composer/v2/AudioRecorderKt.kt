/*
 * Shared name prefix and extension for the recorder's temporary files.
 */
@file:JvmName("AudioRecorderKt")

package com.pelvatix.messaging.ui.components.composer.v2

const val AUDIO_RECORDING_PREFIX = "recording"

const val AUDIO_AMR = ".amr"
