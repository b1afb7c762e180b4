/*
 * Hosts the meeting video view in a child container and lays gallery paging controls over it: left
 * and right scroll arrows and a row of page indicators. Arrow clicks go to the fragment-scoped
 * view model. That view model publishes the current page number, the selected layout and the
 * indicator count, and observers of these refresh the arrows and move the highlighted indicator.
 * The activity-scoped view model supplies the controls visibility, the closed caption state and
 * the window layout changes. Any of those three changes re-runs an animation that lifts the
 * indicator row above whatever is shown at the bottom.
 */
package com.pelrarex.Base.presentationlogic.meeting.container

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import com.rensatia.ui.util.extensions.invisible
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.video.VideoFragment
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.VideoContainerLayoutBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionUIState
import com.pelrarex.Base.presentationlogic.util.PageIndicatorAdapter
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class VideoContainerFragment : BaseFragment<VideoContainerLayoutBinding>() {
    private val videoContainerViewModel: VideoContainerViewModel by viewModel()
    /**
     * Shared with the hosting activity, so its controls and caption state match what the other
     * in-meeting screens use.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    /**
     * A new adapter is made on each onViewCreated, and the helpers reach it through safe calls.
     */
    private var pageIndicatorAdapter: PageIndicatorAdapter? = null


    companion object {}

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = VideoContainerLayoutBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On a restore, the child fragment manager already holds the restored VideoFragment, so
        // replacing it again would throw away that instance.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                replace(R.id.containerVideoFragment, VideoFragment())
            }
        }
        // Assign an adapter for page indicator
        pageIndicatorAdapter = PageIndicatorAdapter()
        viewBinding.recyclerPageIndicator.adapter = pageIndicatorAdapter

        // Sets the arrows from the view model's current state before any observer fires.
        updateGalleryScrollButtons()
        // Each window layout emission recomputes the indicator offset on the UI scheduler; errors
        // are only logged.
        disposable += inMeetingContainerViewModel.windowInfoManager.windowLayoutInfo.
        subscribe(bjnScheduler.applyUIScheduler(), { updateViewIndicatorPosition() }, { Timber.e(it) })

        // observe Left Scroll
        disposable += viewBinding.leftGalleryScroll.onClick { videoContainerViewModel.onLeftScrollClicked() }
        // observe right Scroll
        disposable += viewBinding.rightGalleryScroll.onClick {
            videoContainerViewModel.onRightScrollClicked()
        }
        // Observe page change
        videoContainerViewModel.onPageNumberUpdate.observe(viewLifecycleOwner) {
            switchPageNavigatorIndex()
            updateGalleryScrollButtons()
        }
        // Observe layout type change
        videoContainerViewModel.selectedLayout.observe(viewLifecycleOwner) {
            updateGalleryScrollButtons()
            // invisible rather than gone, so the row keeps its layout space while hidden.
            if (videoContainerViewModel.isGalleryScrollValid) {
                viewBinding.recyclerPageIndicator.visible()
            } else {
                viewBinding.recyclerPageIndicator.invisible()
            }
        }

        // A new count rebuilds the indicator data, then applies the current page's highlight to it
        // again.
        videoContainerViewModel.tabIndicatorCountUpdate.observe(viewLifecycleOwner) {
            pageIndicatorAdapter?.setData(getIndicatorCount())
            switchPageNavigatorIndex()
        }

        inMeetingContainerViewModel.closedCaptionUIState.observe(viewLifecycleOwner) {
            updateViewIndicatorPosition()
        }


        disposable += inMeetingContainerViewModel.controlViewVisibility.subscribe(
            bjnScheduler.applyUIScheduler(),
            { updateViewIndicatorPosition() },
            { Timber.e(it) }
        )
    }

    // Number of page indicators; none when gallery scrolling is not possible
    private fun getIndicatorCount(): Int = when (videoContainerViewModel.isGalleryScrollValid) {
        // For example, when scrolling is valid but no count has been emitted yet, one indicator is
        // shown; when scrolling is not valid, zero are shown whatever the count.
        true -> videoContainerViewModel.tabIndicatorCountUpdate.value ?: 1
        false -> 0
    }

    private fun switchPageNavigatorIndex() {
        // This passes when the list is non-empty, and also when the adapter or its list is null,
        // because null != true.
        if (pageIndicatorAdapter?.list?.isEmpty() != true) {
            Timber.tag("VideoContainerFragment")
                .e(" videoContainerViewModel.onPageNumberUpdate.value ${videoContainerViewModel.onPageNumberUpdate.value}")
            // pages are numbered from 1, indicators from 0
            val indicatorPosition = videoContainerViewModel.onPageNumberUpdate.value?.minus(1)
            Timber.tag("VideoContainerFragment").e("indicatorPosition $indicatorPosition")
            indicatorPosition?.let { pageIndicatorAdapter?.shiftIndicator(it) }
            // The ?: 0 fallback applies only when the adapter or its list is null, because indexOf
            // itself never returns null.
            viewBinding.recyclerPageIndicator.scrollToPosition(pageIndicatorAdapter?.list?.indexOf(true) ?: 0)
        }
    }

    // Moves the page indicator above the controls and the transcript view when they are shown
    private fun updateViewIndicatorPosition() {
        // The offset is in pixels. With both controls and captions shown, it is the controls
        // height plus the transcript height and its bottom margin. With only one of them shown, it
        // is that one's height. With neither shown, it is the small dimen_10 value.
        val indicatorOffset =
            if (inMeetingContainerViewModel.controlViewVisibility.value is ControlViewVisibility.Visible) {
                if (inMeetingContainerViewModel.closedCaptionUIState.value is ClosedCaptionUIState.On) {
                    val transcriptHeight = resources.getDimensionPixelSize(R.dimen.transcript_view_height) +
                            resources.getDimensionPixelSize(R.dimen.transcript_view_margin_bottom)
                    resources.getDimensionPixelSize(R.dimen.action_container_height) + transcriptHeight
                } else {
                    resources.getDimensionPixelSize(R.dimen.action_container_height)
                }
            } else {
                if (inMeetingContainerViewModel.closedCaptionUIState.value is ClosedCaptionUIState.On) {
                    resources.getDimensionPixelSize(R.dimen.transcript_view_height) +
                            resources.getDimensionPixelSize(R.dimen.transcript_view_margin_bottom)
                } else {
                    resources.getDimensionPixelSize(R.dimen.dimen_10)
                }
            }
        // The value is negated so the row moves upward, and the 30 ms duration makes the move
        // nearly immediate.
        ObjectAnimator.ofFloat(viewBinding.recyclerPageIndicator, "translationY", indicatorOffset.toFloat() * -1).apply {
            duration = 30L
            start()
        }
    }


    private fun updateGalleryScrollButtons() {
        // Each arrow depends on its own page-availability flag, but both stay hidden whenever
        // gallery scrolling is not valid.
        if (videoContainerViewModel.isGalleryScrollValid) {
            // if next page available
            if (videoContainerViewModel.isNextPageAvailable) {
                viewBinding.rightGalleryScroll.visible()
            } else {
                // if next page not available
                viewBinding.rightGalleryScroll.invisible()
            }
            // if previous page available
            if (videoContainerViewModel.isPreviousPageAvailable) {
                viewBinding.leftGalleryScroll.visible()
            } else {
                // if previous page not available
                viewBinding.leftGalleryScroll.invisible()
            }
        } else {
            // hide both arrows
            viewBinding.leftGalleryScroll.invisible()
            viewBinding.rightGalleryScroll.invisible()
        }
    }
}
