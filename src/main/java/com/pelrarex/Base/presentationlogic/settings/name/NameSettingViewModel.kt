/*
 * Holds no logic. It exposes the user manager, data store and client as public properties; the
 * name setting screen reads the display name and login state from the data store.
 */
package com.pelrarex.Base.presentationlogic.settings.name

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

class NameSettingViewModel(
    val userManager: UserManager,
    val dataStore: DataStore,
    val ralnoRenClient: RalnoRenClient,
    disposable: CompositeDisposable
) : BaseViewModel(disposable)
