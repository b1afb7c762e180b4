/*
 * Exposes a context and the data store as public properties; it keeps no state, and the disposable
 * goes to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.settings.version

import android.content.Context
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import io.reactivex.rxjava3.disposables.CompositeDisposable

class VersionSettingViewModel(
    val context: Context,
    val dataStore: DataStore,
    disposable: CompositeDisposable
) : BaseViewModel(disposable)
