/*
 * Shows the collab board entry in a more-options panel and reacts to it. On view creation it wires
 * the click, and shows or hides the host container depending on whether the whiteboard is enabled.
 * It then toggles the option from the shared view model's UI state and, when the whiteboard is
 * enabled, forwards join mode changes to that view model on the UI scheduler. A click sends one
 * fragment result through the parent fragment's manager to start the board, and another through
 * this fragment's manager to dismiss the panel. Both the click and join-mode subscriptions are
 * added to disposable.
 */
package com.pelrarex.Base.presentationlogic.collabborad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.CollabBoardOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardOptionUIState
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class CollabBoardOptionFragment : BaseFragment<CollabBoardOptionBinding>() {

    // Fragment Container ViewModels
    private val collabBoardContainerViewModel: CollabBoardContainerViewModel by activityViewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(CollabBoardOptionBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.collabboardOption.onClick {
            handleCollabBoardClick()
        }.addTo(disposable)

        // This check hides the whole FragmentContainerView holding the option, while the observer
        // below only toggles the option itself. The cast throws if the option's parent is any
        // other view type.
        if (collabBoardContainerViewModel.isWhiteBoardEnabled())
            (viewBinding.collabboardOption.parent as FragmentContainerView).visible()
        else (viewBinding.collabboardOption.parent as FragmentContainerView).gone()


        collabBoardContainerViewModel.collabBoardOptionUIState.observe(viewLifecycleOwner) {
            if (it == CollabBoardOptionUIState.ENABLED) {
                viewBinding.collabboardOption.visible()
            } else {
                viewBinding.collabboardOption.gone()
            }
        }

        // Follow the join mode while the whiteboard is enabled
        if (collabBoardContainerViewModel.isWhiteBoardEnabled())
            // Each null-safe call skips the subscription when joinMode or its rxObservable is
            // null. Errors are only logged.
            collabBoardContainerViewModel.joinMode?.rxObservable?.compose(bjnScheduler.applyUIScheduler())?.subscribe({
                collabBoardContainerViewModel.onJoinModeChanged(it)
            }, {
                Timber.tag("CollabBoardOptionFragment").e(it)
            })?.addTo(disposable)
    }

    // Asks the parent to start the collab board and closes the more-options panel
    private fun handleCollabBoardClick() {
        Timber.tag("CollabBoardOptionFragment").i("CollabBoard options clicked")
        // With no parent fragment, the start result is not sent, but the dismiss result below
        // still is.
        parentFragment?.parentFragmentManager?.setFragmentResult(START_COLLAB_BOARD, bundleOf())
        parentFragmentManager.setFragmentResult("DISMISS_MORE_OPTION", bundleOf())
    }

    companion object {
        /**
         * This is the key the start result is sent under, so listeners must register with the same
         * string.
         */
        const val START_COLLAB_BOARD = "START_COLLAB_BOARD"
    }
}
