package com.rensatia.events.presenter

import io.reactivex.rxjava3.functions.Action
import timber.log.Timber

/** Completion of a presenter layout update: the server now holds the tentative layout. */
class UpdateLayoutSuccessAction constructor(
    private val manager: PresenterServerLayoutManager
) : Action {
    override fun run() {
        Timber.tag("PresenterServerLayoutManager").i("Layout change completed: ${manager.tentativeLayout.value}")
    }
}
