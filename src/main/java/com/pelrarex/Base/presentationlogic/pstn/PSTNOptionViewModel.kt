package com.pelrarex.Base.presentationlogic.pstn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * View model of the PSTN join option cells: the stored join-via-phone preference and whether the
 * meeting's call is connected.
 */
class PSTNOptionViewModel(
    private val dataStore: DataStore,
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val joinViaPhoneMutableLiveData = MutableLiveData<JoinViaPhone>()

    /** Every later change of the stored preference. */
    val joinViaPhonePreferenceLiveData: LiveData<JoinViaPhone> = joinViaPhoneMutableLiveData

    /** The stored preference, read on each access; null when none is stored. */
    val joinViaPhone: JoinViaPhone?
        get() = dataStore.joinViaPhone.value

    /** True while the meeting's call is connected. */
    val callConnected: Boolean
        get() = ralnoRenClient.callConnectionManager?.callState?.value.let {
            it is CallState.Connected || it is CallState.Reconnected
        }

    init {
        dataStore.joinViaPhone.rxObservable
            .compose(ralnoRenClient.bjnScheduler.applyScheduler())
            .subscribe({ joinViaPhoneMutableLiveData.postValue(it.value) }, {
                Timber.tag("PSTNOptionViewModel").e("Error in dataStore.joinViaPhone ${it.stackTraceToString()}")
            })
            .addTo(compositeDisposable)
    }
}
