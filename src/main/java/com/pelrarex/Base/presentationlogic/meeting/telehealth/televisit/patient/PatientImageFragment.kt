/*
 * Shows a televisit patient's posted and draft images in two lists, and lets the patient add
 * images by camera or gallery and open, share, download or delete them. Image lists arrive from
 * the televisit view model's stream and are split by their upload and draft flags. Adding goes
 * through a media selection sheet, a camera permission check and fragment results exchanged with
 * the activity's fragment manager. Choices made in sheets and dialogs come back as fragment
 * results, each handled by a small listener class holding the fragment, and selectedImage carries
 * the tapped image from the click to the option result. Turning the meeting camera off for a photo
 * and back on afterwards is tracked through the view model's camera toggled state.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.patient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.Manifest
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.gallery.GalleryFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.ProviderImageOptionFragment
import com.pelrarex.Base.presentationlogic.util.ImagePicker
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.PatientImageBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.media.TeleHealthImagesAdapter
import com.pelrarex.Base.presentationlogic.meeting.telehealth.media.TeleHealthMediaSelectionFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.media.TeleHealthMediaViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.CameraToggledState
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitViewModel
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import com.pelrarex.Base.presentationlogic.util.ImageRotationUtil
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class PatientImageFragment : BaseFragment<PatientImageBinding>() {

    private val imageLoader: ImageLoader by inject()
    private val teleVisitNavigator: TeleVisitNavigator by inject()
    /**
     * The media view model is scoped to the activity, so draft images and counts set here are
     * shared with anything else in that activity that asks for it; the televisit view model is
     * scoped to this fragment.
     */
    private val mediaViewModel: TeleHealthMediaViewModel by activityViewModel()
    private val teleVisitViewModel: TeleVisitViewModel by viewModel()

    var uploadedImagesAdapter: TeleHealthImagesAdapter? = null
    var draftImagesAdapter: TeleHealthImagesAdapter? = null
    /**
     * The image last tapped in either list; OptionResultListener acts on it and ignores results
     * while it is null.
     */
    var selectedImage: TelePatientImageData? = null
    private val imageRotationUtil: ImageRotationUtil by inject()
    private val meetingActionViewModel: MeetingActionViewModel by activityViewModel()
    private val permissionManager: PermissionManager by inject()
    private val permissionManagerUiHandler: PermissionManagerUiHandler by inject()


    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(PatientImageBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only an explicit false hides the image group; a null flag counts as enabled, so the
        // lists stay visible.
        if (teleVisitViewModel.isPatientCaptureEnabled == false) {
            viewBinding.groupImages.gone()
            viewBinding.tvAdd.invisible()
            viewBinding.tvMedia.invisible()
            viewBinding.tvMedia.text = getString(R.string.media_gallery)
        }
        // Each adapter gets a fresh copy from toMutableList. The draft adapter falls back to an
        // empty list when the view model holds none, while the uploaded adapter gets whatever the
        // call yields, null included.
        uploadedImagesAdapter = TeleHealthImagesAdapter(
            imageLoader,
            UploadedImageClickCallback(this),
            UploadedImageRemoveCallback(this),
            teleVisitViewModel.uploadedImages?.toMutableList(),
            disposable = disposable
        )
        viewBinding.rvImages.adapter = uploadedImagesAdapter
        // Drafts use the same click callback as posted images, so tapping a draft also sets
        // selectedImage and opens the options sheet; only the remove callback differs.
        draftImagesAdapter = TeleHealthImagesAdapter(
            imageLoader,
            UploadedImageClickCallback(this),
            DraftImageRemoveCallback(this),
            teleVisitViewModel.draftImages?.toMutableList() ?: mutableListOf(),
            disposable = disposable
        )
        viewBinding.rvDraftImages.adapter = draftImagesAdapter

        // This sets the initial draft section visibility; after this, the stream consumer keeps it
        // in step with each new list.
        if (teleVisitViewModel.draftImages.isNullOrEmpty().not()) {
            viewBinding.draftGroup.visible()
        } else {
            viewBinding.draftGroup.gone()
        }

        // Each emission replaces both adapters' items; the subscription is held in disposable, so
        // it ends when that container is cleared.
        disposable.plusAssign(
            teleVisitViewModel.listenUploadedImages.subscribe(
                bjnScheduler.applyUIScheduler(),
                UploadedImagesErrorConsumer(this),
                UploadedImagesSubscriptionErrorHandler
            )
        )

        // The image and the text both open the same media selection sheet.
        disposable += viewBinding.addImageView.onClick(AddImageClickAction(this))
        disposable += viewBinding.tvAdd.onClick(TvAddClickAction(this))

        // Setting a listener for a key replaces any earlier listener for that key on the same
        // manager. This one and the two delete listeners are bound to the fragment's lifecycle,
        // the others to the view's lifecycle. The numeric kinds are only stored.
        childFragmentManager.setFragmentResultListener("OPTION_RESULT", this, OptionResultListener(this, 3))
        // Gallery and camera results are listened for on the activity's fragment manager, so
        // whatever sends them must set the result there rather than on this fragment's child
        // manager.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "GALLERY_SELECTION_RESULT",
            viewLifecycleOwner,
            GallerySelectionResultListener(this, 2)
        )
        activity?.supportFragmentManager?.setFragmentResultListener(
            "IMAGE_PICKER_RESULT",
            viewLifecycleOwner,
            ImagePickerResultListener(this, 4)
        )
        // The media sheet is shown on childFragmentManager in openMediaSelectionDialog, so its
        // result is listened for on that same manager.
        childFragmentManager.setFragmentResultListener(
            "MEDIA_SELECTION_RESULT",
            viewLifecycleOwner,
            MediaSelectionResultListener(this, 3)
        )
        childFragmentManager.setFragmentResultListener("DELETE_IMAGE", this, DeleteImageListener(this, 3))
        childFragmentManager.setFragmentResultListener("DELETE_DRAFT_IMAGE", this, DeleteDraftImageListener(this, 6))
    }

    /**
     * This runs after every image list update; showing the group does not bring back tvMedia or
     * tvAdd hidden in onViewCreated.
     */
    fun handleVisibilityOfGroupImages() {
        if (teleVisitViewModel.isPatientCaptureEnabled == false) {
            viewBinding.groupImages.gone()
            viewBinding.tvMedia.invisible()
        } else {
            viewBinding.groupImages.visible()
        }
    }

    fun openMediaSelectionDialog() {
        Timber.tag("PatientImageFragment").i("media selection initiated")
        // Remaining slots for gallery picks and for camera captures
        val bundle = bundleOf(
            "REMAINING_GALLERY_SIZE" to mediaViewModel.patientImages.value?.toMutableList()
                ?.let { mediaViewModel.remainingSize(it, true) },
            "REMAINING_CAMERA_SIZE" to mediaViewModel.patientImages.value?.toMutableList()
                ?.let { mediaViewModel.remainingSize(it, false) }
        )
        TeleHealthMediaSelectionFragment.newInstance(bundle).show(childFragmentManager, "MediaSelectionFragment")
    }

    // Receives whether the camera permission was granted
    private val cameraPermissionCallback: (Boolean) -> Unit = { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            activity?.let { activity ->
                val permissionErrorInfo = PermissionErrorResult(
                    WeakReference(activity),
                    getString(R.string.camera_permission_title),
                    getString(R.string.camera_permission_denied_message)
                )
                permissionManagerUiHandler.handlePermissionError(permissionErrorInfo)
            }
            Timber.tag("PatientImageFragment").i("Didn't grant camera permission even after asking")
        }
    }

    private fun launchCamera() {
        // A camera that is on is marked Toggled before being switched off, so
        // ImagePickerResultListener knows to switch it back on; a camera that was already off
        // stays off.
        if (meetingActionViewModel.cameraUIState?.value is CameraUIState.ON) {
            teleVisitViewModel.setCameraToggledState(CameraToggledState.Toggled)
            meetingActionViewModel.toggleCamera()
        }
        // The request goes to the activity's fragment manager with the camera flag and the
        // TELE_HEALTH_CAMERA purpose.
        activity?.supportFragmentManager?.setFragmentResult(
            "IMAGE_PICKER_REQUEST",
            bundleOf("IMAGE_PICKER_CAMERA" to true, "CAMERA_FOR" to "TELE_HEALTH_CAMERA")
        )
    }

    /** A tap on an image opens it full screen and offers its options. */
    private class UploadedImageClickCallback(private val fragment: PatientImageFragment) :
        (TelePatientImageData) -> Unit {
        override fun invoke(image: TelePatientImageData) {
            // This is stored before navigating, so the options sheet's answer, handled by
            // OptionResultListener, applies to this image.
            fragment.selectedImage = image
            fragment.activity?.let {
                // The last argument is false here; the share option calls the same display with
                // true instead.
                fragment.teleVisitNavigator.onDisplayImage(WeakReference(it), image.uuid, GalleryFragment.TELE_VISIT, false)
            }
            // The options sheet goes on the child manager, where the OPTION_RESULT listener reads
            // the choice.
            fragment.teleVisitNavigator.onProviderImageOption(fragment.childFragmentManager)
        }
    }

    /** Removing a posted image asks first; the answer comes back under DELETE_IMAGE. */
    private class UploadedImageRemoveCallback(private val fragment: PatientImageFragment) : (Int) -> Unit {
        /**
         * Only the position is passed on; DeleteImageListener looks up the item when the
         * confirmation returns.
         */
        override fun invoke(position: Int) = fragment.teleVisitNavigator.showImageDeleteDialog(
            fragment.context, position, fragment.childFragmentManager, TeleVisitNavigator.DELETE_IMAGE
        )
    }

    /** Removing a draft asks first; the answer comes back under DELETE_DRAFT_IMAGE. */
    private class DraftImageRemoveCallback(private val fragment: PatientImageFragment) : (Int) -> Unit {
        override fun invoke(position: Int) = fragment.teleVisitNavigator.showImageDeleteDialog(
            fragment.context, position, fragment.childFragmentManager, TeleVisitNavigator.DELETE_DRAFT_IMAGE
        )
    }

    /** Each new image list refills the posted and draft lists. */
    private class UploadedImagesErrorConsumer(private val fragment: PatientImageFragment) :
        (List<TelePatientImageData>) -> Unit {
        /**
         * Example: for three images flagged uploaded, draft and neither, each list shows one image
         * and the third appears in neither list; an image flagged both ways shows in both. Each
         * list is redrawn in full with notifyDataSetChanged.
         */
        override fun invoke(images: List<TelePatientImageData>) {
            fragment.uploadedImagesAdapter?.items = images.filter { it.isUploaded }
            fragment.uploadedImagesAdapter?.notifyDataSetChanged()
            val drafts = images.filter { it.isDraft }
            fragment.draftImagesAdapter?.items = drafts
            fragment.draftImagesAdapter?.notifyDataSetChanged()
            // An empty draft list hides the draft section.
            if (drafts.isEmpty()) fragment.viewBinding.draftGroup.gone() else fragment.viewBinding.draftGroup.visible()
            fragment.handleVisibilityOfGroupImages()
        }
    }

    /**
     * Stream errors are only logged, and the lists keep their last contents.
     */
    private object UploadedImagesSubscriptionErrorHandler : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.tag("PatientImageFragment").e(error, "Error observing patient images")
        }
    }

    private class AddImageClickAction(private val fragment: PatientImageFragment) : () -> Unit {
        override fun invoke() = fragment.openMediaSelectionDialog()
    }

    private class TvAddClickAction(private val fragment: PatientImageFragment) : () -> Unit {
        override fun invoke() = fragment.openMediaSelectionDialog()
    }

    /**
     * One fragment-result listener per request key; [kind] names which one (the numbers are the
     * ones onViewCreated registers them with).
     */
    private open class ResultListener(protected val fragment: PatientImageFragment, protected val kind: Int) :
        FragmentResultListener {
        /**
         * The base does nothing; each subclass overrides this for its own key, and none of them
         * reads kind.
         */
        override fun onFragmentResult(requestKey: String, result: Bundle) = Unit
    }

    /** Share, download or delete the image last opened. */
    private class OptionResultListener(fragment: PatientImageFragment, kind: Int) : ResultListener(fragment, kind) {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // With no tapped image the result is dropped. An unknown or missing CLICKED_ON value
            // matches no branch, so nothing happens.
            val image = fragment.selectedImage ?: return
            when (result.getString(ProviderImageOptionFragment.CLICKED_ON)) {
                ProviderImageOptionFragment.SHARE_CLICK -> fragment.activity?.let {
                    fragment.teleVisitNavigator.onDisplayImage(WeakReference(it), image.uuid, GalleryFragment.TELE_VISIT, true)
                }
                // The file name falls back to the uuid, then to an empty string; the type defaults
                // to image/jpg when the image has none.
                ProviderImageOptionFragment.DOWNLOAD_CLICK -> fragment.teleVisitViewModel.saveFile(
                    image.name ?: image.uuid.orEmpty(), image.resUrl.orEmpty(), image.mimeType ?: "image/jpg"
                )
                // Deletion here goes by resId, as DeleteImageListener does for posted images.
                ProviderImageOptionFragment.DELETE_CLICK -> fragment.teleVisitViewModel.deleteImage(image.resId)
            }
        }
    }

    /** Images picked in the gallery become drafts. */
    private class GallerySelectionResultListener(fragment: PatientImageFragment, kind: Int) : ResultListener(fragment, kind) {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            @Suppress("DEPRECATION")
            val images = result.getParcelableArrayList<TelePatientImageData>(GalleryFragment.GALLERY_LIST) ?: return
            fragment.mediaViewModel.setDraftImages(images)
        }
    }

    /** A photo taken with the camera becomes a draft; a camera switched off for it comes back on. */
    private class ImagePickerResultListener(fragment: PatientImageFragment, kind: Int) : ResultListener(fragment, kind) {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // A result without bundleKey adds no draft, but the camera is still restored below, so
            // such a result also turns back on a camera that launchCamera switched off.
            result.getString("bundleKey")?.let { fragment.mediaViewModel.setDraftImageFromCamera(Uri.parse(it)) }
            if (fragment.teleVisitViewModel.getCameraToggledState() == CameraToggledState.Toggled) {
                // The state is reset before toggling, so a later result does not toggle the camera
                // again.
                fragment.teleVisitViewModel.setCameraToggledState(CameraToggledState.NotToggled)
                fragment.meetingActionViewModel.toggleCamera()
            }
        }
    }

    /** Camera (after its permission) or gallery, as chosen in the media selection sheet. */
    private class MediaSelectionResultListener(fragment: PatientImageFragment, kind: Int) : ResultListener(fragment, kind) {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            when {
                // getBoolean returns false for absent keys. OPEN_CAMERA is checked first, so if
                // both flags are set the camera wins; the camera opens only from
                // cameraPermissionCallback once permission is granted.
                result.getBoolean(TeleHealthMediaSelectionFragment.OPEN_CAMERA) ->
                    fragment.permissionManager.requestPermission(Manifest.permission.CAMERA, fragment.cameraPermissionCallback)
                result.getBoolean(TeleHealthMediaSelectionFragment.OPEN_GALLERY) -> fragment.activity?.let {
                    // Unlike in openMediaSelectionDialog, an absent list counts as empty here, so
                    // the gallery always gets a number.
                    val images = fragment.mediaViewModel.patientImages.value.orEmpty()
                    fragment.teleVisitNavigator.onOpenGallery(it, fragment.mediaViewModel.remainingSize(images, true), GalleryFragment.CHECK_IN)
                }
            }
        }
    }

    /** A confirmed delete of a posted image removes it from the visit. */
    private class DeleteImageListener(fragment: PatientImageFragment, kind: Int) : ResultListener(fragment, kind) {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // Any answer other than positive, including a missing one, leaves the image in place.
            if (result.getString(DIALOG_INTERACTION) != DIALOG_INTERACTION_POSITIVE) return
            // A missing position reads as -1, which getOrNull turns into no item, so nothing is
            // deleted. The position is resolved against the items the adapter holds when the
            // answer arrives.
            val position = result.getInt(TeleVisitNavigator.ADAPTER_POSITION, -1)
            fragment.uploadedImagesAdapter?.items?.getOrNull(position)?.let { fragment.teleVisitViewModel.deleteImage(it.resId) }
        }
    }

    /** A confirmed delete of a draft drops it. */
    private class DeleteDraftImageListener(fragment: PatientImageFragment, kind: Int) : ResultListener(fragment, kind) {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            if (result.getString(DIALOG_INTERACTION) != DIALOG_INTERACTION_POSITIVE) return
            val position = result.getInt(TeleVisitNavigator.ADAPTER_POSITION, -1)
            // Drafts are removed by uuid through deleteItem; a draft without a uuid is skipped.
            fragment.draftImagesAdapter?.items?.getOrNull(position)?.uuid?.let { fragment.teleVisitViewModel.deleteItem(it) }
        }
    }

    companion object
}
