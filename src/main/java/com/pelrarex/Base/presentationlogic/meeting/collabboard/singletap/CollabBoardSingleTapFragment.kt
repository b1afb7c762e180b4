/*
 * Fragment that lays a full-screen tap layer over the collab board and turns taps into board state
 * changes. Both view models are activity-scoped, so their flags are shared with other fragments in
 * the same activity. An observer sets the layer's visibility, and a click handler chooses between
 * hiding it, resetting the active menu icon, or asking to show it. Join mode updates drive the
 * clear screen icon, and subscriptions go into disposable.
 */
package com.pelrarex.Base.presentationlogic.meeting.collabboard.singletap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.CollabBoardSingleTapBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Contains the Collab single tap gesture view which helps to enter and exit full screen while clicked
 */
class CollabBoardSingleTapFragment :
    BaseFragment<CollabBoardSingleTapBinding>() {
    companion object {}
    override fun initialiseBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:
        Bundle?
    ) {
        // Inflate the single tap view
        setViewBindingInternal(CollabBoardSingleTapBinding.inflate(inflater, container, false))
    }

    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()
    private val collabBoardContainerViewModel: CollabBoardContainerViewModel by activityViewModel()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collabBoardContainerViewModel.collabBoardSingleTapViewVisibility.observe(viewLifecycleOwner) {
            // The emitted value is not used. The layer is shown only when the folks panel is
            // closed and the toolbar has not been shown. A null in either value throws here.
            viewBinding.collabBoardFullScreenViewTap.isVisible = !inMeetingContainerViewModel.isFolksPanelOpenLiveData.value!! && !inMeetingContainerViewModel.toolbarHasShown!!
            // Once hidden, the highlighter, annotate, drawing and menu flags are cleared, so no
            // selection outlasts the layer.
            if(viewBinding.collabBoardFullScreenViewTap.isGone){
                collabBoardContainerViewModel.isHighlighterIconClicked = false
                collabBoardContainerViewModel.isAnnotateIconClicked = false
                collabBoardContainerViewModel.isDrawingRequestEnabled = false
                collabBoardContainerViewModel.isMenuBarIconHasTapped = false
            }

        }
        viewBinding.collabBoardFullScreenViewTap.onClick {
            // drawingState gets the current hidden state and the menu-tap flag. When it returns
            // true, the layer is hidden and the highlighter and annotate flags are cleared.
            if(collabBoardContainerViewModel.drawingState(viewBinding.collabBoardFullScreenViewTap.isGone, collabBoardContainerViewModel.isMenuBarIconHasTapped)){
                collabBoardContainerViewModel.onUpdateCollabBoardSingleTapVisibility(false)
                collabBoardContainerViewModel.isHighlighterIconClicked = false
                collabBoardContainerViewModel.isAnnotateIconClicked = false
            }
            else if(collabBoardContainerViewModel.isMenuBarIconHasTapped){// if user has already selected an icon and again if he is tapping full screen view
                collabBoardContainerViewModel.resetMenuBarIconActiveState()
            }else{
                // With no drawing state and no icon selected, ask the view model to show the
                // layer.
                collabBoardContainerViewModel.onUpdateCollabBoardSingleTapVisibility(true)
            }
        }.addTo(disposable)
        // Nothing is subscribed when joinMode or its rxObservable is null. The error callback does
        // nothing.
        collabBoardContainerViewModel.joinMode?.rxObservable?.compose(bjnScheduler.applyUIScheduler())
            ?.subscribe({
                collabBoardContainerViewModel.updateClearScreenIcon(it)
            }, { })?.addTo(disposable)
    }

}
