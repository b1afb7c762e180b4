package com.rensatia.events.presenter

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** Final failure of a presenter layout update: the layout returns to the one the roster reports. */
class UpdateLayoutErrorAction constructor(
    private val manager: PresenterServerLayoutManager
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.tag("PresenterServerLayoutManager").e("Layout change failed ${error.localizedMessage}")
        manager.tentativeLayout.reset()
    }
}
