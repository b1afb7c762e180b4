/*
 * Passes the disposable to BaseViewModel and exposes the given client as a public property, with
 * no logic of its own.
 */
package com.pelrarex.Base.presentationlogic.event.action

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EventActionViewModel(val ralnoRenClient: RalnoRenClient, disposable: CompositeDisposable) : BaseViewModel(disposable)
