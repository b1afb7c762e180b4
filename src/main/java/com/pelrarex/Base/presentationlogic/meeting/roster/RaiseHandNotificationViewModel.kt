package com.pelrarex.Base.presentationlogic.meeting.roster

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View model of the raise-hand notification as the view model module defines it. No screen of
 * the first commit reads anything from it yet (raised hands reach the user through the in-app
 * notification banner), so it holds only what it is built with.
 */
class RaiseHandNotificationViewModel(
    val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable)
