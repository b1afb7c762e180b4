/*
 * Hosts the presenter's in-event screen. On first creation it adds the welcome and intro/outro
 * children; once the activity-scoped view model's eventPresenterState is Started it adds the
 * remaining children, each only when its tag is absent, while ModeratorDrop shows a dialog whose
 * answer restarts the meeting. After the first layout it records the root bounds and the settings
 * and action container rectangles, which performSingleTapAction reads to decide whether an
 * app-wide single tap toggles control visibility. Fragment results and the view model's end and
 * restart signals are routed to EventNavigator, the view models and PSTNViewModel.
 */
package com.pelrarex.Base.presentationlogic.event.container

import android.graphics.Rect
import android.graphics.Region
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.setSecureFlag
import com.rensatia.ui.util.extensions.visible
import com.rensatia.ui.util.gesture.GestureManager
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.deviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventPresenterBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.event.action.EventPresenterActionFragment
import com.pelrarex.Base.presentationlogic.event.audio.EventPresenterAudioFocusManagerFragment
import com.pelrarex.Base.presentationlogic.event.banners.EventPresenterBannerFragment
import com.pelrarex.Base.presentationlogic.event.contentshare.EventContentShareOverlayFragment
import com.pelrarex.Base.presentationlogic.event.introoutro.EventPresenterIntroOutroFragment
import com.pelrarex.Base.presentationlogic.event.media.EventPresenterModeFragment
import com.pelrarex.Base.presentationlogic.event.navigation.EventNavigator
import com.pelrarex.Base.presentationlogic.event.selfviewcontainer.EventSelfViewContainerFragment
import com.pelrarex.Base.presentationlogic.event.settings.EventPresenterSettingsContainerFragment
import com.pelrarex.Base.presentationlogic.event.subaction.EventPresenterSubActionFragment
import com.pelrarex.Base.presentationlogic.event.welcome.EventPresenterWelcomeFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import com.pelrarex.Base.presentationlogic.meeting.notification.InAppNotificationsFragment
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class InEventPresenterFragment : BaseFragment<EventPresenterBinding>() {
  /**
   * Scoped to the activity, so sibling fragments in the same activity get this same instance and
   * its state.
   */
  val viewModel: InEventPresenterViewModel by activityViewModel()
  /**
   * Resolved by the GlobalGestureManager qualifier; its screenGestureObservable feeds
   * performSingleTapAction.
   */
  private val gestureManager: GestureManager by inject(named("GlobalGestureManager"))
  private val eventNavigator: EventNavigator by inject()
  /**
   * Null until the root layout has been measured; taps arriving before then are ignored.
   */
  private var eventScreenBounds: Rect? = null
  /**
   * Rectangles cut out of eventScreenBounds; cleared before each capture so they are never
   * duplicated.
   */
  private val viewRectBoundList = arrayListOf<Rect>()

  /**
   * Scoped to this fragment, unlike viewModel; it only receives the dial-in result.
   */
  private val pstnViewModel: PSTNViewModel by viewModel()

  override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    setViewBindingInternal(EventPresenterBinding.inflate(inflater, container, false))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (viewModel.isScreenShotSecured) {
      activity?.setSecureFlag()
    }
    // Only on first creation: after recreation the FragmentManager restores these children itself,
    // and replacing them again would throw away the restored instances.
    if (savedInstanceState == null) {
      Timber.tag(TAG).i("Inflating event ui child fragments")
      childFragmentManager.beginTransaction().apply {
        replace(R.id.containerWelcome, EventPresenterWelcomeFragment())
        replace(R.id.containerIntroOutro, EventPresenterIntroOutroFragment.newInstance())
      }.commit()
    }

    // Coordinates are only valid after a finished layout pass; if one has not happened yet,
    // capture waits for the next layout through a listener. left, top, right and bottom are
    // relative to each view's parent.
    if (viewBinding.eventContainerRootLayout.isLaidOut &&
      !viewBinding.eventContainerRootLayout.isLayoutRequested
    ) {
      eventScreenBounds = Rect(
        viewBinding.eventContainerRootLayout.left,
        viewBinding.eventContainerRootLayout.top,
        viewBinding.eventContainerRootLayout.right,
        viewBinding.eventContainerRootLayout.bottom
      )
      viewRectBoundList.clear()
      viewRectBoundList.add(
        Rect(
          viewBinding.containerEventSettings.left,
          viewBinding.containerEventSettings.top,
          viewBinding.containerEventSettings.right,
          viewBinding.containerEventSettings.bottom
        )
      )
      viewRectBoundList.add(
        Rect(
          viewBinding.containerEventAction.left,
          viewBinding.containerEventAction.top,
          viewBinding.containerEventAction.right,
          viewBinding.containerEventAction.bottom
        )
      )

    } else {
      viewBinding.eventContainerRootLayout.addOnLayoutChangeListener(object :
        View.OnLayoutChangeListener {
        override fun onLayoutChange(
          view: View?,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int
        ) {
          // Removed first so capture happens once; later layout changes, such as a resize, do not
          // update the stored rectangles.
          viewBinding.eventContainerRootLayout.removeOnLayoutChangeListener(this)
          eventScreenBounds = Rect(
            viewBinding.eventContainerRootLayout.left,
            viewBinding.eventContainerRootLayout.top,
            viewBinding.eventContainerRootLayout.right,
            viewBinding.eventContainerRootLayout.bottom
          )
          viewRectBoundList.clear()
          viewRectBoundList.add(
            Rect(
              viewBinding.containerEventSettings.left,
              viewBinding.containerEventSettings.top,
              viewBinding.containerEventSettings.right,
              viewBinding.containerEventSettings.bottom
            )
          )
          viewRectBoundList.add(
            Rect(
              viewBinding.containerEventAction.left,
              viewBinding.containerEventAction.top,
              viewBinding.containerEventAction.right,
              viewBinding.containerEventAction.bottom
            )
          )
        }
      })
    }
    // Only the settings container follows this visibility; the action container is left as it is.
    disposable += viewModel.controlEventViewVisibility.subscribe(
      bjnScheduler.applyUIScheduler(),
      { updateEventTopBarView(it) },
      { Timber.tag(TAG).e(it) }
    )
    // Gestures are app-wide and arrive on the UI scheduler; the region test in
    // performSingleTapAction decides whether one counts.
    disposable += gestureManager.screenGestureObservable
      .compose(bjnScheduler.applyUIScheduler())
      .subscribe({ performSingleTapAction(it) }, { Timber.tag(TAG).e(it) })
    // LiveData delivers its latest value again to each new observer, so Started can arrive more
    // than once; the tag checks in inflateChildFragmentStartedEvent keep that from adding children
    // twice.
    viewModel.eventPresenterState.observe(viewLifecycleOwner) { state ->
      if (state is EventPresenterState.Started) {
        inflateChildFragmentStartedEvent()
      }
    }
    // A separate observer on the same LiveData; repeated ModeratorDrop states are held off by the
    // tag check in showModeratorDrop.
    viewModel.eventPresenterState.observe(viewLifecycleOwner) { state ->
      if (state is EventPresenterState.ModeratorDrop) {
        showModeratorDrop()
      }
    }
    // Registered on the activity's fragment manager, where showModeratorDrop puts the dialog,
    // under the same request key. The lifecycle owner is the fragment, not its view.
    activity?.supportFragmentManager?.setFragmentResultListener(MODERATOR_DROP_EVENT, this) { _, _ ->
      Timber.tag(TAG).d("Getting restart meeting call back Success.")
      viewModel.restartCurrentMeeting()
    }
    // Any value, whatever the reason string, leads to the meeting detail screen.
    viewModel.endCurrentEventLiveData.observe(viewLifecycleOwner) {
      eventNavigator.navigateToDetailMeetingScreen(this)
    }
    viewModel.restartCurrentEvent.observe(viewLifecycleOwner) {
      eventNavigator.restartCurrentEvent(this)
    }
    // This listener is bound to the view lifecycle, unlike the moderator-drop and dial-in ones.
    activity?.supportFragmentManager?.setFragmentResultListener(EVENT_MORE_OPTION_RESULT, viewLifecycleOwner) { _, data ->
      eventNavigator.handleMoreOptionResult(this, data)
    }
    activity?.supportFragmentManager?.setFragmentResultListener(DIAL_IN_FRAGMENT_RESULT, this) { _, data ->
      pstnViewModel.onDialInResult(data)
    }
  }

  /**
   * All additions go into one transaction committed at the end; the tag checks make repeated calls
   * add only the children that are missing.
   */
  private fun inflateChildFragmentStartedEvent() {
    childFragmentManager.beginTransaction().apply {
      if (childFragmentManager.findFragmentByTag(SELF_VIEW_CONTAINER_FRAGMENT_TAG) == null) {
        replace(R.id.containerSelfView, EventSelfViewContainerFragment(), SELF_VIEW_CONTAINER_FRAGMENT_TAG)
      }
      if (childFragmentManager.findFragmentByTag(EVENT_PRESENTER_MEDIA_FRAGMENT_TAG) == null) {
        replace(R.id.containerEventViewPager, EventPresenterModeFragment(), EVENT_PRESENTER_MEDIA_FRAGMENT_TAG)
      }
      if (childFragmentManager.findFragmentByTag(EVENT_PRESENTER_SUB_ACTION_FRAGMENT_TAG) == null) {
        replace(R.id.containerSubAction, EventPresenterSubActionFragment(), EVENT_PRESENTER_SUB_ACTION_FRAGMENT_TAG)
      }
      if (childFragmentManager.findFragmentByTag(EVENT_PRESENTER_ACTION_FRAGMENT_TAG) == null) {
        replace(R.id.containerEventAction, EventPresenterActionFragment(), EVENT_PRESENTER_ACTION_FRAGMENT_TAG)
      }
      if (childFragmentManager.findFragmentByTag(EVENT_PRESENTER_SETTINGS_CONTAINER_FRAGMENT_TAG) == null) {
        replace(
          R.id.containerEventSettings,
          EventPresenterSettingsContainerFragment(),
          EVENT_PRESENTER_SETTINGS_CONTAINER_FRAGMENT_TAG
        )
      }
      if (childFragmentManager.findFragmentByTag(EVENT_BANNER_FRAGMENT_TAG) == null) {
        replace(R.id.containerBanner, EventPresenterBannerFragment(), EVENT_BANNER_FRAGMENT_TAG)
      }
      if (childFragmentManager.findFragmentByTag(NOTIFICATIONS_BANNER_FRAGMENT_TAG) == null) {
        replace(R.id.event_notifications, InAppNotificationsFragment(), NOTIFICATIONS_BANNER_FRAGMENT_TAG)
      }
      // The content share overlay is not shown on Portal devices
      if (childFragmentManager.findFragmentByTag(EVENT_CONTENT_SHARE_OVERLAY_FRAGMENT_TAG) == null &&
        deviceModel != DeviceModel.Portal
      ) {
        replace(R.id.contentShareOverlay, EventContentShareOverlayFragment(), EVENT_CONTENT_SHARE_OVERLAY_FRAGMENT_TAG)
      }
      if (childFragmentManager.findFragmentByTag(EVENT_AUDIO_FOCUS_MANAGER_TAG) == null) {
        replace(R.id.audioFocus, EventPresenterAudioFocusManagerFragment(), EVENT_AUDIO_FOCUS_MANAGER_TAG)
      }
    }.commit()
  }

  // Taps on the settings and action containers are excluded from the event screen region
  private fun performSingleTapAction(event: MotionEvent?) {
    // Copied to a local so the null check holds for the rest of the method.
    val bounds = eventScreenBounds
    if (bounds != null && event != null) {
      // For example, with bounds 0,0 to 1080,1920, settings 0,0 to 1080,200 and action 0,1700 to
      // 1080,1920, the region keeps y from 200 to 1700; a tap at (500,100) is ignored and one at
      // (500,900) toggles the controls.
      var region = Region(bounds)
      for (rect in viewRectBoundList) {
        region = Region(region)
        // op changes the region in place, removing the rectangle's area.
        region.op(rect, Region.Op.DIFFERENCE)
      }
      // Touch coordinates are floats and are truncated to whole pixels before the test.
      if (region.contains(event.x.toInt(), event.y.toInt())) {
        Timber.tag(TAG).i("Click inside event screen bounds")
        viewModel.toggleEventControlViewVisibility()
      } else {
        Timber.tag(TAG).i("Click outside event screen bounds")
      }
    }
  }

  private fun showModeratorDrop() {
    // Looked up on the activity's fragment manager so a repeated ModeratorDrop does not stack a
    // second dialog.
    if (activity?.supportFragmentManager?.findFragmentByTag(TAG_MODERATOR_DROP_EVENT) == null) {
      val dialog = BaseDialogFragment.builder(
        message = getString(R.string.event_moderator_drop),
        positiveButtonText = context?.resources?.getString(android.R.string.ok),
        requestKey = MODERATOR_DROP_EVENT
      )
      // With no activity attached the dialog is built but not shown.
      activity?.supportFragmentManager?.let {
        dialog.show(it, TAG_MODERATOR_DROP_EVENT)
      }
    }
  }

  /**
   * Any state other than Visible hides the settings container.
   */
  private fun updateEventTopBarView(visibility: ControlViewVisibility) {
    if (visibility is ControlViewVisibility.Visible) {
      viewBinding.containerEventSettings.visible()
    } else {
      viewBinding.containerEventSettings.gone()
    }
  }

  /**
   * Each tag is used both to look up and to add its child, which is what makes the presence checks
   * work.
   */
  companion object {
    private const val TAG = "InEventPresenterFragment"
    private const val MODERATOR_DROP_EVENT = "ModeratorDropEvent"
    private const val TAG_MODERATOR_DROP_EVENT = "TagModeratorDropEvent"
    private const val EVENT_MORE_OPTION_RESULT = "EVENT_MORE_OPTION_RESULT"
    private const val DIAL_IN_FRAGMENT_RESULT = "DIAL_IN_FRAGMENT_RESULT"
    private const val SELF_VIEW_CONTAINER_FRAGMENT_TAG = "SelfViewContainerFragmentTag"
    private const val EVENT_PRESENTER_MEDIA_FRAGMENT_TAG = "EventPresenterMediaFragmentTag"
    private const val EVENT_PRESENTER_SUB_ACTION_FRAGMENT_TAG = "EventPresenterSubActionFragmentTag"
    private const val EVENT_PRESENTER_ACTION_FRAGMENT_TAG = "EventPresenterActionFragmentTag"
    private const val EVENT_PRESENTER_SETTINGS_CONTAINER_FRAGMENT_TAG = "EventPresenterSettingsContainerFragmentTag"
    private const val EVENT_BANNER_FRAGMENT_TAG = "EventBannerFragmentTag"
    private const val NOTIFICATIONS_BANNER_FRAGMENT_TAG = "NotificationsBannerFragmentTag"
    private const val EVENT_CONTENT_SHARE_OVERLAY_FRAGMENT_TAG = "EventContentShareOverlayFragmentTag"
    private const val EVENT_AUDIO_FOCUS_MANAGER_TAG = "EventAudioFocusManagerTag"
  }
}
