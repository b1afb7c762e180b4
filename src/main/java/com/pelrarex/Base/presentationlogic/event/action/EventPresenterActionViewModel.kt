/*
 * Backs the presenter action bar. Mic and camera state and toggles are delegated to UI managers
 * taken from the in-event Koin scope, join mode comes from EventJoinModeHelper into a LiveData,
 * and notifications go to the client's notification manager.
 */
package com.pelrarex.Base.presentationlogic.event.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.rensatia.notification.model.BJNotification
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.businesslogic.di.IN_EVENT_SCOPE_ID
import com.pelrarex.Base.businesslogic.event.camera.EventCameraUIManager
import com.pelrarex.Base.businesslogic.event.mic.EventMicUIManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventJoinModeHelper
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import com.pelrarex.Base.presentationlogic.preview.MicUIState

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.java.KoinJavaComponent

/** Mic, camera and join mode of the presenter's action bar; the UI managers live in the in-event scope. */
class EventPresenterActionViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * Lazy, so the scope is looked up on first mic use rather than at construction; that first
     * call needs the in-event scope to exist.
     */
    private val micUIManager: EventMicUIManager by lazy {
        KoinJavaComponent.getKoin().getScope(IN_EVENT_SCOPE_ID).get<EventMicUIManager>()
    }
    /**
     * Same lazy lookup for the camera, done separately on first camera use.
     */
    private val cameraUIManager: EventCameraUIManager by lazy {
        KoinJavaComponent.getKoin().getScope(IN_EVENT_SCOPE_ID).get<EventCameraUIManager>()
    }

    private val mutableEventModeState = MutableLiveData<JoinMode>()
    val eventModeState: LiveData<JoinMode> = mutableEventModeState

    init {
        // postValue lets the helper call action from any thread; values posted before the main
        // thread runs collapse into the latest.
        EventJoinModeHelper.fetchMeetingModeState(
            ralnoRenClient,
            compositeDisposable,
            "EventPresenterActionViewModel",
            action = { mutableEventModeState.postValue(it) }
        )
    }

    fun getMicUIState(): ObservableValue<MicUIState> = micUIManager.micUIState

    fun getCameraUIState(): ObservableValue<CameraUIState> = cameraUIManager.cameraUIState

    fun toggleMicrophone() = micUIManager.toggleMicrophone()

    fun toggleCamera() = cameraUIManager.toggleCamera()

    fun showNotificationOnUI(notification: BJNotification) {
        ralnoRenClient.bjNotificationManager.sendInAppNotification(notification)
    }

    companion object
}
