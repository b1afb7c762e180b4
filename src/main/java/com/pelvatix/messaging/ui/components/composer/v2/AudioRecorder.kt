/*
 * Records microphone audio into a new temporary AMR-NB file in the app cache and reports progress
 * through two state flows: the recorder state and the Uri of the latest output file. start() first
 * creates the file through prepareAudioFile, which publishes its Uri. It then builds and
 * configures a fresh recorder, prepares it and starts it. stopRecording() acts only in RECORDING,
 * where it stops and releases the recorder and returns to IDLE. Callers learn the outcome by
 * observing the flows, since neither method returns one.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri

import com.microsoft.intune.mam.client.media.MAMMediaRecorder
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.util.StorageWrapper

import java.io.File
import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AudioRecorder(
    val context: Context
) : MediaRecorder.OnErrorListener {

    companion object {
        private const val TAG = "AudioRecorder"
    }

    /**
     * Failures inside start() fall back to IDLE, so only onError sets ERROR.
     */
    enum class RecorderState {
        IDLE,
        RECORDING,
        ERROR,
    }

    private val _recorderState = MutableStateFlow(RecorderState.IDLE)
    val recorderState: StateFlow<RecorderState> = _recorderState.asStateFlow()

    /**
     * Updated on every start(), even one whose recording then fails, so a non-empty value does not
     * prove that audio was captured.
     */
    private val _recordingUri = MutableStateFlow(Uri.EMPTY)
    val recordingUri: StateFlow<Uri> = _recordingUri.asStateFlow()

    private fun prepareAudioFile(): File? {
        var audioFile: File? = null
        val cacheDir = context.cacheDir
        cacheDir?.mkdir()
        try {
            // createTempFile puts random characters between the prefix and the suffix, so each
            // call makes a new file and never overwrites an earlier recording.
            audioFile = File.createTempFile(
                AUDIO_RECORDING_PREFIX,
                AUDIO_AMR,
                cacheDir
            )
            _recordingUri.value = StorageWrapper.getUriForFile(context, audioFile)
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("prepareAudioFile startRecording: cacheDir = $cacheDir", e)
            }
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(TAG, "prepareAudioFile audioFile $audioFile")
        }
        // Null means creation failed, and start() then only logs, leaving the state untouched.
        return audioFile
    }

    /**
     * Keeps the field non-null before the first start(), which replaces it.
     */
    private var recorder: MediaRecorder = MAMMediaRecorder()

    override fun onError(mr: MediaRecorder?, what: Int, extra: Int) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("onError startRecording: what = $what extra $extra")
        }
        // stopRecording() ignores this state because it acts only on RECORDING.
        _recorderState.value = RecorderState.ERROR
    }

    fun start() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(TAG, "start ${_recorderState.value}")
        }
        val audioFile: File? = prepareAudioFile()

        if (audioFile != null) {
            // A new instance is made each time because a released MediaRecorder cannot be reused.
            recorder = MAMMediaRecorder()
            recorder.setOutputFile(audioFile)
            // MediaRecorder needs the audio source set before the output format, and the format
            // set before the encoder.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            try {
                recorder.prepare()
                recorder.start()
                // Set only after start() returns, so a failed prepare or start never reports
                // RECORDING.
                _recorderState.value = RecorderState.RECORDING
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug(TAG, "start recording:")
                }
            } catch (e: IOException) {
                recorder.release()
                _recorderState.value = RecorderState.IDLE
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error(TAG, "prepare() failed exception ", e)
                }
            } catch (e: IllegalStateException) {
                recorder.release()
                _recorderState.value = RecorderState.IDLE
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error(TAG, "prepare() IllegalStateException exception ", e)
                }
            }
        } else {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(TAG, "Failed to create audio file")
            }
        }
    }

    fun stopRecording() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.d("stopRecording: recorderState: ${recorderState.value}")
        }
        // Calling this before start(), after a failed start, or twice in a row does nothing.
        if (recorderState.value == RecorderState.RECORDING) {
            try {
                // stop() throws a RuntimeException if no valid audio was captured, for example
                // when it is called right after start.
                recorder.stop()
            } catch (e: RuntimeException) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error(TAG, "stop() failed exception ", e)
                }
            }
            // Runs whether or not stop() succeeded.
            recorder.release()
            _recorderState.value = RecorderState.IDLE
        }
    }
}
