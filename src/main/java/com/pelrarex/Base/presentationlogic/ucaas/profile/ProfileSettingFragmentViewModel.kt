/*
 * Relays the profile screen's requests about the meeting floating action to the injected
 * ModuleUIEventsManager; it keeps no state of its own beyond handing the disposable to
 * BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.ucaas.profile

import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.MeetingFloatingActionUIState
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ProfileSettingFragmentViewModel(
    disposable: CompositeDisposable,
    private val moduleUIEventsManager: ModuleUIEventsManager
) : BaseViewModel(disposable) {

    /**
     * For handling updates to the meeting floating action UI state
     * @param floatingActionUIState the new state, [MeetingFloatingActionUIState].
     */
    fun onUpdateFloatingMeetingOptionUiState(floatingActionUIState: MeetingFloatingActionUIState) {
        // The value passes through unchanged; ProfileSettingsFragment sends Hide and Show from its
        // view lifecycle.
        moduleUIEventsManager.onUpdateMeetingFloatingActionUiState(floatingActionUIState)
    }
}
