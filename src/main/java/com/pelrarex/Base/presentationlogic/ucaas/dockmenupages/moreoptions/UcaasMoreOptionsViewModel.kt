package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.moreoptions

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class UcaasMoreOptionsViewModel(disposable: CompositeDisposable) : BaseViewModel(disposable)
