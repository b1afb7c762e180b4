package com.pelrarex.Base.presentationlogic.ftux

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Keeps the FTUX page the user is on, so a recreated screen opens on the same page. */
class FirstTimeUserViewModel(compositeDisposable: CompositeDisposable) : BaseViewModel(compositeDisposable) {
    var currentPage: Int = 0
}
