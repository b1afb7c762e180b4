package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.patient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.inmeeting.telehealth.TelePatientImageData
import com.rensatia.inmeeting.waitingroom.participant.DeleteDraftImageListener
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.utils.ImageLoader
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.MediaSelectionResultListener
import com.ralnoren.core.businesslogic.portalsdk.smartcamera.OptionResultListener
import com.ralnoren.rxextensions.ImagePickerResultListener
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.PatientImageBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.chat.DeleteImageListener
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.GallerySelectionResultListener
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
    private val mediaViewModel: TeleHealthMediaViewModel by activityViewModel()
    private val teleVisitViewModel: TeleVisitViewModel by viewModel()

    var uploadedImagesAdapter: TeleHealthImagesAdapter? = null
    var draftImagesAdapter: TeleHealthImagesAdapter? = null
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
        // Only an explicit false hides the image section, so any other result leaves the layout's
        // default visibility.
        if (teleVisitViewModel.isPatientCaptureEnabled == false) {
            viewBinding.groupImages.gone()
            viewBinding.tvAdd.invisible()
            viewBinding.tvMedia.invisible()
            viewBinding.tvMedia.text = getString(R.string.media_gallery)
        }
        // The adapters get new lists from toMutableList, so their edits don't reach the view
        // model's lists. A null draft list becomes an empty list.
        uploadedImagesAdapter = TeleHealthImagesAdapter(
            imageLoader,
            UploadedImageClickCallback(this),
            UploadedImageRemoveCallback(this),
            teleVisitViewModel.uploadedImages?.toMutableList(),
            disposable = disposable
        )
        viewBinding.rvImages.adapter = uploadedImagesAdapter
        draftImagesAdapter = TeleHealthImagesAdapter(
            imageLoader,
            UploadedImageClickCallback(this),
            DraftImageRemoveCallback(this),
            teleVisitViewModel.draftImages?.toMutableList() ?: mutableListOf(),
            disposable = disposable
        )
        viewBinding.rvDraftImages.adapter = draftImagesAdapter

        // A null draft list counts as empty, so the draft group is hidden.
        if (teleVisitViewModel.draftImages.isNullOrEmpty().not()) {
            viewBinding.draftGroup.visible()
        } else {
            viewBinding.draftGroup.gone()
        }

        // The subscription is added to the fragment's disposable, so it ends when that disposable
        // is cleared.
        disposable.plusAssign(
            teleVisitViewModel.listenUploadedImages.subscribe(
                bjnScheduler.applyUIScheduler(),
                UploadedImagesErrorConsumer(this),
                UploadedImagesSubscriptionErrorHandler
            )
        )

        disposable += viewBinding.addImageView.onClick(AddImageClickAction(this))
        disposable += viewBinding.tvAdd.onClick(TvAddClickAction(this))

        // OPTION_RESULT, DELETE_IMAGE and DELETE_DRAFT_IMAGE are tied to the fragment's lifecycle.
        // The others are tied to the view's lifecycle and are dropped when the view is destroyed.
        // Registering a key again replaces its earlier listener.
        childFragmentManager.setFragmentResultListener("OPTION_RESULT", this, OptionResultListener(this, 3))
        // Gallery and image picker results arrive on the activity's fragment manager, not on the
        // child manager.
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
        childFragmentManager.setFragmentResultListener(
            "MEDIA_SELECTION_RESULT",
            viewLifecycleOwner,
            MediaSelectionResultListener(this, 3)
        )
        childFragmentManager.setFragmentResultListener("DELETE_IMAGE", this, DeleteImageListener(this, 3))
        childFragmentManager.setFragmentResultListener("DELETE_DRAFT_IMAGE", this, DeleteDraftImageListener(this, 6))
    }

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
        // The dialog is shown on the child manager, so results it sets on its parent manager reach
        // the child listeners registered in onViewCreated.
        TeleHealthMediaSelectionFragment.newInstance(bundle).show(childFragmentManager, "MediaSelectionFragment")
    }

    // Receives whether the camera permission was granted
    private val cameraPermissionCallback: (Boolean) -> Unit = { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            // With no activity attached, no error dialog is shown and only the log line below
            // runs.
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
        // If the meeting camera is on, Toggled is recorded first and then the camera is switched
        // off. If the camera is off or its state is null, neither step runs.
        if (meetingActionViewModel.cameraUIState?.value is CameraUIState.ON) {
            teleVisitViewModel.setCameraToggledState(CameraToggledState.Toggled)
            meetingActionViewModel.toggleCamera()
        }
        // The request goes to the activity's fragment manager. The flags ask for the camera rather
        // than the gallery, for telehealth capture.
        activity?.supportFragmentManager?.setFragmentResult(
            "IMAGE_PICKER_REQUEST",
            bundleOf("IMAGE_PICKER_CAMERA" to true, "CAMERA_FOR" to "TELE_HEALTH_CAMERA")
        )
    }

    companion object
}
