/*
 * Shows the selected participant's live video so the provider can capture a still, or shows an
 * already received draft image in preview mode with rename, retake, use and close actions. Visit
 * state (the selected owner id and the draft-image state) lives in the activity-scoped
 * TeleVisitProviderViewModel, while capture and participant or call events come from the
 * fragment's own ImageCaptureViewModel. Each exit path ends in
 * teleVisitNavigator.removePreviewScreen, and Rx subscriptions are collected in the base class's
 * disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.imagecapture

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.video.sequin.FullBleedLayoutFragment
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.TeleVisitNavigator
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.TeleVisitProviderViewModel
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.WaitingForDraftImageState
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnInputEditText
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView
import com.pelrarex.Base.databinding.ImageCaptureBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.ref.WeakReference

class ImageCaptureFragment : BaseFragment<ImageCaptureBinding>() {

    private val imageCaptureViewModel by viewModel<ImageCaptureViewModel>()
    /**
     * Scoped to the activity, so the selected owner and draft state are shared with the rest of
     * the visit rather than recreated with this fragment.
     */
    private val teleVisitProviderViewModel by activityViewModel<TeleVisitProviderViewModel>()

    private val teleVisitNavigator by inject<TeleVisitNavigator>()
    /**
     * Kept in a field so the Save and Cancel handlers wired in setupRenameDialog can dismiss the
     * dialog that was opened.
     */
    private var dialogFragment: BaseDialogFragment? = null
    private val imageLoader by inject<ImageLoader>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ImageCaptureBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Stops any pending load into ivPreview before the base class tears down the view.
        imageLoader.cancelImageRequest(viewBinding.ivPreview)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On back press
        onBackPressed {
            // Back press does the same as the close button: unpin, clear state, then remove the
            // preview screen.
            teleVisitProviderViewModel.pinParticipantVideo(false)
            teleVisitProviderViewModel.clearState()
            teleVisitNavigator.removePreviewScreen.invoke(WeakReference(activity))
        }

        // A received draft switches the screen to preview mode, but only when its resourceUrl is
        // non-null; otherwise the screen stays in capture mode. A null metaData or name leaves the
        // title empty.
        if (teleVisitProviderViewModel.isWaitingForDraftImage.value is WaitingForDraftImageState.Received) {
            val desResource =
                (teleVisitProviderViewModel.isWaitingForDraftImage.value as WaitingForDraftImageState.Received).desResource
            desResource.resourceUrl?.let {
                imageLoader.displayImage(it, viewBinding.ivPreview)
                viewBinding.tvTitle.text = desResource.metaData?.name ?: ""
                viewBinding.previewGroup.visible()
                viewBinding.ivShutter.gone()
                viewBinding.previewCaptureContainer.gone()
                analyticsManager.trackEvent(
                    AnalyticsEvent("teleVisitImageCapturePreview",
                        mapOf(
                            "capturetype" to "providerCapture",
                            "Source" to "teleVisitTile"))
                )
            }
        }
        // Subscribe pin icon on participant available
        teleVisitProviderViewModel.selectedOwnerId.value?.let {
            // The video is pinned only in capture mode. A null status stream means nothing is
            // subscribed, and stream errors are ignored.
            if (teleVisitProviderViewModel.isWaitingForDraftImage.value !is WaitingForDraftImageState.Received) {
                teleVisitProviderViewModel.getParticipantVideoStatus.invoke(it)?.let {
                    it.subscribe(bjnScheduler.applyUIScheduler(),
                        { teleVisitProviderViewModel.pinParticipantVideo(true) },
                        { }).addTo(
                        disposable
                    )
                }
            }
        }

        // Subscribe participant leaving event
        imageCaptureViewModel.participantLeft?.compose(bjnScheduler.applyUIScheduler())?.filter {
            // The owner id is read when each event arrives, so only a departure of the currently
            // selected participant closes the screen.
            it == teleVisitProviderViewModel.selectedOwnerId.value
        }?.subscribe({
            teleVisitProviderViewModel.pinParticipantVideo(false)
            teleVisitProviderViewModel.clearState()
            teleVisitNavigator.removePreviewScreen.invoke(WeakReference(activity))
        }, { })?.addTo(disposable)

        // Subscribe call state
        imageCaptureViewModel.callStateLiveData.observe(viewLifecycleOwner) {
            // Only an explicit false closes the screen; true or null is ignored. Unlike close,
            // this path does not unpin the video.
            if (it == false) {
                teleVisitProviderViewModel.clearState()
                teleVisitNavigator.removePreviewScreen.invoke(WeakReference(activity))
            }
        }

        // Subscribe to shutter
        disposable += viewBinding.ivShutter.onClick {
            // Taps are ignored while no owner is selected.
            teleVisitProviderViewModel.selectedOwnerId.value?.let { captureLiveImage(it) }
        }

        // Subscribe close click
        disposable += viewBinding.ivClose.onClick {
            teleVisitProviderViewModel.pinParticipantVideo(false)
            teleVisitProviderViewModel.clearState()
            teleVisitNavigator.removePreviewScreen.invoke(WeakReference(activity))
        }

        // Subscribe rename click
        disposable += viewBinding.tvRename.onClick {
            // Each tap builds a new dialog and overwrites the previous reference.
            dialogFragment = BaseDialogFragment.newInstance(R.layout.rename_dialog) { customView ->
                setupRenameDialog(customView)
            }
            dialogFragment?.show(childFragmentManager, null)
        }

        // Subscribe use photo click
        disposable += viewBinding.tvUsePhoto.onClick {
            // Use photo clears the state and leaves without unpinning the video.
            teleVisitProviderViewModel.clearState()
            teleVisitNavigator.removePreviewScreen.invoke(WeakReference(activity))
        }

        // Subscribe retake click
        disposable += viewBinding.tvRetake.onClick {
            // Retake only swaps the views back to capture mode. The draft state in the view model
            // is left as it is, and ivPreview keeps the old image until the next display.
            viewBinding.previewGroup.gone()
            viewBinding.ivShutter.visible()
            viewBinding.previewCaptureContainer.visible()
        }

        // Render the selected participant's video
        childFragmentManager.beginTransaction()
            .replace(
                R.id.previewCaptureContainer,
                FullBleedLayoutFragment.newInstance(teleVisitProviderViewModel.selectedOwnerId.value),
                "PREVIEW_CONTAINER"
            ).commit()
    }

    /**
     * Nothing happens if the view model has no capture function. Errors are logged, so a failed
     * capture leaves the screen open. On success the video is unpinned and the preview removed
     * without clearState().
     */
    private fun captureLiveImage(name: String) {
        imageCaptureViewModel.captureLiveImage?.invoke(name)
            ?.compose(bjnScheduler.applyCompletableScheduler())
            ?.subscribe({
                teleVisitProviderViewModel.pinParticipantVideo(false)
                teleVisitNavigator.removePreviewScreen.invoke(WeakReference(activity))
            }, { Log.e("ImageCaptureFragment", "Live image capture failed", it) })
            ?.addTo(disposable)
    }

    /**
     * Runs when the dialog inflates its layout. The click subscriptions go into the fragment's
     * disposable, so they accumulate across openings until that disposable is cleared.
     */
    private fun setupRenameDialog(customView: View) {
        // Prefills the field with the current title so the user edits it rather than retyping it.
        customView.findViewById<BjnInputEditText>(R.id.etRename).setText(viewBinding.tvTitle.text.toString())
        disposable += customView.findViewById<BjnTextView>(R.id.tvSave).onClick {
            // Only the displayed title changes; no view-model call is made here.
            viewBinding.tvTitle.text = customView.findViewById<BjnInputEditText>(R.id.etRename).text.toString()
            dialogFragment?.dismiss()
        }
        disposable += customView.findViewById<BjnTextView>(R.id.tvCancel).onClick {
            dialogFragment?.dismiss()
        }
    }

    /**
     * Empty, with no members.
     */
    companion object
}
