package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import androidx.compose.runtime.mutableStateOf
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager

import io.reactivex.rxjava3.disposables.CompositeDisposable

class MeetingSettingsViewModel(disposable: CompositeDisposable, private val dataStore: DataStore, private val moduleInterfaceManager: ModuleUIEventsManager) : BaseViewModel(disposable) {

    var dnrEnabled: Boolean // stored as boolean in storage
        get() {
            return dataStore.dnrEnabled
        }
        set(value) {
            dataStore.dnrEnabled = value
        }


    /**
     * The same flag the low data options screen writes. Setting it here leaves the stored
     * preference string ("never", "cellular", "always") unchanged.
     */
    var isLBMPreferenceEnabled: Boolean
        get() {
            return dataStore.isLBMPreferenceEnabled.value

        }
        set(value) {
            dataStore.isLBMPreferenceEnabled.value = value
        }

    /**
     * The client settings' platform block; null (no alert configured) until one is set.
     */
    var ios: ClientSettingsConfig? = null

    /** The alert shown when noise cancellation may not be turned off here, and whether it applies. */
    val meetingDnrAlertLabel = mutableStateOf("")
    val meetingDnrDisabledByLocation = mutableStateOf(false)

    fun saveDnrEnabledSettingToKVStore(enabled: Boolean) {
        dataStore.dnrEnabled = enabled
    }

    fun onAddCalendarClick() {
        moduleInterfaceManager.onAddCalendarClick()
    }


}
