/*
 * Shows the current dominant speaker in low data mode. The fragment observes its view model's
 * activeSpeaker LiveData. A Show value reveals the speaker's name and circular photo and starts
 * the ripple animation, while any other value hides both views and resets the ripple. The image
 * request and the ripple are also cleared when the view is torn down.
 */
package com.pelrarex.Base.presentationlogic.event.media.lowdatamode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.utils.ImageLoader
import com.pelrarex.Base.databinding.LowDataModeActiveSpeakerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode.ActiveSpeaker
import com.pelrarex.Base.presentationlogic.viewlibrary.tooltip.getColor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventLowDataModeActiveSpeakerFragment: BaseFragment<LowDataModeActiveSpeakerBinding>() {
    private val viewModel: EventLowDataModeActiveSpeakerViewModel by viewModel()
    private val imageLoader: ImageLoader by inject()

    private fun setProfilePic(imageUri: String?) {
        // A null URI is passed as an empty string, and the picture is drawn with a zero-width,
        // transparent border.
        imageLoader.displayCircleImageWithBorder(imageUri.orEmpty(), viewBinding.ivDominantSpeakerImage, 0f,
                getColor(context, android.R.color.transparent))
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = LowDataModeActiveSpeakerBinding.inflate(inflater, container, false)
    }

    override fun onDestroyView() {
        // Cancel any pending image load and stop the ripple before the base class runs its own
        // view teardown.
        imageLoader.cancelImageRequest(viewBinding.ivDominantSpeakerImage)
        viewBinding.rippleView.reset()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a
        // recreated view receives the latest value again.
        viewModel.activeSpeaker.observe(viewLifecycleOwner) { activeSpeaker ->
            if (activeSpeaker is ActiveSpeaker.Show) {
                viewBinding.ivDominantSpeakerImage.visibility = View.VISIBLE
                viewBinding.tvDominantSpeakerName.visibility = View.VISIBLE
                viewBinding.tvDominantSpeakerName.text = activeSpeaker.participantName
                setProfilePic(activeSpeaker.profilePicture)
                viewBinding.rippleView.start()
            } else {
                viewBinding.apply {
                    ivDominantSpeakerImage.visibility = View.GONE
                    tvDominantSpeakerName.visibility = View.GONE
                    rippleView.reset()
                }
            }
        }
    }
}
