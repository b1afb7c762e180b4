package com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View model of the telehealth waiting room's entertainment page as the view model module defines
 * it. The page itself (EntertainmentFragment) is not in the first commit, so nothing reads from it
 * yet and it holds only what it is built with.
 */
class EntertainmentViewModel(
    val bjnClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable)
