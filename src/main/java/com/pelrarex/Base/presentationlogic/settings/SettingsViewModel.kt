/*
 * Holds the state behind the settings screen: one-shot save actions, an automation flag, the
 * latest settings modification, and a live flag for whether the user is alone in the meeting. The
 * kind of settings screen is worked out on demand. It checks the client's call connection first,
 * then the event session and presenter state, and falls back to the login state. The
 * single-participant flag comes from a subscription started in init. That subscription posts each
 * value into LiveData and is added to the disposable passed to the constructor.
 */
package com.pelrarex.Base.presentationlogic.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.events.presenter.PresenterState
import com.rensatia.inmeeting.CallState
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

class SettingsViewModel(
    private val userManager: UserManager,
    private val dataStore: DataStore,
    disposable: CompositeDisposable,
    private val ralnoRenClient: RalnoRenClient
) : BaseViewModel(disposable) {
    private val singleParticipantLiveData = MutableLiveData<Boolean>()

    private val settingsActionEvent: ObservableEvent<SettingsAction> = ObservableEvent(false)
    val settingsActions = settingsActionEvent.readOnly()

    private val automationSettingInternal: ObservableEvent<Boolean> = ObservableEvent(false)
    val isAutomationEnabled = automationSettingInternal.readOnly()

    val singleParticipant: LiveData<Boolean> = singleParticipantLiveData

    /**
     * There is no backing field, so every read and write goes straight to the data store and the
     * value outlives this view model.
     */
    var dnrFeatureEnabled: Boolean
        set(value) {
            dataStore.dnrFeatureEnabled = value
        }
        get() = dataStore.dnrFeatureEnabled

    /**
     * It starts at SettingsModification.None, so observers get a value before any modification is
     * reported, and onSettingsModification replaces it.
     */
    private val settingsModificationVariable: ObservableVariable<SettingsModification> =
        ObservableVariable(SettingsModification.None)
    val settingsModifications = settingsModificationVariable.readonly()

    val eventJoinManager = ralnoRenClient.eventJoinManager

    // Picks the settings screen from the call, event and login state
    private val settingTypeResolver: () -> SettingType = {

        val callConnectionState = ralnoRenClient.callConnectionManager?.callState?.value
        val eventSession = ralnoRenClient.eventSession
        val presenterState = ralnoRenClient.presenterStateManger?.presenterState?.value
        val callStatePlainState = callConnectionState

        when {
            // Branch order matters: a Connected or Reconnected call wins over any event session,
            // so someone who is in a call and also has an event session gets in-meeting settings.
            callStatePlainState is CallState.Connected || callStatePlainState is CallState.Reconnected -> {
                SettingType.InMeetingSettings
            }
            // A presenter whose state is not InEvent falls through this branch and also skips the
            // attendee branch, so it ends up with logged-in or logged-out settings.
            eventSession != null && eventSession.isPresenter && presenterState is PresenterState.InEvent -> {
                SettingType.InEventPresenterSettings
            }
            eventSession != null && !eventSession.isPresenter -> {
                SettingType.InEventAttendeeSettings
            }
            userManager.userType.value is UserType.LoggedIn -> {
                SettingType.LoggedInSettings
            }
            else -> {
                SettingType.LoggedOutSettings
            }
        }
    }
    /**
     * This exposes the resolver function itself, so every call re-reads the current client and
     * login state instead of caching a result.
     */
    val settingsType = settingTypeResolver

    init {
        // If the client has no videoAbsenceManager or no flag, nothing is subscribed and
        // singleParticipant never gets a value. postValue may be called from any thread and
        // delivers the value on the main thread.
        ralnoRenClient.videoAbsenceManager?.onlyOneParticipantInMeeting?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(), { singleParticipantLiveData.postValue(it) },
            ParticipantAloneErrorLogger
        )?.addTo(disposable)
    }

    fun onSave() {
        settingsActionEvent.postEvent(SettingsAction.ActionSave)
    }

    fun onSettingsModification(settingsModification: SettingsModification) {
        settingsModificationVariable.setValue(settingsModification)
    }

    /**
     * Errors from the participant stream are only logged, so singleParticipant keeps whatever
     * value it last held.
     */
    private object ParticipantAloneErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(t: Throwable) {
            Timber.tag("SettingsViewModel").e("Error observing participant alone in meeting:{$t}")
        }

    }

    companion object
}
