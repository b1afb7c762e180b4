/*
 * A join options view model that adds nothing beyond BaseViewModel with the given
 * CompositeDisposable.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import com.pelrarex.Base.presentationlogic.base.BaseViewModel

import io.reactivex.rxjava3.disposables.CompositeDisposable

class JoinOptionsViewModel (compositeDisposable: CompositeDisposable)
    : BaseViewModel(compositeDisposable)
