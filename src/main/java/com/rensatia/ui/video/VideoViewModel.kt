package com.rensatia.ui.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.media.videorender.VideoViewManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * State of the meeting video area: whether the meeting uses multi-stream (sequin) layouts, the
 * server layout to show, and for a single-stream meeting the call state and video absence.
 */
class VideoViewModel(
    ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    private val layoutData = MutableLiveData<ServerLayout>()
    val layoutLiveData: LiveData<ServerLayout> = layoutData

    /** Read once, when the view model is made for the meeting. */
    val isMultiStreamMeeting: Boolean =
        ralnoRenClient.meetingSession?.sequinEnablementInformation?.isSequinToBeEnabledForTheMeeting == true

    val callStateObservable: ObservableValue<CallState>? = ralnoRenClient.callConnectionManager?.callState

    val videoAbsenceObservable: ObservableValue<Boolean>? = ralnoRenClient.videoAbsenceManager?.videoIsAbsent

    val videoViewManager: VideoViewManager = ralnoRenClient.videoViewManager

    init {
        if (isMultiStreamMeeting) {
            ralnoRenClient.serverLayoutManager?.layout?.subscribe(
                bjnScheduler.applyScheduler(),
                { layout -> layout?.let { layoutData.postValue(it) } },
                { Timber.tag(TAG).e(it, "Error observing server layout") }
            )?.let { compositeDisposable.add(it) }
        }
    }

    companion object {
        private const val TAG = "VideoViewModel"
    }
}
