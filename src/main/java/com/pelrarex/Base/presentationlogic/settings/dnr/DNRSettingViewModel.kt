/*
 * Exposes the DNR flag as a property with no backing field, so every read and write goes straight
 * through to DataStore and the fragment sees whatever was last stored.
 */
package com.pelrarex.Base.presentationlogic.settings.dnr

import androidx.compose.runtime.internal.StabilityInferred
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

@StabilityInferred(parameters = 0)
class DNRSettingViewModel(private val dataStore: DataStore, val disposable: CompositeDisposable) : BaseViewModel(disposable) {

  var dnrEnabled: Boolean
    get() = dataStore.dnrEnabled
    set(value) {
      dataStore.dnrEnabled = value
    }
}
