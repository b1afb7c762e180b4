package com.rensatia.media.individualstream

import com.rensatia.inmeeting.MeetingSession
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LayoutOverrideManager(meetingSession: MeetingSession, compositeDisposable: CompositeDisposable) {
    /**
     * Read only at construction, so later changes to this enablement are not seen.
     */
    private val ccloEnabled = meetingSession.sequinEnablementInformation.isCCLOEnabled
    private var serverLayoutOverride : ObservableVariable<Boolean> = ObservableVariable(false)
    /**
     * Recomputed when the flag changes; while the enablement is false the result stays false. The
     * caller's CompositeDisposable is passed along with the source.
     */
    val shouldOverrideServerLayouts : ObservableValue<Boolean> = ObservableComputed.create(serverLayoutOverride, compositeDisposable) { it as Boolean && ccloEnabled }

    fun setOverrideServerLayouts(override : Boolean) {
        serverLayoutOverride.value = override
    }
}
