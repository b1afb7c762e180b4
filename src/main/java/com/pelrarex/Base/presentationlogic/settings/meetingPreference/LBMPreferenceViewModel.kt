/*
 * Exposes the LBM settings kept in DataStore: the enabled flag, the flag disabling LBM for the
 * current meeting and the preference type. Each is read or written directly on the store.
 */
package com.pelrarex.Base.presentationlogic.settings.meetingPreference

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LBMPreferenceViewModel constructor(private val dataStore: DataStore, disposable: CompositeDisposable): BaseViewModel(disposable) {

    fun isLBMPreferenceEnabled(): Boolean {
        // The !! throws NullPointerException if the stored enabled flag holds no value.
        return dataStore.isLBMPreferenceEnabled.value!!
    }

    fun isLBMDisabledForCurrentMeeting(): Boolean = dataStore.isLBMDisabledForCurrentMeeting

    fun setLBMPreferenceEnabled(enabled: Boolean) {
        dataStore.isLBMPreferenceEnabled.value = enabled
    }

    fun setLBMDisabledForCurrentMeeting(isDisabled: Boolean) {
        dataStore.isLBMDisabledForCurrentMeeting = isDisabled
    }

    /**
     * Null when the store holds no type. The fragment then checks neither radio button.
     */
    var lbmPreferenceType: String?
        get() = dataStore.lbmPreferenceType.value
        set(value) {
            dataStore.lbmPreferenceType.value = value
        }
}
