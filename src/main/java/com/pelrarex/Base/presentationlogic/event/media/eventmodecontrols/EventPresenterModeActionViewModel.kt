/*
 * Exposes the presenter's join mode as read-only LiveData, filled by EventJoinModeHelper's fetch
 * callback started in init. Mode changes go to the client's presenterJoinModeManager, and
 * camera-off requests go to the camera manager in Koin's in-event scope. updateEventMode never
 * writes the LiveData itself, so a new mode shows up only when the helper reports it.
 */
package com.pelrarex.Base.presentationlogic.event.media.eventmodecontrols

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.join.JoinMode
import com.pelrarex.Base.businesslogic.event.camera.EventCameraUIManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.media.EventJoinModeHelper

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class EventPresenterModeActionViewModel(
        private val client: RalnoRenClient,
        compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    /**
     * Resolved on first use, so the in-event scope must exist by then.
     */
    private val cameraUIManager: EventCameraUIManager by lazy {
        KoinJavaComponent.getKoin().getScope("InEventScopeId")
                .get(EventCameraUIManager::class, null, null)
    }

    /**
     * Turns the camera off.
     * @see EventCameraUIManager
     */
    fun turnCameraOff() = cameraUIManager.turnCameraOff()

    private val mutableEventModeState = MutableLiveData<JoinMode>()

    val eventModeState = mutableEventModeState as LiveData<JoinMode>

    fun updateEventMode(joinMode: JoinMode) {
        Timber.tag("EventPresenterModeActionViewModel").i("update meeting mode to $joinMode")
        // When presenterJoinModeManager is null, only the log line takes effect.
        client.presenterJoinModeManager?.setJoinMode(joinMode)
    }

    /**
     * Declared after mutableEventModeState; Kotlin runs initializers in textual order, so the
     * LiveData exists before the callback can post.
     */
    init {
        EventJoinModeHelper.fetchMeetingModeState(
                client,
                compositeDisposable,
                "EventPresenterModeActionViewModel",
                action = {
                    mutableEventModeState.postValue(it)
                }
        )
    }

    companion object
}
