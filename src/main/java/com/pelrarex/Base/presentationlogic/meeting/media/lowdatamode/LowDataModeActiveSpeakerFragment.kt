/*
 * Shows who is speaking in low data mode, driven by two view models and an injected image loader.
 * The fragment's own view model emits ActiveSpeaker values: Show reveals the speaker block with a
 * name, an image and a ripple animation, and any other value hides it and stops the ripple. The
 * optional single-participant stream fills a separate name panel on the UI scheduler. The shared
 * activity view model supplies an optional gradient background colour. On teardown, the pending
 * image load and the ripple are cleared before the base class tears the view down.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.utils.ImageLoader
import com.rensatia.utils.TeleHealthGradientUtils
import com.pelrarex.Base.databinding.LowDataModeActiveSpeakerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.viewlibrary.tooltip.getColor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LowDataModeActiveSpeakerFragment : BaseFragment<LowDataModeActiveSpeakerBinding>() {

    /**
     * Koin scopes this view model to the fragment, so it is recreated along with the fragment.
     */
    private val viewModel: LowDataModeActiveSpeakerViewModel by viewModel()

    /**
     * Koin scopes this one to the host activity, so it is shared with the meeting container.
     */
    private val activityViewModel: InMeetingContainerViewModel by activityViewModel()

    private val imageLoader: ImageLoader by inject()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(
            LowDataModeActiveSpeakerBinding.inflate(inflater, container, false)
        )
    }

    override fun onDestroyView() {
        // Cancelling here stops a late image load from writing into a view that is being
        // destroyed.
        imageLoader.cancelImageRequest(viewBinding.ivDominantSpeakerImage)
        viewBinding.rippleView.reset()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.activeSpeaker.observe(viewLifecycleOwner) {
            when (it) {
                is ActiveSpeaker.Show -> {
                    viewBinding.dominantSpeakerImageLayout.visibility = View.VISIBLE
                    viewBinding.rippleView.show(100, 400, false)
                    viewBinding.tvDominantSpeakerName.text = it.participantName
                    // The name-based image is always set first, so a null or empty profilePicture
                    // still leaves an image in place.
                    viewBinding.ivDominantSpeakerImage.loadRecipientImage(imageLoader, it.participantName)
                    // Only a non-empty URL replaces that image, so "" is treated the same as null.
                    if (!it.profilePicture.isNullOrEmpty()) {
                        setProfilePic(it.profilePicture)
                    }
                }

                else -> {
                    viewBinding.dominantSpeakerImageLayout.visibility = View.GONE
                    viewBinding.rippleView.hide(100, 1000, false)
                }
            }
        }

        // When backgroundColor is null, the layout keeps its default background.
        activityViewModel.backgroundColor?.let { color ->
            viewBinding.rootLayout.background = TeleHealthGradientUtils.createGradientDrawable(color)
        }

        // If singleParticipant is null, nothing is subscribed. The subscription is added to
        // disposable, and the empty error handler ignores stream errors.
        viewModel.singleParticipant?.subscribe(
            bjnScheduler.applyUIScheduler(),
            {
                viewBinding.dominantSpeakerLayout.visibility = View.VISIBLE
                // The single-participant panel takes the place of the generic speaker label.
                viewBinding.tvDominantSpeaker.visibility = View.GONE
                viewBinding.name.text = it.participantName
                viewBinding.init.initialSetting(it.participantName)
            },
            { }
        )?.let { disposable.add(it) }
    }

    // Shows the speaker's picture as a circle without a visible border
    private fun setProfilePic(url: String) {
        imageLoader.displayCircleImageWithBorder(
            url,
            viewBinding.ivDominantSpeakerImage,
            0f,
            getColor(context, android.R.color.transparent)
        )
    }

    companion object
}
