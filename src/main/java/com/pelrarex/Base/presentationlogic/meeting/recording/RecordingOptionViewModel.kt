/*
 * Backs the more-options entry that starts or stops a meeting recording through the client's
 * recordingManager. The init subscription turns each recording-state value into a localized label,
 * posted so it may arrive on any thread. The other members read the same manager on demand. Each
 * of them copes with a missing manager: the label stays unset, the storage check is null, the
 * failure flag is false and toggling does nothing.
 */
package com.pelrarex.Base.presentationlogic.meeting.recording

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.livemeeting.RecordingStartStopEvents
import com.rensatia.inmeeting.livemeeting.RecordingUsageResults
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/** Start/stop recording entry of the more options sheet. */
class RecordingOptionViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * A getter rather than a stored value, so each use sees whatever manager the client holds at
     * that moment.
     */
    private val recordingManager get() = ralnoRenClient.recordingManager

    private val toggleLabel = MutableLiveData<String>()
    /** "Stop record" while recording, "Start record" otherwise. */
    val recordingUIState: LiveData<String> = toggleLabel

    init {
        recordingManager?.recordingState?.rxObservable
            ?.subscribe(
                { recording ->
                    val label = if (recording.value == true) R.string.stop_record else R.string.start_record
                    toggleLabel.postValue(ralnoRenClient.ralnoRenContext.context.getString(label))
                },
                { Timber.tag(TAG).e("Error observing recording state $it") }
            )?.addTo(compositeDisposable)
    }

    /** True while the account still has recording space left; null without a meeting. */
    val checkStorageStatus: Single<Boolean>?
        get() = recordingManager?.checkRecordingUsageInfo()?.map { it != RecordingUsageResults.NoSpaceLeft }

    /** The last start or stop request failed. */
    val recordingStartStopFailed: Boolean
        get() = recordingManager?.recordingStartStopState.let {
            // With no manager the value is null, so both checks fail and the result is false.
            it is RecordingStartStopEvents.RecordingStartError || it is RecordingStartStopEvents.RecordingStopError
        }

    fun toggleRecording() {
        val manager = recordingManager ?: return
        // The action follows the current state; a null state counts as not recording and starts a
        // recording.
        if (manager.recordingState.value == true) manager.stopRecording() else manager.startRecording()
    }

    companion object {
        private const val TAG = "RecordingOptionViewModel"
    }
}
