/*
 * Observes the activity-scoped CollabBoardContainerViewModel: Started and HiJack both show the
 * container and add the board fragment once, Stopped removes it and hides the container, and each
 * view-board event opens the board list dialog unless one is already shown. The tags let it find
 * fragments that were already added instead of adding duplicates.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CollabBoardContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.CollabBoardFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.ViewBoardsFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Tag of the board fragment in childFragmentManager, used by both the presence check and the
 * removal.
 */
private const val COLLAB_BOARD_FRAGMENT_TAG = "CollabBoardFragment"
/**
 * Tag of the board list dialog in parentFragmentManager.
 */
private const val VIEW_BOARDS_FRAGMENT_TAG = "ViewBoardsFragment"

/**
 * Hosts the whiteboard while a board session runs (also when taken over) and removes it when the
 * session stops; opens the board list when the session asks for it.
 */
class CollabBoardContainerFragment : BaseFragment<CollabBoardContainerBinding>() {

    private val containerViewModel by activityViewModel<CollabBoardContainerViewModel>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = CollabBoardContainerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, and a
        // new view receives the current state again.
        containerViewModel.collabBoardUIState.observe(viewLifecycleOwner) { state ->
            when (state) {
                CollabBoardUIState.Started, CollabBoardUIState.HiJack -> showBoard()
                CollabBoardUIState.Stopped -> hideBoard()
            }
        }
        containerViewModel.viewBoardEvent.observe(viewLifecycleOwner, EventObserver {
            if (parentFragmentManager.findFragmentByTag(VIEW_BOARDS_FRAGMENT_TAG) == null) {
                ViewBoardsFragment.newInstance().show(parentFragmentManager, VIEW_BOARDS_FRAGMENT_TAG)
            }
        })
    }

    private fun showBoard() {
        viewBinding.collabBoardContainer.visible()
        // A HiJack while a board is already shown does not replace it; this check keeps a single
        // board fragment.
        if (childFragmentManager.findFragmentByTag(COLLAB_BOARD_FRAGMENT_TAG) == null) {
            // commitNow adds the board synchronously, so a Stopped state that comes right after
            // finds it by its tag and removes it.
            childFragmentManager.beginTransaction()
                .replace(R.id.collaboardFragment, CollabBoardFragment(), COLLAB_BOARD_FRAGMENT_TAG)
                .commitNow()
        }
    }

    private fun hideBoard() {
        childFragmentManager.findFragmentByTag(COLLAB_BOARD_FRAGMENT_TAG)?.let {
            // The board is removed before the container is hidden; a Stopped state with no board
            // only hides the container.
            childFragmentManager.beginTransaction().remove(it).commitNow()
        }
        viewBinding.collabBoardContainer.gone()
    }
}
