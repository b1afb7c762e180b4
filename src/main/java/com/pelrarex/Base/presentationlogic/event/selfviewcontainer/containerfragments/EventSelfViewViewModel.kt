/*
 * Carries a single isChangingConfigurations flag on a view model built around the given
 * CompositeDisposable.
 */
package com.pelrarex.Base.presentationlogic.event.selfviewcontainer.containerfragments

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EventSelfViewViewModel(compositeDisposable: CompositeDisposable) : BaseViewModel(compositeDisposable) {
    var isChangingConfigurations = false
}
