/*
 * Builds the low-data-mode event screen. On first creation it puts two child fragments into two
 * containers: a content fragment with "supportZoomAndPan" set, and an active-speaker fragment.
 * Each time the view is created, it records a persisted "notReceiving" content state and
 * subscribes to the shared view model's presentation status on the UI scheduler. It also attaches
 * a touch listener to the presentation container. The status subscription goes into the base
 * fragment's disposable.
 */
package com.pelrarex.Base.presentationlogic.event.media.lowdatamode

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.ui.video.ContentFragment
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LowDataModeViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterModeViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class EventLowDataModeFragment : BaseFragment<LowDataModeViewBinding>() {
  /**
   * activityViewModel resolves the instance scoped to the hosting activity, so other fragments of
   * that activity see the same presentation status.
   */
  private val eventPresenterModeViewModel by activityViewModel<EventPresenterModeViewModel>()
  internal val gestureManager: GestureManager by inject(named("GlobalGestureManager"))

  override fun initialiseBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ) {
    viewBindingInternal = LowDataModeViewBinding.inflate(inflater, container, false)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // After recreation the child fragment manager restores its fragments itself, so replacing them
    // again here would build fresh instances.
    if (savedInstanceState == null) {
      childFragmentManager.beginTransaction()
        .replace(R.id.containerPresentation, ContentFragment().apply {
          Timber.tag("LowDataModeFragment").i("Creating content fragment")
          arguments = Bundle().apply {
            putBoolean("supportZoomAndPan", true)
          }
        })
        .replace(R.id.containerActiveSpeaker, EventLowDataModeActiveSpeakerFragment())
        .commit()
    }
    // This runs on every view creation, including after recreation, before any presentation status
    // has arrived.
    analyticsManager.trackPersistedProperty("contentReceiveState", "notReceiving")
    disposable += eventPresenterModeViewModel.presentationStatus.subscribe(
      bjnScheduler.applyUIScheduler(),
      PresentationStatusConsumer(this),
      ErrorLogConsumer.instance
    )

    viewBinding.containerPresentation.setOnTouchListener(ContainerTouchListener(this))
  }

  companion object
}
