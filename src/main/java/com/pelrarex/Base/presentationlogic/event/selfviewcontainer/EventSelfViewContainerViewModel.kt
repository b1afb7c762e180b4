/*
 * Gives the presenter's self view its data: the client and system state manager passed in, the
 * camera and mic UI managers and presenter state taken from the in-event Koin scope, and a profile
 * picture URL. The scoped objects are looked up once, while the view model is constructed. The
 * scope named by IN_EVENT_SCOPE_ID must therefore be open by then, and the view model keeps those
 * instances for its lifetime.
 */
package com.pelrarex.Base.presentationlogic.event.selfviewcontainer

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.businesslogic.di.IN_EVENT_SCOPE_ID
import com.pelrarex.Base.businesslogic.event.camera.EventCameraUIManager
import com.pelrarex.Base.businesslogic.event.mic.EventMicUIManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.EventPresenterStateManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.java.KoinJavaComponent

/** Presenter's self view in a live event: presenter state, mic/camera UI managers of the in-event scope, own picture. */
class EventSelfViewContainerViewModel(
    val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
    private val userManager: UserManager,
    val systemStateManager: SystemStateManager
) : BaseViewModel(compositeDisposable) {

    /**
     * Property initializers run in order, so inEventScope is set before the lines below read from
     * it.
     */
    private val inEventScope = KoinJavaComponent.getKoin().getScope(IN_EVENT_SCOPE_ID)

    val cameraUIManager: EventCameraUIManager = inEventScope.get()
    val micUIManager: EventMicUIManager = inEventScope.get()

    val eventPresenterState: ObservableValue<EventPresenterState> =
        inEventScope.get<EventPresenterStateManager>().eventPresenterState

    /** The signed-in user's picture, else the one last stored. */
    val profilePictureURL: String?
        get() = userManager.profilePictureURL.value ?: dataStore.profilePictureURL
}
