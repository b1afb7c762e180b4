/*
 * Gates and runs recording start and stop for the meeting, and classifies the user's recording
 * quota. Recording state and events come straight from the injected RecordingStateManager. Start
 * and stop first flip that manager's state at once, then call the meeting API; on failure they
 * flip it back and store the error in recordingStartStopState. Both act only when the session
 * allows recording, the user is a moderator, and the current state is known and opposite to the
 * request. API subscriptions go into the passed CompositeDisposable, so whoever owns it cancels
 * pending calls.
 */
package com.rensatia.inmeeting.livemeeting

import android.annotation.SuppressLint
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.network.manager.CommonMeetingApiManager
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.util.concurrent.TimeUnit

class RecordingManager(
    private val meetingSession: MeetingSession,
    private val commonMeetingApiManager: CommonMeetingApiManager,
    private val recordingStateManager: RecordingStateManager,
    private val scheduler: BjnScheduler,
    private val disposables: CompositeDisposable) {

    val recordingState: ObservableValueWithOptional<Boolean> = recordingStateManager.recordingState
    val recordingEvents: Observable<RecordingEvents> = recordingStateManager.recordingEvents

    private val tag: String = "RecordingManager"

    /**
     * Outcome of the latest finished start or stop call. It stays null until one completes, and
     * only this class can set it.
     */
    var recordingStartStopState: RecordingStartStopEvents? = null
        private set

    private fun hasRecordingControl() = meetingSession.recordingEnabled && meetingSession.isModerator


    /**
     * Checks whether the user is still allowed to record.
     */
    @SuppressLint("RxSubscriptionErrorBlockNotHandled")
    fun checkRecordingUsageInfo(): Single<RecordingUsageResults> =
        commonMeetingApiManager.checkRecordingUsageInfo()
            .compose(scheduler.applySingleScheduler())
            .map { recordingUsageInfo ->
                Timber.tag(tag).i("Check Recording usage informations api success")
                // One of three cases is chosen. If canRecordMore is false, the result is
                // NoSpaceLeft. Otherwise a used-to-plan ratio above 0.90 gives LimitedSpaceLeft,
                // and anything else gives SpaceLeftForRecording.
                var result: RecordingUsageResults
                if (recordingUsageInfo.canRecordMore) {
                    val totalrecordingMinutesInPlanInSec = TimeUnit.MINUTES.toSeconds(
                        recordingUsageInfo.totalRecordingMinutesInPlan.toLong())
                    // A plan of -1 minutes short-circuits the && before the division, so such a
                    // plan always yields SpaceLeftForRecording. Otherwise seconds used are
                    // compared with plan minutes converted to seconds; for example, 100 minutes
                    // becomes 6000 seconds.
                    if (recordingUsageInfo.totalRecordingMinutesInPlan != -1 && recordingUsageInfo.totalRecordingSecondsUsed / totalrecordingMinutesInPlanInSec > 0.90f) {
                        Timber.tag(tag).w("90 percent of recordingState quota is used")
                        result = RecordingUsageResults.LimitedSpaceLeft
                    } else {
                        Timber.tag(tag).i("user can record more:::")
                        result = RecordingUsageResults.SpaceLeftForRecording
                    }
                } else {
                    Timber.tag(tag).i("No space left for recordingState for user")
                    result = RecordingUsageResults.NoSpaceLeft
                }
                result
            }
            .onErrorReturn { RecordingUsageResults.SpaceLeftForRecording }

    val canControlRecording: Boolean
        get() = hasRecordingControl()

    fun startRecording() {
        // A null state means it is unknown, and the call then does nothing; so does calling it
        // while recording is already on.
        if (hasRecordingControl() && recordingState.value != null && recordingState.value == false) {
            // The state flips before the request so it shows at once; the error branch below
            // undoes it.
            recordingStateManager.toggleRecordingState(true)
            val startRecordingDisposable = commonMeetingApiManager.startRecording()
                .compose(scheduler.applyCompletableScheduler())
                .subscribe({
                    Timber.tag(tag).i("Start recordingState successful")
                    recordingStartStopState = RecordingStartStopEvents.RecordingStartSuccess
                }) { throwable ->
                    Timber.tag(tag)
                        .e("Start recordingState failed -> %1s".format(throwable.message))
                    // Puts back the false state because the server did not start recording.
                    recordingStateManager.toggleRecordingState(false)
                    recordingStartStopState = RecordingStartStopEvents.RecordingStartError
                }
            disposables += startRecordingDisposable
        }
    }

    fun stopRecording() {
        if (hasRecordingControl() && recordingState.value != null && recordingState.value == true) {
            recordingStateManager.toggleRecordingState(false)
            val stopRecordingDisposable = commonMeetingApiManager.stopRecording()
                .compose(scheduler.applyCompletableScheduler())
                .subscribe({
                    Timber.tag(tag).i(" Stop recordingState successful")
                    recordingStartStopState = RecordingStartStopEvents.RecordingStartSuccess
                }) {
                    Timber.tag(tag)
                        .e("Stop recordingState failed -> %1s".format(it.message))
                    // Puts back the true state because the stop request failed.
                    recordingStateManager.toggleRecordingState(true)
                    recordingStartStopState = RecordingStartStopEvents.RecordingStopError
                }
            disposables += stopRecordingDisposable
        }
    }

}
