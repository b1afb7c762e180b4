/*
 * Shows the meeting preference settings as a modal whose frame depends on the dialog type: a
 * fixed-width curved window with a cross icon, or a full-screen bottom sheet that cannot be
 * dragged. Once the dialog exists, the preference content is placed into its child container. Both
 * the back icon and the system back action dismiss the modal, and the icon's click subscription is
 * collected in the inherited disposable.
 */
package com.pelrarex.Base.presentationlogic.settings.meetingPreference

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingPreferenceFragmentBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.rxjava3.kotlin.addTo

class MeetingPreferenceFragment :
    BaseModalFragment<MeetingPreferenceFragmentBinding>() {

    override fun initialiseBinding(context: Context) {
        activity?.let {
            // The binding is inflated from the activity's inflater, so it stays unset if the
            // fragment has no activity at this point.
            viewBindingInternal = MeetingPreferenceFragmentBinding.inflate(it.layoutInflater)
        }
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // For the non-bottom-sheet case, the window gets the curved background and the
        // report-problem container width, and its height wraps the content.
        if (dialog !is BottomSheetDialog) {
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.report_problem_container_width),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            viewBinding.ivBackIcon.setImageDrawable(context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_cross_black
                )
            })
        } else {
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            val displayMetrics = resources.displayMetrics
            bottomSheet.let {
                // Height fills the parent and width matches the screen, so the sheet covers the
                // whole display.
                it.layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
                it.layoutParams?.width = displayMetrics.widthPixels
                val bottomSheetBehavior = BottomSheetBehavior.from(it)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Setting the peek height to the screen height and turning off dragging keeps the
                // sheet fully open instead of collapsing or being swiped away.
                bottomSheetBehavior.peekHeight = resources.displayMetrics.heightPixels
                bottomSheetBehavior.maxWidth = displayMetrics.widthPixels
                bottomSheetBehavior.isDraggable = false
            }
        }
        // A fragment already in the container, such as one restored after recreation, is reused; a
        // new LBMPreferenceFragment is created only when the container is empty.
        childFragmentManager.beginTransaction().run {
            replace(
                R.id.lbmMeetingSettingContainer,
                (childFragmentManager.findFragmentById(R.id.lbmMeetingSettingContainer)
                    ?: LBMPreferenceFragment())
            )
            commit()
        }

        viewBinding.ivBackIcon.onClick {
            dismiss()
        }.addTo(disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity ?: return

        onBackPressed {
            dismiss()
        }
    }

    override val style: Int
        get() = R.style.ReportProblemBottomSheetDialog
}
