/*
 * Derives the server layout shown to this presenter from the self participant's sublayout code,
 * and lets a local choice override it while a request pushes that choice to the server. The
 * computed layout feeds a tentative variable with a 5000 ms window, and layout exposes that
 * variable read-only. updateLayout writes the tentative value first, then replaces any earlier
 * request with a new one run on the scheduler from bjnScheduler.
 */
package com.rensatia.events.presenter

import com.rensatia.events.roster.EventRosterManager
import com.rensatia.inmeeting.layout.LayoutMode
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.layout.model.Layout
import com.rensatia.network.manager.CommonMeetingApiManager
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.TentativeObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Window in milliseconds handed to the tentative variable for a locally set layout.
 */
private const val TENTATIVE_TIME_MILLIS = 5000L

class PresenterServerLayoutManager(
    eventRosterManager: EventRosterManager,
    private val commonMeetingApiManager: CommonMeetingApiManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable) {

    private val tag: String = "PresenterServerLayoutManager"

    private val sublayoutLayout: ObservableValueWithOptional<ServerLayout>
    internal val tentativeLayout: TentativeObservableVariableWithOptional<ServerLayout>
    val layout: ObservableValueWithOptional<ServerLayout>

    init {
        sublayoutLayout = ObservableComputedWithOptional.create(
            eventRosterManager.selfParticipant, compositeDisposable
        ) {
            val sublayout = it.interactivityDetail?.properties?.sublayout
            Optional(computeServerLayout(sublayout))
        }
        tentativeLayout = TentativeObservableVariableWithOptional(
            sublayoutLayout, TENTATIVE_TIME_MILLIS, compositeDisposable
        )
        layout = tentativeLayout.readonly()

    }

    // Maps the sublayout code of the self participant to a server layout
    private fun computeServerLayout(integer: Int?): ServerLayout {
        // A missing code or any value other than 1 to 3 falls back to ContinuousPresence. The code
        // is missing when there is no interactivity detail, properties or sublayout. For example,
        // 1 gives CurrentSpeaker and null gives ContinuousPresence.
        return when (integer) {
            1 -> ServerLayout.CurrentSpeaker
            2 -> ServerLayout.ContinuousPresence
            3 -> ServerLayout.ConstantPresence
            else -> ServerLayout.ContinuousPresence
        }
    }

    private var currentLayoutSubscription: Disposable? = null

    fun updateLayout(serverLayout: ServerLayout) {
        tentativeLayout.value = serverLayout

        // Removing the previous request from the composite also disposes it, so only the latest
        // layout choice keeps retrying.
        currentLayoutSubscription?.let {
            compositeDisposable.remove(it)
        }
        currentLayoutSubscription = commonMeetingApiManager
            .updateLayout(Layout(LayoutMode.Video.name, serverLayout.name))
            .compose(bjnScheduler.applyCompletableScheduler())
            .retryWhen(
                RetryDelayFunction.instance
            ).subscribe(UpdateLayoutSuccessAction(this), UpdateLayoutErrorAction(this))
        currentLayoutSubscription?.let {
            compositeDisposable.add(it)
        }
    }

}
