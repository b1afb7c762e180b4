package com.rensatia.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View model whose subscriptions live in [disposable]; they are disposed when the view model is cleared.
 */
open class BaseViewModel(private val disposable: CompositeDisposable) : ViewModel() {

    override fun onCleared() {
        disposable.clear()
        super.onCleared()
    }
}
