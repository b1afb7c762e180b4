/*
 * Shows an event presenter's media in a ViewPager2 whose content page is added via the adapter
 * when a presentation starts and removed when it stops. onViewCreated builds the adapter, attaches
 * the tab indicator and page-change callback, then subscribes on the UI scheduler to presentation
 * status, control-bar visibility and presenter state. The view model's fragmentAddedCount is
 * shared with the adapter and gates the content page so it is added only once per presentation.
 * Selecting page 0 enables video receiving in the view model, and page 1 disables it.
 */
package com.pelrarex.Base.presentationlogic.event.media

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.viewpager2.widget.ViewPager2
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.util.gesture.GestureManager
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventPresenterMediaBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.InEventPresenterViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import com.rensatia.media.ContentReceive
import timber.log.Timber

class EventPresenterMediaFragment : BaseFragment<EventPresenterMediaBinding>() {
  private val viewModel by viewModel<EventPresenterMediaViewModel>()
  private val activityViewModel by activityViewModel<InEventPresenterViewModel>()

  val gestureManager by inject<GestureManager>(named("GlobalGestureManager"))

  @VisibleForTesting
  var pagerAdapter: EventPresenterPagerAdapter? = null

  override fun initialiseBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) {
    viewBindingInternal = EventPresenterMediaBinding.inflate(inflater, container, false)
  }

  override fun onDestroyView() {
    // Stops page selections from reaching the view model once the view is torn down.
    viewBinding.viewPagerMeeting.unregisterOnPageChangeCallback(pageChangeCallback)
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    pagerAdapter = EventPresenterPagerAdapter(this).apply {
      // The count lives in the view model, which outlives the view, so a recreated adapter starts
      // from the same page state.
      fragmentAddedCount = viewModel.fragmentAddedCount
    }
    viewBinding.viewPagerMeeting.adapter = pagerAdapter

    // The empty configure lambda leaves tabs without text, so the tab layout acts only as a page
    // indicator.
    TabLayoutMediator(
      viewBinding.tabLayoutIndicator,
      viewBinding.viewPagerMeeting
    ) { _, _ -> }.attach()

    viewBinding.viewPagerMeeting.registerOnPageChangeCallback(pageChangeCallback)
    // Child 0 of a ViewPager2 is its inner RecyclerView, which receives the touches, so the
    // listener goes there rather than on the pager.
    viewBinding.viewPagerMeeting.getChildAt(0).setOnTouchListener(EventPresenterTouchListener(this))

    // Records the starting state before any presentation status has arrived.
    analyticsManager.trackPersistedProperty(
      "contentReceiveState",
        "notReceiving"
    )

    disposable += viewModel.presentationStatus.subscribe(
      bjnScheduler.applyUIScheduler(),
      ::presentationStatusConsumer,
      ::presentationStatusErrorAction
    )

    disposable += activityViewModel.controlEventViewVisibility.subscribe(
      bjnScheduler.applyUIScheduler(),
      ::controlVisibilityConsumer,
      ::controlVisibilityErrorAction
    )

      viewModel.eventPresenterState.subscribe(
          bjnScheduler.applyUIScheduler(),
          ::eventPresenterStateConsumer,
          ::eventPresenterStateErrorAction
      ).addTo(disposable)
  }

  private fun presentationStatusConsumer(status: ContentReceive) {
    // Every status other than Started hides the content page.
    if (status is ContentReceive.Started) showContentShare() else hideContentShare()
  }

  private fun presentationStatusErrorAction(throwable: Throwable) {
    Timber.tag(TAG).e(throwable)
  }

  private fun controlVisibilityConsumer(visibility: ControlViewVisibility) {
    updateViewIndicatorPosition(visibility)
  }

  private fun controlVisibilityErrorAction(throwable: Throwable) {
    Timber.tag(TAG).e(throwable)
  }

  private fun eventPresenterStateConsumer(state: Any) {
    Timber.tag(TAG).i("Event presenter state: %s", state)
  }

  private fun eventPresenterStateErrorAction(throwable: Throwable) {
    Timber.tag(TAG).e(throwable)
  }

  private fun showContentShare() {
    Timber.tag(TAG).i("Presentation state started")
    // The content page is added only once per presentation
    if (viewModel.fragmentAddedCount == 1) {
      pagerAdapter?.addFragment()
      // For example, count 1 on the first Started adds the page and sets 2; a repeated Started
      // sees 2, skips the add, but still shows the indicator and switches to page 1.
      viewModel.fragmentAddedCount = 2
    }
    viewBinding.tabLayoutIndicator.visible()
    // Keeping as many offscreen pages as there are items keeps every page alive; with no adapter
    // the limit falls back to 1.
    viewBinding.viewPagerMeeting.offscreenPageLimit = pagerAdapter?.itemCount ?: 1
    viewBinding.viewPagerMeeting.setCurrentItem(1, true)
    viewBinding.viewPagerMeeting.invalidate()
    analyticsManager.trackPersistedProperty("contentReceiveState", "receiving")
  }

  private fun hideContentShare() {
    Timber.tag(TAG).i("Presentation state stopped")
    pagerAdapter?.removeLastFragment()
    // Resetting to 1 lets the next Started add the content page again.
    viewModel.fragmentAddedCount = 1
    viewBinding.viewPagerMeeting.offscreenPageLimit = pagerAdapter?.itemCount ?: 1
    viewBinding.tabLayoutIndicator.gone()
    analyticsManager.trackPersistedProperty("contentReceiveState", "stopped")
  }

  private fun updateViewIndicatorPosition(visibility: ControlViewVisibility) {
    // Keeps the tab indicator above the control bar when it is shown
    val indicatorOffset = if (visibility is ControlViewVisibility.Visible) {
      resources.getDimensionPixelSize(R.dimen.action_container_height)
    } else {
      resources.getDimensionPixelSize(R.dimen.dimen_10)
    }
    ObjectAnimator.ofFloat(
      viewBinding.tabLayoutIndicator,
      "translationY",
      indicatorOffset.toFloat() * -1
    ).apply {
      // A 30 ms animation makes the move nearly instant.
      duration = 30L
      start()
    }
  }

  private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      // Only positions 0 and 1 change video receiving; any other position is ignored.
      when (position) {
        0 -> viewModel.onVideoReceiveEnable()
        1 -> viewModel.onVideoReceiveDisable()
      }
    }
  }

  companion object {
    private const val TAG = "EventPresenterMediaFragment"
  }

}
