/*
 * A MediaController that anchors to the given view and also adds the supplied full-screen button
 * inside itself. Whenever the controller resizes, it sets the FrameLayout's bottom margin to the
 * controller's height, keeping that frame above the controls. The frame must sit in a
 * ConstraintLayout.
 */
package com.pelrarex.Base.meeting.ui.teleHealthMeeting

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.MediaController
import androidx.constraintlayout.widget.ConstraintLayout

class VideoViewController(context: Context?, val anchorView: FrameLayout, private val fullScreen: ImageButton) : MediaController(context) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val layoutParams = anchorView.layoutParams as ConstraintLayout.LayoutParams
        // The bottom margin equals the new controller height h; a 150px controller gives a 150px
        // margin.
        layoutParams.setMargins(0, 0, 0, h)
        anchorView.layoutParams = layoutParams
        anchorView.requestLayout()
    }

    override fun setAnchorView(view: View) {
        super.setAnchorView(view)
        // Layout params for the full-screen button
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.END
        // Margins are raw pixels, not dp, so their visible size varies with screen density.
        params.rightMargin = 80
        params.topMargin = 22

        // Add full-screen button
        addView(fullScreen, params)
    }
}
