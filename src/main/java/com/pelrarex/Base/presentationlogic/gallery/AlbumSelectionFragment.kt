/*
 * Shows a modal list of albums built from a bundle of image records, and returns the chosen album
 * id to the parent through the fragment result API before closing. newInstance wraps the caller's
 * bundle in the fragment arguments. onDialogCreated sizes the dialog, unpacks that bundle and
 * hands the list to AlbumSelectionAdapter. The adapter's click callback then posts the result and
 * dismisses the dialog.
 */
package com.pelrarex.Base.presentationlogic.gallery

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.AlbumSelectionBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class AlbumSelectionFragment : BaseModalFragment<AlbumSelectionBinding>() {


    companion object {
        const val ALBUM_LIST = "albumList"

        fun newInstance(bundle: Bundle?): AlbumSelectionFragment {
            val fragment = AlbumSelectionFragment()
            // The caller's bundle is nested under ALBUM_LIST, and onDialogCreated expects the
            // image list inside it under that same key, so both layers use ALBUM_LIST.
            val args = bundleOf(ALBUM_LIST to bundle)
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: AlbumSelectionAdapter? = null

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = AlbumSelectionBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        when (dialog) {
            is BottomSheetDialog -> {
                val bottomSheet =
                    dialog.findViewById<View>(com.pelrarex.Base.R.id.design_bottom_sheet) as FrameLayout
                // As a bottom sheet, the dialog is stretched to fill its parent and set to the
                // expanded state, so the list is not shown half-collapsed.
                bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> {
                // Any other dialog gets a curved background and a fixed size taken from dimension
                // resources, and it closes when the user taps outside it.
                dialog.window?.setBackgroundDrawableResource(R.drawable.background_curved)
                dialog.window?.setLayout(
                    resources.getDimensionPixelSize(R.dimen.schedule_container_width),
                    resources.getDimensionPixelSize(R.dimen.schedule_container_height)
                )
                dialog.setCanceledOnTouchOutside(true)
            }
        }
        val list = arguments?.getBundle(ALBUM_LIST)?.
        getParcelableArrayList<TelePatientImageData>(ALBUM_LIST)
        // If the arguments hold no list, adapter stays null and the RecyclerView is left with no
        // adapter.
        adapter = list?.let {
            AlbumSelectionAdapter(it.toMutableList()) { id ->
                setFragmentResult("ALBUM_SELECTION_RESULT", bundleOf("ALBUM_SELECTED_ID" to id))
                this.dismiss()
            }
        }

        viewBinding.rvAlbum.adapter = adapter
        val hostActivity = activity
        // The top view is hidden on tablets and on Portal devices. It is shown otherwise,
        // including when the fragment has no activity on a device that is not a Portal.
        if ((hostActivity != null && hostActivity.isTablet()) || deviceModel is DeviceModel.Portal) {
            viewBinding.topView.gone()
        } else {
            viewBinding.topView.visible()
        }

    }

}
