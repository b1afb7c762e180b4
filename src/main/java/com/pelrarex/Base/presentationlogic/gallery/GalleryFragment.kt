/*
 * Shows a grid of device images so a patient can pick attachments during a telehealth flow, then
 * returns the selection either as a fragment result or by opening an attachment screen.
 * onViewCreated reads the photo limit and the caller's origin from a nested argument bundle and
 * asks the view model to load images. It then wires the clicks and observers, and each emitted
 * image list rebuilds the grid and its adapter. Item taps flip isSelected on the image objects,
 * and the view model supplies the selected count and list. A disconnected call or certain
 * telehealth state changes close the screen through the navigator.
 */
package com.pelrarex.Base.presentationlogic.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.ImageLoader
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.GalleryBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class GalleryFragment : BaseFragment<GalleryBinding>() {

    private val viewModel: GalleryViewModel by viewModel()

    private val teleVisitNavigator: TeleVisitNavigator by inject()
    private val imageLoader : ImageLoader by inject()

    private var galleryAdapter: GalleryAdapter? = null

    /**
     * The upper bound on selected images, replaced in onViewCreated from the arguments.
     */
    private var maxPhotoCount = MAX_COUNT

    /**
     * The caller's origin, compared with CHECK_IN and TELE_VISIT to choose the upload routing and
     * which telehealth state closes the screen. It stays empty when no origin is given.
     */
    private var isFrom = ""

    companion object {

        const val GALLERY_CONSTRAINTS = "GALLERY_CONSTRAINTS"

        const val MAX_PHOTO_COUNT = "MAX_PHOTO_COUNT"

        const val GALLERY_SELECTION_RESULT = "GALLERY_SELECTION_RESULT"

        const val ALBUM_SELECTION_RESULT = "ALBUM_SELECTION_RESULT"

        const val GALLERY_LIST = "GALLERY_LIST"

        const val ALBUM_SELECTED_ID = "ALBUM_SELECTED_ID"

        const val MAX_COUNT = 15

        const val IS_FROM        = "IS_FROM"
        const val TELE_VISIT     = "TELE_VISIT"
        const val CHECK_IN        = "CHECK_IN"


        /**
         * Nests the caller's bundle under GALLERY_CONSTRAINTS, and onViewCreated unpacks
         * MAX_PHOTO_COUNT and IS_FROM from that inner bundle.
         */
        fun newInstance(args: Bundle?): GalleryFragment {
            return GalleryFragment().apply {
                arguments = bundleOf(GALLERY_CONSTRAINTS to args)
            }
        }
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(GalleryBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val galleryArgs = arguments?.getBundle(GALLERY_CONSTRAINTS)
        // Falls back to MAX_COUNT when no nested bundle was passed.
        maxPhotoCount = galleryArgs?.getInt(MAX_PHOTO_COUNT) ?: MAX_COUNT
        isFrom = galleryArgs?.getString(IS_FROM) ?: ""
        onBackPressed {
           removeGalleryFragment()
        }
        viewModel.loadAllImages()

        disposable += viewBinding.ivBack.onClick { removeGalleryFragment() }

        // Upload opens the chat first and then routes the selection. From check-in, the whole
        // selection always goes back as GALLERY_SELECTION_RESULT. From anywhere else, more than
        // one image opens the attachment constraints screen, while one or none goes back as the
        // result.
        disposable += viewBinding.btnUpload.onClick {

            teleVisitNavigator.openChat(WeakReference(activity))

            if(isFrom == CHECK_IN) {
                setFragmentResult(
                    GALLERY_SELECTION_RESULT,
                    bundleOf(GALLERY_LIST to viewModel.selectedList)
                )
            } else {

                if(viewModel.selectedList.size>1){
                    teleVisitNavigator.addAttachmentConstraintsFragment(WeakReference(activity), bundleOf(GALLERY_LIST to viewModel.selectedList))
                }else{
                    setFragmentResult(
                        GALLERY_SELECTION_RESULT,
                        bundleOf(GALLERY_LIST to viewModel.selectedList)
                    )
                }
            }

        }

        disposable += viewBinding.albumTitle.onClick {
            teleVisitNavigator.openPopupMenu(viewBinding.albumTitle,getString(R.string.txt_albums),viewModel.albumNameList)
        }

        // Each emission replaces the layout manager, the dividers and the adapter. Cell width is
        // the screen width divided by the span count, so 1080 px over 3 spans gives 360 px cells.
        // If no grid manager was set, 3 spans are assumed.
        viewModel.allImagesFromGallery.observe(viewLifecycleOwner) { images ->
            setGridLayoutManager()
            val spanCount = (viewBinding.rvImages.layoutManager as? GridLayoutManager)?.spanCount ?: 3
            galleryAdapter = GalleryAdapter(imageLoader, ::onItemClicked, resources.displayMetrics.widthPixels / spanCount)
                .apply { updateList(images) }
            viewBinding.rvImages.adapter = galleryAdapter
        }
        // A change of album reloads images, which in turn triggers the image observer above.
        viewModel.selectedAlbumId.observe(viewLifecycleOwner) { albumId ->
            viewModel.loadImagesByAlbum(albumId)
        }

        // The chosen album id arrives as a result from a child fragment and may be null when the
        // key is absent.
        childFragmentManager.setFragmentResultListener(ALBUM_SELECTION_RESULT, viewLifecycleOwner) { _, result ->
            viewModel.onAlbumSelected(result.getString(ALBUM_SELECTED_ID))
        }

        viewModel.callStateLiveData.observe(viewLifecycleOwner) { isCallActive ->
            if (isCallActive is CallState.Disconnected) {
                removeGalleryFragment()
            }
        }

        viewModel.teleHealthState.observe(viewLifecycleOwner) { state ->
            if (isRemoveFragment(state)) {
                removeGalleryFragment()
            }
        }


    }

    /**
     * Closes when the doctor joins during check-in, or when the patient returns to waiting during
     * a tele visit; any other origin never matches.
     */
    private fun isRemoveFragment(state: TelehealthPatientState): Boolean {
        return (state is TelehealthPatientState.DoctorJoins && isFrom == CHECK_IN) ||
            (state is TelehealthPatientState.PatientWaiting && isFrom == TELE_VISIT)
    }

    private fun onItemClicked(data: TelePatientImageData, position: Int) {
        // The count is read before toggling. With maxPhotoCount 15, tapping an unselected image
        // while 15 are already selected shows the alert. Tapping a selected image always deselects
        // it, whatever the count.
        val selectedItemCount = viewModel.selectedItemCount
        // Selecting another image beyond the limit shows an alert instead
        if (selectedItemCount !in 0 until maxPhotoCount && !data.isSelected) {
            val dialog = BaseDialogFragment.builder(
                message = activity?.getString(R.string.max_image_desc),
                positiveButtonText = activity?.resources?.getString(android.R.string.ok),
                cancelable = true
            )
            activity?.supportFragmentManager?.let { dialog.show(it, "MAX_IMAGE_ALERT") }
        } else {
            // The flag is changed on the shared item object, and only that row is redrawn.
            data.isSelected = !data.isSelected
            galleryAdapter?.notifyItemChanged(position)
            // The count is read again after the toggle, so it includes this tap. Zero disables
            // upload and restores the default title.
            if (viewModel.selectedItemCount == 0) {
                viewBinding.btnUpload.isEnabled = false
                viewBinding.title.text = activity?.getString(R.string.add_media)
            } else {
                viewBinding.btnUpload.isEnabled = true
                // The selected_count text is formatted with the current count, so 4 selected
                // images fill its placeholder with 4.
                viewBinding.title.text = activity?.getString(R.string.selected_count)?.let {
                    String.format(it, viewModel.selectedItemCount)
                }
            }
        }
    }

    private fun removeGalleryFragment() {
        teleVisitNavigator.removeGalleryFragment(WeakReference(activity))
    }

    private fun setGridLayoutManager() {
        // Does nothing when the fragment has no activity, which leaves any earlier layout manager
        // in place.
        activity?.let { context ->
            val verticalDivider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val horizontalDivider = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            ContextCompat.getDrawable(context, R.drawable.grid_divider)?.let {
                verticalDivider.setDrawable(it)
                horizontalDivider.setDrawable(it)
            }
            val isTablet = activity?.isTablet() ?: false
            // Tablets and Portal devices show a wider grid
            val spanCount = if (!isTablet && getDeviceModel() !is DeviceModel.Portal) 3 else 6
            viewBinding.rvImages.layoutManager = GridLayoutManager(activity, spanCount)
            // Old decorations are cleared first so that repeated rebuilds from the image observer
            // don't stack extra dividers.
            while (viewBinding.rvImages.itemDecorationCount > 0) {
                viewBinding.rvImages.removeItemDecorationAt(0)
            }
            // The same grid_divider drawable serves both directions when it resolves; otherwise
            // the default divider drawable stays.
            viewBinding.rvImages.addItemDecoration(verticalDivider)
            viewBinding.rvImages.addItemDecoration(horizontalDivider)
        }
    }

}
