/*
 * Shows a CollabBoard button inside a more-options panel, visible only while the whiteboard is
 * enabled and the join mode is ContentOnly; this is rechecked on every call-state emission. A
 * click sends two empty fragment results, first START_COLLAB_BOARD to the grandparent's manager
 * and then DISMISS_MORE_OPTION to this fragment's own manager. The button's activated look follows
 * the activity-scoped view model's option state. Rx subscriptions go into the base fragment's
 * disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.ContentShareCollabOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.androidx.viewmodel.ext.android.activityViewModel

import timber.log.Timber

class ContentShareCollabOptionFragment :
    BaseFragment<ContentShareCollabOptionBinding>() {

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Passing false leaves attaching the root to the container to the fragment framework.
        setViewBindingInternal(ContentShareCollabOptionBinding.inflate(inflater, container, false))
    }

    /**
     * Activity scope means every fragment of this activity shares this instance and its state.
     */
    private val collabBoardViewModel: CollabBoardContainerViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.imageViewCollabOption.onClick {
            handleCollabBoardClick()
        }.addTo(disposable)

        // If callState is null, nothing subscribes and the root keeps its layout visibility.
        // Errors are only logged, and an error ends the stream, so visibility stops updating after
        // one.
        collabBoardViewModel.callState?.subscribe(bjnScheduler.applyUIScheduler(), {
            Timber.i("Call state is $it")
            handleCollabBoardOptionVisibility()
        }, {
            Timber.e(it)
        })?.addTo(disposable)

        // Using viewLifecycleOwner drops the observer when the view is destroyed, so the binding
        // is never touched afterwards.
        collabBoardViewModel.collabBoardOptionUIState.observe(viewLifecycleOwner) {
            // The option is shown as activated while the CollabBoard option state is ENABLED
            viewBinding.imageViewCollabOption.apply {
                this.isActivated = it is CollabBoardOptionUIState.ENABLED
            }
        }
    }

    /**
     *  Handling CollabBoard Options Control button Click
     */
    private fun handleCollabBoardClick() {
        Timber.tag(TAG).i("CollabBoard options clicked")
        // If there is no parent fragment, the safe calls skip the start request, but the dismiss
        // below still runs.
        parentFragment?.parentFragmentManager?.setFragmentResult(
            START_COLLAB_BOARD,
            bundleOf()
        )
        parentFragmentManager.setFragmentResult(
            DISMISS_MORE_OPTION,
            bundleOf()
        )
    }

    private fun handleCollabBoardOptionVisibility() {
        // A null joinMode makes the comparison false, so the root is hidden. For example, with the
        // whiteboard enabled and any mode other than ContentOnly, the root is also hidden.
        if (collabBoardViewModel.isWhiteBoardEnabled() && collabBoardViewModel.joinMode?.value == JoinMode.ContentOnly)
            viewBinding.contentShareCollabBoardRoot.visible()
        else
            viewBinding.contentShareCollabBoardRoot.gone()
    }

    /**
     * Result keys are plain strings, so a listener must use the same text to receive them.
     */
    companion object {
        private const val TAG = "ContentShareCollabOptionFragment"
        private const val START_COLLAB_BOARD = "START_COLLAB_BOARD"
        private const val DISMISS_MORE_OPTION = "DISMISS_MORE_OPTION"
    }
}
