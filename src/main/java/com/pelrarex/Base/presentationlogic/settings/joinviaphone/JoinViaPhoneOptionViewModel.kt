/*
 * Exposes the stored join-via-phone preference as LiveData for the settings row. On construction
 * it subscribes to the data store's observable, moves it onto the injected scheduler, and posts
 * each emitted value. An error is only logged, and by Rx rules that ends the stream, so later
 * changes no longer reach the row.
 */
package com.pelrarex.Base.presentationlogic.settings.joinviaphone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * View model for [JoinViaPhoneOptionFragment]
 */
class JoinViaPhoneOptionViewModel(
    dataStore: DataStore,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * The private mutable holder is written only here. The public property below exposes it
     * read-only.
     */
    private val joinViaPhoneMutableLiveData = MutableLiveData<JoinViaPhone>()

    /**
     * Returns LiveData of Join via phone preference selected by user
     */
    val joinViaPhonePreferenceLiveData: LiveData<JoinViaPhone> =
        joinViaPhoneMutableLiveData

    init {
        dataStore.joinViaPhone.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // postValue accepts calls from any thread the scheduler delivers on. Several posts
                // before the main thread runs keep only the latest value.
                joinViaPhoneMutableLiveData.postValue(it.value)
            }, {
                // The stack trace is logged as text, and nothing is posted to the LiveData on
                // failure.
                Timber.tag("JoinViaPhoneOptionViewModel")
                    .e("Error in dataStore.joinViaPhone ${it.stackTraceToString()}")
            })
            .addTo(compositeDisposable)
    }

    companion object
}
