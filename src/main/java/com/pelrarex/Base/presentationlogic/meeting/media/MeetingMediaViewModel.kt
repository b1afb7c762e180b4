package com.pelrarex.Base.presentationlogic.meeting.media

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.rensatia.RalnoRenClient
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * View model of the meeting media area as the view model module defines it. No screen of the
 * first commit reads anything from it yet, so it holds only what it is built with.
 */
class MeetingMediaViewModel(
    val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable)
