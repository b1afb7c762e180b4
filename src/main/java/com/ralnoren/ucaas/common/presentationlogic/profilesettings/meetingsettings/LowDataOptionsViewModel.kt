/*
 * Holds the low-data-mode choice for the options screen, seeding the selection from the data store
 * and writing each new choice back to it along with an on/off flag.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.meetingsettings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.rensatia.RalnoRenClient
import com.rensatia.ui.base.BaseViewModel
import com.bjnclientcoreandroid.hasTelephony
import com.bjnclientcoreandroid.isSimAvailable
import com.ralnoren.core.businesslogic.datastore.DataStore

import io.reactivex.rxjava3.disposables.CompositeDisposable

class LowDataOptionsViewModel(
    private val dataStore: DataStore,
    ralnoRenClient: RalnoRenClient,
    disposable: CompositeDisposable,

    ) : BaseViewModel(disposable) {
    /**
     * Starts with two keys, and init may append "cellular", so it is complete only after
     * construction.
     */
    val radioOptions: MutableList<String> = mutableListOf("never", "always")

    // Remember the selection across the recompositions.
    val selectedItem: MutableState<String> = mutableStateOf("never")

    /**
     * Reads and writes the data store directly; null means nothing is stored, which leaves the
     * default "never".
     */
    var lbmPreferenceType: String?
        get() {
            return dataStore.lbmPreferenceType.value
        }
        set(value) {
            dataStore.lbmPreferenceType.value = value
        }


    init {
        lbmPreferenceType?.let {
            selectedItem.value = it
        }
        // Cellular is offered only when the device has telephony and a SIM.
        if (ralnoRenClient.ralnoRenContext.context.hasTelephony() && ralnoRenClient.ralnoRenContext.context.isSimAvailable()) {
            radioOptions.add("cellular")
        }
    }

    fun onUpdateSelectedItem(option: String) {
        selectedItem.value = option
        lbmPreferenceType = option
        // "cellular" and "always" set the flag true and "never" sets it false; any other key
        // leaves the flag unchanged.
        when (option) {
            "never" -> {
                dataStore.isLBMPreferenceEnabled.value = false
            }
            "cellular" -> {
                dataStore.isLBMPreferenceEnabled.value = true
            }
            "always" -> {
                dataStore.isLBMPreferenceEnabled.value = true
            }
        }

    }

    /**
     * This flag lives only in the data store and is read or written directly, apart from the
     * selection state.
     */
    fun isLBMDisabledForCurrentMeeting(): Boolean{
        return dataStore.isLBMDisabledForCurrentMeeting
    }

    fun setLBMDisabledForCurrentMeeting(value: Boolean) {
        dataStore.isLBMDisabledForCurrentMeeting = value
    }
}
