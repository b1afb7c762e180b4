/*
 * Runs a once-per-second countdown with RxJava and exposes it through LiveData for
 * TimerProgressDialog. updateTimerStartValue posts the start value, then an interval stream posts
 * each lower value and finally posts JobFinished. The subscription is added to the same
 * CompositeDisposable handed to BaseViewModel. The timer LiveData starts at -1, the marker the
 * dialog checks to see that no countdown has begun.
 */
package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber
import java.util.concurrent.TimeUnit

class TimerProgressViewModel (
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
): BaseViewModel(compositeDisposable) {

    /**
     * -1 means no countdown has started yet.
     */
    private val timerValueMutable = MutableLiveData(TimerProgress.Timer(timeValue = -1))
    private val jobFinishedMutable = MutableLiveData<TimerProgress.JobFinished>()

    val timerValueLiveData: LiveData<TimerProgress.Timer> = timerValueMutable
    val jobFinishedLiveData: LiveData<TimerProgress.JobFinished> = jobFinishedMutable

    override fun onCleared() {
        Timber.tag(TAG).i("onCleared Called")
        super.onCleared()
    }
    /**
     * Each call adds a new subscription without disposing earlier ones, so the dialog calls it
     * only while the value is still -1.
     */
    fun updateTimerStartValue(timerValue: Int){
        timerValueMutable.value = TimerProgress.Timer(timeValue = timerValue)
        // With startTime 0, take(1) lets one tick through, posting 0 and then completion.
        val startTime = timerValueMutable.value?.timeValue ?: 0

        // Ticks 0, 1, 2... every second, starting at once, and take keeps startTime + 1 ticks.
        // With startTime 5, the values posted are 5, 4, 3, 2, 1, 0, then completion.
        compositeDisposable += Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(1 + startTime.toLong())
                .compose(bjnScheduler.applyScheduler())
                .subscribe(
                    { value ->
                        timerValueMutable.value = TimerProgress.Timer(timeValue = ( startTime - value.toInt() ) )
                    },
                    {
                        // Errors are only logged and JobFinished is not posted, so the dialog
                        // stays open.
                        Timber.tag(TAG).d(it)
                    },
                    {
                        Timber.tag(TAG).d("Progress finished")
                        // LiveData keeps this value, so an observer that attaches later, such as a
                        // recreated view, still receives it and dismisses.
                        jobFinishedMutable.value = TimerProgress.JobFinished
                    }
                )
    }

    companion object {
        private const val TAG = "TimerProgressViewModel"
    }
}
