/*
 * Renders the collab board header from the CollabBoardContainerViewModel scoped to the activity,
 * so it shares that state with the rest of the activity. In onViewCreated it binds four LiveData
 * streams to the view lifecycle: the name sets the title, the Started state hides the progress,
 * the role picks the layout, and a flag fades the banner. Banner and end button clicks go back to
 * the same view model.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.title

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import com.rensatia.inmeeting.collabboard.CollabBoardRole
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CollabBoardHeaderBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardUIState
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class CollabBoardHeaderFragment : BaseFragment<CollabBoardHeaderBinding>() {

    private val containerViewModel by activityViewModel<CollabBoardContainerViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(CollabBoardHeaderBinding.inflate(inflater, parent, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).i("onViewCreated called $this")
        containerViewModel.collabBoardName.observe(viewLifecycleOwner) { name ->
            viewBinding.collabBoardTitleView.text = name
        }
        // Only Started hides the progress indicator, and nothing here shows it again, so other
        // states leave it as it is.
        containerViewModel.collabBoardUIState.observe(viewLifecycleOwner) { isUiInitialized ->
            if (isUiInitialized is CollabBoardUIState.Started) {
                viewBinding.collabBoardProgress.gone()
            }
        }
        containerViewModel.collabBoardRole.observe(viewLifecycleOwner) { role ->
            applyRoleLayout(role)
        }
        // onClick yields a Disposable, which is added to the base fragment's disposable so the
        // click subscription is tied to it.
        viewBinding.collabBoardBannerView.onClick {
            containerViewModel.toggleVisibility()
        }.addTo(disposable)
        viewBinding.collabBoardEndButton.onClick {
            containerViewModel.exitCollabBoardSession()
        }.addTo(disposable)
        // true fades the banner out and hides it after the fade; false, or any other value, shows
        // it and fades it in.
        containerViewModel.collabBoardSingleTapViewVisibility.observe(viewLifecycleOwner) { isShown ->
            when (isShown) {
                true  -> viewBinding.collabBoardBannerView.fadeOut()
                else  -> viewBinding.collabBoardBannerView.fadeIn()
            }
        }
    }

    /**
     * Shows the end button only for the board owner and moves the header guidelines to match.
     *
     * @param role the current user's role on the collab board
     */
    private fun applyRoleLayout(role: CollabBoardRole) {
        // Each percent is a float read from a dimen resource. The Owner branch also shows the end
        // button and every other role hides it, so the button and both guidelines change in the
        // same call.
        val rightGuidePercent = when (role) {
            is CollabBoardRole.Owner -> {
                viewBinding.collabBoardEndButton.visible()
                ResourcesCompat.getFloat(resources, R.dimen.collab_board_guideLineRight_withEndOption)
            }
            else -> {
                viewBinding.collabBoardEndButton.gone()
                ResourcesCompat.getFloat(resources, R.dimen.collab_board_guideLineRight_withoutEndOption)
            }
        }
        val leftGuidePercent = when (role) {
            is CollabBoardRole.Owner -> ResourcesCompat.getFloat(resources, R.dimen.collab_board_guideLineLeft_withEndOption)
            else -> ResourcesCompat.getFloat(resources, R.dimen.collab_board_guideLineLeft_withoutEndOption)
        }
        viewBinding.guidelineRight.setGuidelinePercent(rightGuidePercent)
        viewBinding.guidelineLeft.setGuidelinePercent(leftGuidePercent)
    }

    companion object {
        private const val TAG = "CollabBoardHeaderFragment"
    }
}

/** Shows the view and fades it in from transparent. */
private fun View.fadeIn() {
    visible()
    // The alpha animates up from whatever value it already has over FADE_DURATION_MS, with no end
    // action attached.
    animate().alpha(1f).setDuration(FADE_DURATION_MS).withEndAction(null)
}

/** Fades the view out, then hides it. */
private fun View.fadeOut() {
    // gone() runs only once the fade to alpha 0 finishes, so the banner stays laid out for the 300
    // ms of the fade.
    animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction { gone() }
}

/**
 * Used by both fadeIn and fadeOut, so every fade takes 300 ms.
 */
private const val FADE_DURATION_MS = 300L
