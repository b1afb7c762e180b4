package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.imagecapture

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Live image capture of a patient: the capture request, the guids of participants who leave, and
 * whether the call is still on.
 */
class ImageCaptureViewModel(
    private val bjnClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val callState = MutableLiveData(true)
    /** False once the meeting has ended. */
    val callStateLiveData: LiveData<Boolean> = callState

    /** Guid of each participant leaving the meeting. */
    val participantLeft: Observable<String>?
        get() = bjnClient.rosterManager?.participantLeft?.map { it.seamGuid }

    /** Asks the patient with the given guid to capture an image. */
    val captureLiveImage: ((String) -> Completable)?
        get() = bjnClient.imageCaptureManager?.captureLiveImage

    init {
        bjnClient.meetingStateManager.meetingState.subscribe(
            { callState.postValue(it !is MeetingState.OutOfMeeting) },
            {}
        ).addTo(compositeDisposable)
    }
}
