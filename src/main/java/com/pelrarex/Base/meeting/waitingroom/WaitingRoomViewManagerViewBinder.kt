/*
 * Binds and unbinds WaitingRoomViewManager's four container fields through ButterKnife. bind looks
 * up each required view by id in the source, casts it to the field's type and stores it. unbind
 * clears the same four fields, after which the manager's getWaitingRoomView throws until bind runs
 * again.
 */
package com.pelrarex.Base.meeting.waitingroom

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.ButterKnife

import com.pelrarex.Base.R

class `WaitingRoomViewManager$$ViewBinder`<T : WaitingRoomViewManager> : ButterKnife.ViewBinder<T> {

    /**
     * Requires a non-null target. The manager's safe calls then skip these views.
     */
    override fun unbind(target: T?) {
        target!!.waitingRoomContentOnlyMode = null
        target.waitingRoomView = null
        target.camViewContainer = null
        target.endButtonCommuteView = null
    }

    /**
     * findRequiredView fails with the quoted field description when an id is absent, and castView
     * fails likewise on a type mismatch. Binding stops at the first such failure.
     */
    override fun bind(finder: ButterKnife.Finder?, target: T, source: Any?) {
        target.waitingRoomContentOnlyMode = finder!!.castView<ConstraintLayout>(
            finder.findRequiredView<View>(
                source,
                R.id.waiting_room_content_only_mode,
                "field 'waitingRoomContentOnlyMode'"
            ), R.id.waiting_room_content_only_mode,
            "field 'waitingRoomContentOnlyMode'"
        )

        target.waitingRoomView = finder.castView<ConstraintLayout>(
            finder.findRequiredView<View>(
                source,
                R.id.waiting_room,
                "field 'waitingRoomView'"
            ), R.id.waiting_room,
            "field 'waitingRoomView'"
        )

        target.camViewContainer = finder.castView<FrameLayout>(
            finder.findRequiredView<View>(source, R.id.cam_view_holder, "field 'camViewContainer'"),
            R.id.cam_view_holder, "field 'camViewContainer'"
        )

        target.endButtonCommuteView = finder.castView<RelativeLayout>(
            finder.findRequiredView<View>(
                source,
                R.id.end_call_container_commute,
                "field 'endButtonCommuteView'"
            ), R.id.end_call_container_commute,
            "field 'endButtonCommuteView'"
        )
    }
}
