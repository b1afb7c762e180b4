/*
 * Presents a modal that lets the user choose camera or gallery as the source for telehealth
 * images, and hands the choice back as the fragment result MEDIA_SELECTION_RESULT. The caller
 * passes the remaining allowed counts through newInstance, and each option is enabled only when
 * its count is above zero. Camera posts OPEN_CAMERA at once, while gallery first asks for media
 * permission and posts OPEN_GALLERY only if it is granted. Both success paths dismiss the modal; a
 * denial leaves it open and shows a permission error.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.media

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.MediaSelectionBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.lang.ref.WeakReference

class TeleHealthMediaSelectionFragment : BaseModalFragment<MediaSelectionBinding>() {


    /**
     * Both are resolved from Koin lazily, on first use.
     */
    private val permissionManager: PermissionManager by inject()
    private val permissionManagerUiHandler: PermissionManagerUiHandler by inject()

    override fun initialiseBinding(context: Context) {
        // Inflates with the activity's inflater rather than the given context and stores the
        // result in viewBindingInternal.
        MediaSelectionBinding.inflate(requireActivity().layoutInflater).also {
            viewBindingInternal = it
        }
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // As a bottom sheet, it is forced to full width, sized to its content, opened fully and
        // made non-draggable so it cannot be swiped to a partial height.
        if (dialog is BottomSheetDialog) {
            val bottomSheet = dialog.findViewById<View>(
                com.pelrarex.Base.R.id.design_bottom_sheet
            ) as FrameLayout
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bottomSheet.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            with(BottomSheetBehavior.from(bottomSheet)) {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
                isDraggable = false
            }
        } else {
            // Otherwise the dialog window gets a fixed size from dimens and a curved background,
            // and a tap outside closes it.
            dialog.window?.apply {
                setBackgroundDrawableResource(R.drawable.background_curved)
                setLayout(
                    resources.getDimensionPixelSize(R.dimen.schedule_container_width),
                    resources.getDimensionPixelSize(R.dimen.schedule_container_height)
                )
            }
            dialog.setCanceledOnTouchOutside(true)
        }
        // Missing arguments or a missing inner bundle read as 0, which disables that option. For
        // example, gallery 3 with camera 0 leaves only the gallery label enabled.
        val remainingGallerySize =
            arguments?.getBundle(SELECTION_SIZE)?.getInt(REMAINING_GALLERY_SIZE) ?: 0
        val remainingCameraSize =
            arguments?.getBundle(SELECTION_SIZE)?.getInt(REMAINING_CAMERA_SIZE) ?: 0
        viewBinding.tvCameraLabel.isEnabled = remainingCameraSize > 0
        viewBinding.tvGalleryLabel.isEnabled = remainingGallerySize > 0
        // The gallery option goes through a permission check first, and the answer arrives in
        // onReadMediaPermission.
        disposable += viewBinding.tvGalleryLabel.onClick {
            permissionManager.checkAndAskMediaPermission(WeakReference(requireActivity()), onReadMediaPermission)
        }
        disposable += viewBinding.tvCameraLabel.onClick {
            // The camera option asks for no permission here: it posts OPEN_CAMERA=true on
            // parentFragmentManager, where the listener must be registered, and then closes.
            parentFragmentManager.setFragmentResult(
                MEDIA_SELECTION_RESULT,
                bundleOf(OPEN_CAMERA to true)
            )
            dismiss()
        }
    }

    /**
     * Because this is a property, it is created with the fragment and is already set when
     * onDialogCreated hands it to the permission check.
     */
    private val onReadMediaPermission = fun(isGiven: Boolean) {
        if (isGiven) {
            // The fragment-ktx setFragmentResult also posts to parentFragmentManager, so both
            // options reach the same listener under the same request key.
            setFragmentResult(
                MEDIA_SELECTION_RESULT,
                bundleOf(OPEN_GALLERY to true)
            )
            dismiss()
        } else {
            // Without an attached activity the error UI is skipped and only the log line runs.
            activity?.let {
                permissionManagerUiHandler.handlePermissionError(
                    PermissionErrorResult(
                        WeakReference(it),
                        getString(R.string.media_permission_title),
                        getString(R.string.media_permission_denied)
                    )
                )
            }
            Timber.tag("TeleHealthMediaSelectionFragment").i("Didn't grant read media permission even after asking")
        }
    }

    companion object {
        const val MEDIA_SELECTION_RESULT = "MEDIA_SELECTION_RESULT"
        const val REMAINING_GALLERY_SIZE = "REMAINING_GALLERY_SIZE"
        const val REMAINING_CAMERA_SIZE = "REMAINING_CAMERA_SIZE"
        const val OPEN_CAMERA = "OPEN_CAMERA"
        const val OPEN_GALLERY = "OPEN_GALLERY"

        const val SELECTION_SIZE = "SELECTION_SIZE"
        /**
         * remainingLimit is nested under SELECTION_SIZE and should carry the
         * REMAINING_GALLERY_SIZE and REMAINING_CAMERA_SIZE ints; passing null disables both
         * options.
         */
        fun newInstance(remainingLimit: Bundle?): TeleHealthMediaSelectionFragment {
            return TeleHealthMediaSelectionFragment().apply {
                arguments = bundleOf(SELECTION_SIZE to remainingLimit)
            }
        }
    }
}
