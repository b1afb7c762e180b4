/*
 * Holds injected dependencies for the PDF screen; PdfFragment takes only bjnScheduler from it, and
 * the disposable goes to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.pdf

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PdfViewModel(
    val ralnoRenClient: RalnoRenClient,
    val bjnScheduler: BjnScheduler,
    disposable: CompositeDisposable
) : BaseViewModel(disposable)
