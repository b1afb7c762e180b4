/*
 * A view model that only exposes the RalnoRenClient and passes the disposable to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.event.settings

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

class InEventSettingsOptionViewModel(val ralnoRenClient: RalnoRenClient, disposable: CompositeDisposable) : BaseViewModel(disposable)
