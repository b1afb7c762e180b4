package com.pelrarex.Base.presentationlogic.settings.meetinglayout

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.rensatia.RalnoRenClient
import com.rensatia.events.join.EventJoinManager
import com.rensatia.inmeeting.layout.ServerLayout
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The meeting's current server layout for the layout picker; null outside a meeting. */
class MeetingLayoutSettingViewModel(
    private val ralnoRenClient: RalnoRenClient,
    disposable: CompositeDisposable
) : BaseViewModel(disposable) {

    val selectedLayout: ObservableValueWithOptional<ServerLayout>? get() = ralnoRenClient.serverLayoutManager?.layout

    val eventJoinManager: EventJoinManager? get() = ralnoRenClient.eventJoinManager

    /** Outside a meeting there is no layout manager and nothing is sent. */
    fun onLayoutSelected(layout: MeetingLayout) {
        ralnoRenClient.serverLayoutManager?.updateLayout(layout.serverLayout)
    }
}
