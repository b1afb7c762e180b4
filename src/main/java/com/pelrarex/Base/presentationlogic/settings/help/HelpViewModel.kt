/*
 * Supplies the FAQ URL for the help screen from the data store and passes requested dialog heights
 * on as an event stream.
 */
package com.pelrarex.Base.presentationlogic.settings.help

import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.ralnoren.rxextensions.ObservableEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class HelpViewModel(val dataStore: DataStore, val compositeDisposable: CompositeDisposable) :
        BaseViewModel(compositeDisposable) {

    fun faqUrl() : String? {
        // Portal devices get faqPortalUrl and every other device model gets faqUrl; either value
        // may be null.
        if (deviceModel is DeviceModel.Portal) {
            return dataStore.faqPortalUrl
        }
        return dataStore.faqUrl
    }

    private val heightEvent : ObservableEvent<Int> = ObservableEvent()

    /**
     * A read-only view, so heights can only be posted through updateHeight(Int); HelpFragment
     * subscribes to it for non-bottom-sheet dialogs.
     */
    val updateHeight : Observable<Int> = heightEvent.readOnly()

    fun updateHeight(height : Int) {
        heightEvent.postEvent(height)
    }

}
