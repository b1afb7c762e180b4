/*
 * Shows a single speaker tile. On the first add, it measures the root's first child, passes that
 * size to the view model as size constraints, and then creates the tile under map key 0. Later
 * adds leave the tile alone, and any removal takes the tile away, whatever the count.
 */
package com.rensatia.ui.video.sequin

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup

import com.rensatia.databinding.BjnSpeakerLayoutBinding

import timber.log.Timber

private const val TAG = "SpeakerLayoutFragment"

class SpeakerLayoutFragment : VideoLayoutFragment<BjnSpeakerLayoutBinding>() {

    override fun initialiseBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) {
        viewBindingInternal = BjnSpeakerLayoutBinding.inflate(inflater, container, false)
    }

    override fun enableLayoutScroll(isLayoutScrollEnabled: Boolean) {
        Timber.Forest.tag(TAG).i("Update isLayoutScrollEnabled value to $isLayoutScrollEnabled")
    }

    override fun onParticipantAdded(participantCount: Int) {
        Timber.Forest.tag(TAG).i("onParticipantAdded invoked with count $participantCount ")
        if (viewBinding.containerSpeaker.childCount == 0) {
            Timber.Forest.tag(TAG).i("Adding a new participant view ")
            // Uses the root's first child as the target size. Before the first layout pass, its
            // width and height are 0.
            val targetViewSize = (viewBinding.speakerRootLayout.getChildAt(0))
            videoLayoutViewModel.setSizeConstraints(
                Size(targetViewSize.width, targetViewSize.height), null
            )
            val participantViewManager = ParticipantViewManager()
            participantViewManager.bind(viewBinding.containerSpeaker, positionIndex = 0)
            viewBinding.containerSpeaker.addView(participantViewManager.participantView)
            participantViewManagerMap.put(0, participantViewManager)
        }
    }

    /**
     * The count is only logged. Any call removes the tile if one is present.
     */
    override fun onParticipantRemoved(participantCount: Int) {
        Timber.Forest.tag(TAG).i("onParticipantRemoved invoked with count $participantCount")
        if (viewBinding.containerSpeaker.childCount > 0) {
            viewBinding.containerSpeaker.removeViewAt(0)
            participantViewManagerMap.get(0)?.unbind()
            participantViewManagerMap.remove(0)
        }
    }

}
