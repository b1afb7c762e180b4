/*
 * A project view model base that passes its CompositeDisposable unchanged to the shared UI base
 * class.
 */
package com.pelrarex.Base.presentationlogic.base

import io.reactivex.rxjava3.disposables.CompositeDisposable

open class BaseViewModel(disposable: CompositeDisposable) : com.rensatia.ui.base.BaseViewModel(disposable) {


}
