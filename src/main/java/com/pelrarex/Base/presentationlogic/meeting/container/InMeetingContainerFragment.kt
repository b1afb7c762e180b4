/*
 * Runs the in-meeting screen as a container that fills its layout slots with child fragments and
 * rearranges them as the call and picture-in-picture state change. On first creation it commits
 * one transaction of fixed and feature-gated children. After that, observers on the
 * activity-scoped view model add or remove the meeting mode, action, sub-action and self-view
 * children by tag. Taps from the global gesture stream toggle the controls only when they land
 * inside the root layout's rectangle minus the settings container. Fragment results from the
 * activity and child managers send end-meeting, breakout, moderator, whiteboard and phone-join
 * requests to the view models and the dial-in sheet. Once the meeting state reports
 * out-of-meeting, the activity's view model store is cleared and the navigator is told the meeting
 * ended.
 */
package com.pelrarex.Base.presentationlogic.meeting.container

import android.graphics.Rect
import android.graphics.Region
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.rensatia.coroutineextension.BjnDispatcher
import com.rensatia.inmeeting.CallState
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinMode
import com.rensatia.join.JoinResult
import com.rensatia.meeting.MeetingDisconnectReason
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.setSecureFlag
import com.rensatia.ui.util.gesture.GestureManager
import com.rensatia.utils.TeleHealthGradientUtils
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.tooltip.TooltipManager
import com.pelrarex.Base.databinding.InMeetingContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.dominantspeaker.DominantSpeakerFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinErrorResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinOptionsFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.dialin.DialInFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.dialout.DialOutHandler
import com.pelrarex.Base.presentationlogic.pstn.PSTNOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.action.MeetingActionFragment
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioFocusManagerFragment
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionFragment
import com.pelrarex.Base.presentationlogic.collabborad.CollabBoardOptionFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.CollabBoardContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.web.ViewBoardsFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.singletap.CollabBoardSingleTapFragment
import com.pelrarex.Base.presentationlogic.meeting.collabboard.title.CollabBoardHeaderFragment
import com.pelrarex.Base.presentationlogic.meeting.connecting.ConnectingFragment
import com.pelrarex.Base.presentationlogic.meeting.contentshare.ContentShareOverlayFragment
import com.pelrarex.Base.presentationlogic.meeting.fold.ShareMeetingLinkFragment
import com.pelrarex.Base.presentationlogic.meeting.interpreter.InterpreterNavigator
import com.pelrarex.Base.presentationlogic.meeting.liveinterpretation.option.LiveInterpretationFragment
import com.pelrarex.Base.presentationlogic.meeting.media.MeetingModeFragment
import com.pelrarex.Base.presentationlogic.meeting.media.pip.MeetingPIPContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.moderator.WaitingForModeratorFragment
import com.pelrarex.Base.presentationlogic.meeting.navigation.MeetingNavigator
import com.pelrarex.Base.presentationlogic.meeting.notification.InAppNotificationsFragment
import com.pelrarex.Base.presentationlogic.meeting.recording.RecordingFragment
import com.pelrarex.Base.presentationlogic.meeting.reice.ResolvingNetworkFragment
import com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.SelfViewContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.settings.MeetingSettingsContainerFragment
import com.pelrarex.Base.presentationlogic.meeting.singleparticipant.SingleParticipantFragment
import com.pelrarex.Base.presentationlogic.meeting.subaction.MeetingSubActionFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.notification.TeleVisitNotificationFragment
import com.pelrarex.Base.presentationlogic.meeting.transfermeeting.TransferMeetingFragment
import com.pelrarex.Base.presentationlogic.minimizemeetingview.MinimizeMeetingViewOptionFragment
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransactionWithCommitNow
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import timber.log.Timber

/**
 * Log tag prefixed to every Timber line here.
 */
private const val TAG = "InMeetingContainerFragment"

class InMeetingContainerFragment : BaseFragment<InMeetingContainerBinding>() {

  /**
   * Scoped with activityViewModel, so any fragment of the same activity that asks for it gets this
   * same instance, and it survives the recreation of this fragment's view.
   */
  private val inMeetingViewModel: InMeetingContainerViewModel by activityViewModel()

  /**
   * Scoped to this fragment. Its joinResultInfoLiveData feeds the dial-out handler, and it also
   * verifies dial-out support and fetches dial-in numbers.
   */
  private val pstnViewModel: PSTNViewModel by viewModel()

  private val interpreterNavigator: InterpreterNavigator by inject()

  private val meetingNavigator: MeetingNavigator by inject()

  private val tooltipManager: TooltipManager by inject()

  private val joinUiErrorHandler: JoinUiErrorHandler by inject()

  /**
   * The binding qualified as GlobalGestureManager; each item of its screenGestureObservable is
   * routed to performSingleTapAction.
   */
  private val gestureManager: GestureManager by inject(named("GlobalGestureManager"))

  /**
   * Disposed in onDestroyView together with singleTapDisposable.
   */
  private val lifecycleDisposable: CompositeDisposable by inject()

  /**
   * Rectangle of the root layout, taken once the root has been laid out. While it is null,
   * performSingleTapAction ignores every tap.
   */
  private var meetingScreenBounds: Rect? = null
  /**
   * Rectangles cut out of the tappable area. It holds only the settings container's rectangle and
   * is cleared before each refill, so it never holds duplicates.
   */
  private val viewRectBoundList = ArrayList<Rect>()
  private val singleTapDisposable: CompositeDisposable by inject()

  /**
   * Koin's inject is lazy, so these parameters, including viewBinding, are evaluated on first
   * access. That first access happens in initialiseBinding, right after the binding is inflated.
   */
  private val inMeetingUiHandler: InMeetingContainerUIHandler by inject {
    parametersOf(WeakReference(this), viewBinding, disposable)
  }

  /**
   * Lazily built with the PSTN view model's join-result live data. The handler therefore sees the
   * outcome of the verifyIfDialOutSupported calls made by the phone-option listener.
   */
  private val dialOutHandler: DialOutHandler by inject {
    parametersOf(pstnViewModel.joinResultInfoLiveData)
  }

  private val bjnDispatcher: BjnDispatcher by inject()

  override fun initialiseBinding(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) {
    // attachToRoot is false because the fragment machinery attaches the returned view to the
    // container itself.
    viewBindingInternal = InMeetingContainerBinding.inflate(inflater, container, false)
    inMeetingUiHandler.onInitialiseBinding()
  }

  override fun onDestroyView() {
    Timber.tag(TAG).d("$TAG onDestroyView")
    // Teardown order: the UI handler first, then both injected disposables, then the
    // activity-level listener keyed MORE_OPTION_RESULT.
    inMeetingUiHandler.onDestroyView()
    lifecycleDisposable.dispose()
    singleTapDisposable.dispose()
    activity?.supportFragmentManager?.clearFragmentResultListener("MORE_OPTION_RESULT")
    // The tooltip manager is reset only when the activity is being recreated for a configuration
    // change, such as a rotation, and not on an ordinary view teardown.
    if (activity?.isChangingConfigurations == true) {
      tooltipManager.reset()
    }
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()

    // Null when the fragment has no activity; then nothing is reported now.
    val isInPictureInPictureMode =
      activity?.isInPictureInPictureMode
    isInPictureInPictureMode?.let {
      Timber.tag(TAG).d("onResume is in pip: $it")
      inMeetingViewModel.onPipModeChanged(it)
    }

    // Re-check the pip state after a one second delay and report it again if it has changed.
    lifecycleScope.launch(bjnDispatcher.dispatcher) {
      // The wait runs on the injected dispatcher. Reading the activity and calling the view model
      // switch back to the main thread.
      delay(1000)

      withContext(Dispatchers.Main) {
        val isInPictureInPictureModeAfter1second =
          activity?.isInPictureInPictureMode
        Timber.tag(TAG)
          .d("onResume pip mode state after 1 second $isInPictureInPictureModeAfter1second")
        // Compares against the value captured at resume time, not the value logged just above. For
        // example, false at resume and true a second later reports true. Null at resume (no
        // activity) followed by a present activity also counts as a change.
        if (isInPictureInPictureMode != activity?.isInPictureInPictureMode) {
          activity?.isInPictureInPictureMode?.let {
            inMeetingViewModel.onPipModeChanged(it)
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    Timber.tag(TAG).d("$TAG created")

    val mainActivity = activity
    val window = mainActivity?.window
    if (window != null) {
      // A black status bar, combined with isAppearanceLightStatusBars set to false below, keeps
      // the status bar icons light against the dark bar.
      window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black)
    }

    activity?.window?.let { window ->
      WindowCompat.getInsetsController(window, view).apply {
        isAppearanceLightStatusBars = false
      }
    }

    // The whole arguments bundle goes to the view model. newInstance puts the meeting bundle in it
    // under IN_MEETING_BUNDLE. A fragment without arguments skips this call.
    arguments?.let { receivedJoinInfo ->
      inMeetingViewModel.onViewCreated(receivedJoinInfo)
    }

    // The secure flag is applied to the activity only when the view model enables screenshot
    // protection for this meeting.
    if (inMeetingViewModel.isScreenShotSecureEnabled()) {
      activity?.setSecureFlag()
    }

    // Children are added only on first creation. After recreation, the child fragment manager
    // restores them, and replacing them here would throw away the restored instances.
    if (savedInstanceState == null) {
      // commitNow runs the whole set synchronously, so these children exist before the observers
      // registered below look anything up by id or tag.
      childFragmentManager.beginTransaction().apply {

        replace(R.id.containerConnecting, ConnectingFragment())

        // The telehealth waiting room is used only when it is enabled, the user did not join as an
        // interpreter, and the join mode is not content-only. For example, a content-only join
        // with telehealth on still gets the single-participant, share-link and
        // waiting-for-moderator children.
        if (inMeetingViewModel.isTeleHealthWaitingRoomEnabled()
          && !inMeetingViewModel.isInterpreterJoined()
          && inMeetingViewModel.joinMode !is JoinMode.ContentOnly
        ) {
          replace(
            R.id.teleHealthContainer,
            TeleHealthFragment.newInstance(inMeetingViewModel.getMeetingBundle())
          )
        } else {
          replace(R.id.containerSingleParticipant, SingleParticipantFragment())
          replace(R.id.containerShareMeetingLink, ShareMeetingLinkFragment())
          replace(R.id.containerWaitingForModerator, WaitingForModeratorFragment())
        }

        replace(R.id.containerSettings, MeetingSettingsContainerFragment())

        replace(R.id.containerResolveNetwork, ResolvingNetworkFragment())
        replace(R.id.recordingIndicator, RecordingFragment())

        replace(R.id.dominantSpeakerViewContainer, DominantSpeakerFragment())

        replace(R.id.containerTransferMeeting, TransferMeetingFragment())

        replace(R.id.containerClosedCaption, ClosedCaptionFragment())

        replace(R.id.notifications, InAppNotificationsFragment())

        replace(R.id.audioFocus, AudioFocusManagerFragment())

        // The content share overlay is left out on the Portal device model.
        if (getDeviceModel() != DeviceModel.Portal) {
          replace(R.id.contentShareOverlay, ContentShareOverlayFragment())
        }

        // Live interpretation needs both a meeting that has it and a join mode other than
        // content-only.
        if (inMeetingViewModel.hasLiveInterpretation &&
          inMeetingViewModel.joinMode !is JoinMode.ContentOnly
        ) {
          replace(R.id.liveInterpretationContainer, LiveInterpretationFragment())
        }

        if (inMeetingViewModel.isTeleVisitTileEnabled()) {
          replace(R.id.teleVisitNotificationContainer, TeleVisitNotificationFragment())
        }

        if (inMeetingViewModel.isUcaasPreReleaseEnabled()) {
          replace(R.id.minimizeMeetingView, MinimizeMeetingViewOptionFragment())
        }

        // The three whiteboard children (container, header and full-screen tap) are added together
        // under one flag.
        if (inMeetingViewModel.isWhiteBoardEnabled()) {
          replace(R.id.collabboardFragmentContainer, CollabBoardContainerFragment())
          replace(R.id.collabBoardHeaderContainer, CollabBoardHeaderFragment())
          replace(R.id.collabBoardFullScreenViewTap, CollabBoardSingleTapFragment())
        }
      }.commitNow()
    }

    // Back presses open the end-meeting dialog instead of leaving, passing whether the user is a
    // moderator.
    onBackPressed {
      meetingNavigator.showEndMeetingDialog(
        WeakReference(activity),
        inMeetingViewModel.isModerator()
      )
    }

    // When the root is already laid out with no layout pending, the bounds are read right away.
    // Otherwise a one-shot listener reads them after the next layout pass. Both paths fill the
    // same two fields the same way.
    if (viewBinding.meetingContainerRootLayout.isLaidOut &&
      !viewBinding.meetingContainerRootLayout.isLayoutRequested
    ) {
      // meeting screen bounds used for performing action only inside meeting screen bounds
      meetingScreenBounds = Rect(
        viewBinding.meetingContainerRootLayout.left,
        viewBinding.meetingContainerRootLayout.top,
        viewBinding.meetingContainerRootLayout.right,
        viewBinding.meetingContainerRootLayout.bottom
      )
      viewRectBoundList.clear()
      viewRectBoundList.add(
        Rect(
          viewBinding.containerSettings.left,
          viewBinding.containerSettings.top,
          viewBinding.containerSettings.right,
          viewBinding.containerSettings.bottom
        )
      )
    } else {
      viewBinding.meetingContainerRootLayout.addOnLayoutChangeListener(object :
        View.OnLayoutChangeListener {

        override fun onLayoutChange(
          v: View,
          left: Int,
          top: Int,
          right: Int,
          bottom: Int,
          oldLeft: Int,
          oldTop: Int,
          oldRight: Int,
          oldBottom: Int,
        ) {
          // The listener removes itself first, so only the first layout after registration sets
          // the bounds.
          v.removeOnLayoutChangeListener(this)

          // meeting screen bounds used for performing action only inside meeting screen bounds
          meetingScreenBounds = Rect(
            viewBinding.meetingContainerRootLayout.left,
            viewBinding.meetingContainerRootLayout.top,
            viewBinding.meetingContainerRootLayout.right,
            viewBinding.meetingContainerRootLayout.bottom
          )
          viewRectBoundList.clear()
          viewRectBoundList.add(
            Rect(
              viewBinding.containerSettings.left,
              viewBinding.containerSettings.top,
              viewBinding.containerSettings.right,
              viewBinding.containerSettings.bottom
            )
          )
        }
      })
    }

    // Connected removes the connecting screen and starts the meeting-state subscription.
    // Reconnected is passed to the view model. Disconnected removes every child. Idle, Connecting
    // and Transferring change nothing.
    inMeetingViewModel.callStateLiveData.observe(viewLifecycleOwner) { callstate ->
      when (callstate) {
        is CallState.Idle -> {
          // no-op
        }

        is CallState.Connecting -> {
          // no-op
        }

        is CallState.Connected -> {
          onCallConnected()
          observeMeetingState()
        }

        is CallState.Reconnected -> {
          onCallReConnected()
        }

        is CallState.Transferring -> {
          // no-op
        }

        is CallState.Disconnected -> {
          removeAllChildFragment()
        } else -> Timber.tag(TAG).w("Observing unknown call state: $callstate")
      }
    }

    // Every screen gesture is handled on the UI scheduler. An error is logged, and under RxJava
    // rules it ends this subscription, so later taps are no longer handled.
    disposable += gestureManager.screenGestureObservable
      .compose(bjnScheduler.applyUIScheduler())
      .subscribe(
        { motionEvent ->
          performSingleTapAction(motionEvent)
        }
      ) { throwable ->
        Timber.tag(TAG).w(throwable, "Global gesture observer returns error")
      }

    // Activity-level result listeners are bound to viewLifecycleOwner, so they stop with this
    // view. Their work runs in the fragment's lifecycle scope once the fragment is at least
    // created.
    activity?.supportFragmentManager?.setFragmentResultListener(
      "endMeeting", viewLifecycleOwner
    ) { _, _ ->
      lifecycleScope.launchWhenCreated {
        inMeetingViewModel.onEndMeeting()
      }
    }

    activity?.supportFragmentManager?.setFragmentResultListener(
      "endBreakoutRoom", viewLifecycleOwner
    ) { _, _ ->
      lifecycleScope.launchWhenCreated {
        inMeetingViewModel.exitBreakoutRoom()
      }
    }

    activity?.supportFragmentManager?.setFragmentResultListener(
      "timerProgressActionKey", viewLifecycleOwner
    ) { _, _ ->
      joinUiErrorHandler.handleTimerProgressComplete()
    }

    // With lecture mode on, the moderator meeting is ended. Otherwise the result bundle is handed
    // to migrateMeeting.
    activity?.supportFragmentManager?.setFragmentResultListener(
      "endModeratorMeeting", viewLifecycleOwner
    ) { _, bundle ->
      if (inMeetingViewModel.isLectureModeOn()) {
        inMeetingViewModel.onEndModeratorMeeting()
      } else {
        inMeetingViewModel.migrateMeeting(bundle)
      }
    }

    // This listener only logs the result; onDestroyView clears it by key.
    activity?.supportFragmentManager?.setFragmentResultListener(
      "MORE_OPTION_RESULT", viewLifecycleOwner
    ) { _, bundle ->
      Timber.tag(TAG).d("More option result received: $bundle")
    }

    // The whiteboard options (more-options sheet, content-only action bar) ask here to start a board: the owner's board list.
    childFragmentManager.setFragmentResultListener(CollabBoardOptionFragment.START_COLLAB_BOARD, viewLifecycleOwner) { _, _ ->
      ViewBoardsFragment.newInstance().show(childFragmentManager, "ViewBoardsFragment")
    }

    // A phone option of the more-options sheet (handed on by the sheet): dial in lists the meeting's numbers, call me
    // checks dial-out and asks for the number (the dial-out handler above).
    childFragmentManager.setFragmentResultListener(PSTNOptionFragment.PSTN_JOIN_OPTION_RESULT, viewLifecycleOwner) { _, result ->
      if (result.getInt(JoinOptionsFragment.JOIN_OPTION_TYPE) == PSTNOptionFragment.JOIN_OPTION_TYPE_DIAL_IN) {
        // The dial-in type opens the numbers list. Every other type, not only call me, goes to the
        // dial-out check, which is always reported as JOIN_OPTION_TYPE_CALL_ME. Without join info,
        // nothing happens.
        displayDialInNumbersList()
      } else inMeetingViewModel.getJoinInfo()?.let {
        pstnViewModel.verifyIfDialOutSupported(JoinInfo(it.meetingId, it.passCode, it.joinName.value), PSTNOptionFragment.JOIN_OPTION_TYPE_CALL_ME)
      }
    }

    // When the view model supplies a background colour, the root layout gets a gradient built from
    // it. Otherwise the layout's own background stays.
    inMeetingViewModel.backgroundColor?.let {
      viewBinding.meetingContainerRootLayout.background =
        TeleHealthGradientUtils.createGradientDrawable(it)
    }

    // Because the check is against true, a null value is treated as hidden and removes the meeting
    // mode child.
    inMeetingViewModel.meetingModeVisibility.observe(viewLifecycleOwner) { isVisible ->
      if (isVisible == true) {
        addChildFragmentIfAbsent("MeetingModeFragment")
      } else {
        removeMeetingModeFragment()
      }
    }

    inMeetingViewModel.contentShareLivedata.observe(viewLifecycleOwner) { contentShare ->
      Timber.tag(TAG).d("Content share state changed: $contentShare")
    }

    // audioDumpEvent may be null, in which case nothing is observed. The event is only logged.
    inMeetingViewModel.audioDumpEvent?.observe(
      viewLifecycleOwner,
      EventObserver { isEnabled ->
        Timber.tag(TAG).d("Audio Dump state Enabled : $isEnabled")
      }
    )

    // Polls are reopened only outside picture-in-picture, and only when the view model says the
    // polls view was active.
    if (activity?.isInPictureInPictureMode == false &&
      inMeetingViewModel.isPollsViewActive()
    ) {
      Timber.tag(TAG).d("Polls should be reopened")
      activity?.let { meetingNavigator.onMeetingPollsOpen(it, false) }
    }

    // Entering picture-in-picture turns rejoin off before the children are swapped. Leaving it
    // does not turn rejoin back on here.
    inMeetingViewModel.pipModeChangedLiveData.observe(viewLifecycleOwner) { isInPip ->
      if (isInPip) {
        Timber.tag(TAG).d("on view created enable rejoin disabled")
        inMeetingViewModel.setAllowRejoinEnabled(false)
      }
      Timber.tag(TAG).d("on view created is in pip: $isInPip")
      handleFragmentsVisibilityForTransioningToPIP(isInPip)
    }

    // Dial-out observation is registered only when join info and an activity exist. Unsupported
    // dial-out shows the join error built from that join info. The second callback opens the
    // dial-in list.
    inMeetingViewModel.getJoinInfo()?.let { joinInfo ->
      activity?.supportFragmentManager?.let { fragmentManager ->
        dialOutHandler.observeDialOutSupported(
          WeakReference(this@InMeetingContainerFragment),
          fragmentManager, { isDialOutSupported, joinResult ->
            if (!isDialOutSupported) handleMeetingJoinError(joinResult, joinInfo)
          }
        ) { _, _, _ ->
          displayDialInNumbersList()
        }
      }
    }
  }

  /**
   * Leaving picture-in-picture re-adds the four tagged meeting children and restores the layout
   * from before picture-in-picture, but only if the call is past Idle. Entering it stops layout
   * listening, removes those children one synchronous commit at a time, and adds the
   * picture-in-picture container to the parent manager.
   */
  private fun handleFragmentsVisibilityForTransioningToPIP(isInPip: Boolean) {
    if (!isInPip) {
      // A null call state also passes this check, because null is not CallState.Idle.
      if (inMeetingViewModel.callStateLiveData.value !is CallState.Idle) {
        inMeetingViewModel.setListenToLayoutChanges(true)
        addChildFragmentIfAbsent("MeetingModeFragment")
        addChildFragmentIfAbsent("MeetingActionFragment")
        addChildFragmentIfAbsent("MeetingSubActionFragment")
        addChildFragmentIfAbsent("SelfViewFragment")
        inMeetingViewModel.setMeetingLayoutToLayoutSetBeforePIP()
      }
    } else {
      inMeetingViewModel.setListenToLayoutChanges(false)

      childFragmentManager.findFragmentByTag("MeetingModeFragment")?.let {
        childFragmentManager.beginTransaction().remove(it).commitNow()
      }
      childFragmentManager.findFragmentByTag("MeetingActionFragment")?.let {
        childFragmentManager.beginTransaction().remove(it).commitNow()
      }
      childFragmentManager.findFragmentByTag("MeetingSubActionFragment")?.let {
        childFragmentManager.beginTransaction().remove(it).commitNow()
      }
      childFragmentManager.findFragmentByTag("SelfViewFragment")?.let {
        childFragmentManager.beginTransaction().remove(it).commitNow()
      }

      // Adding PIP Fragment
      val pipFragment = parentFragmentManager.findFragmentByTag("PIP_CONTAINER_FRAGMENT_TAG")
      // The tag lookup keeps a second container from being added when the picture-in-picture
      // signal repeats, as onResume can report it twice.
      if (pipFragment == null) {
        // The container is added only if the activity is still in picture-in-picture when this
        // runs.
        if (activity?.isInPictureInPictureMode == true) {
          Timber.tag(TAG).d("Adding PIP fragment as no existing fragment found")
          parentFragmentManager.commit {
            addDefaultAnimation()
            add(
              R.id.containerInMeetingContainer,
              MeetingPIPContainerFragment(),
              "PIP_CONTAINER_FRAGMENT_TAG"
            )
          }
        }
      }
    }
  }

  /**
   * Maps each of the four known tags to a fragment and a container. For example,
   * "MeetingActionFragment" puts a MeetingActionFragment into containerAction under that tag, so a
   * second call finds it and does nothing. An unknown tag commits an empty transaction.
   */
  fun addChildFragmentIfAbsent(tag: String) {
    if (childFragmentManager.findFragmentByTag(tag) == null) {
      val fragment = when (tag) {
        "MeetingModeFragment" -> MeetingModeFragment()
        "MeetingActionFragment" -> MeetingActionFragment()
        "MeetingSubActionFragment" -> MeetingSubActionFragment()
        "SelfViewFragment" -> SelfViewContainerFragment()
        else -> null
      }
      val containerId = when (tag) {
        "MeetingModeFragment" -> R.id.containerMeetingMode
        "MeetingActionFragment" -> R.id.containerAction
        "MeetingSubActionFragment" -> R.id.containerSubAction
        "SelfViewFragment" -> R.id.containerSelfView
        else -> null
      }
      childFragmentManager.beginTransaction()
        .apply {
          if (fragment != null && containerId != null) {
            replace(containerId, fragment, tag)
          }
        }.commitNow()
    }
  }

  /**
   * The tappable region is the screen bounds minus every cut-out rectangle. For example, with
   * bounds (0,0,1080,2000) and settings at (0,1800,1080,2000), a tap at raw y 1900 is only logged,
   * while one at y 500 toggles the controls. A null bound or event does nothing.
   */
  private fun performSingleTapAction(event: MotionEvent?) {
    meetingScreenBounds?.let { screenBounds ->
      event?.let {
        var refinedScreenBounds = Region(screenBounds)
        viewRectBoundList.forEach { rect ->
          refinedScreenBounds = Region(refinedScreenBounds)
          // op changes the region in place, cutting one rectangle out per pass.
          refinedScreenBounds.op(rect, Region.Op.DIFFERENCE)
        }
        if (refinedScreenBounds.contains(event.rawX.toInt(), event.rawY.toInt())) {
          Timber.tag(TAG).i("Click inside meeting screen bounds")
          inMeetingViewModel.toggleControlViewVisibility()
        } else {
          Timber.tag(TAG).i("Click outside  meeting screen bounds")
        }
      }
    }
  }

  /**
   * This method is used for removing all child fragment associated with InMeetingContainerFragment
   */
  private fun removeAllChildFragment() {
    // Removes every child the manager currently holds, whatever path added it, in one transaction
    // committed through the shared extension.
    val fragmentTransaction = childFragmentManager.beginTransaction()
    for (fragment in childFragmentManager.fragments) {
      fragmentTransaction.remove(fragment)
    }
    childFragmentManager.safeFragmentTransactionWithCommitNow(fragmentTransaction)
  }

  /**
   * This method is used to remove the MeetingModeFragment if it is attached
   */
  private fun removeMeetingModeFragment() {
    // Does nothing when no child carries the tag.
    childFragmentManager.findFragmentByTag("MeetingModeFragment")?.let {
      childFragmentManager.beginTransaction().remove(it).commitNow()
    }
  }

  /**
   * Skipped when there is no activity. The meeting ID, passcode and join name's value are copied
   * into a JoinInfo for the error handler.
   */
  private fun handleMeetingJoinError(joinResult: JoinResult, joinInformation: JoinInformation) {
    activity?.let { activity ->
      val joinErrorResult =
        JoinErrorResult(joinResult, activity, meetingId = joinInformation.meetingId)
      joinUiErrorHandler.handleMeetingError(
        joinErrorResult,
        JoinInfo(
          joinInformation.meetingId,
          joinInformation.passCode,
          joinInformation.joinName.value
        ),
        true
      )
    }
  }

  /**
   * Reads the current meeting state instead of the emitted item. Moderator kick-out and
   * moderator-end dialogs appear only outside picture-in-picture. After that,
   * ON_MEETING_DISCONNECTED goes to the parent, and the callback URL is read before the activity's
   * view model store is cleared.
   */
  private fun handleMeetingState(bundle: Bundle?) {
    when (val meetingState = inMeetingViewModel.currentMeetingState.value) {
      is MeetingState.OutOfMeeting -> {
        val joinInfoParams = inMeetingViewModel.getJoinInfo()?.run {
          JoinInfo(meetingId, passCode, joinName.value)
        }
        if (meetingState.reason is MeetingDisconnectReason.ModeratorKickOut) {
          activity?.let {
            if (!it.isInPictureInPictureMode) {
              meetingNavigator.showModeratorKickOutDialog(it)
            }
          }
        }
        if (meetingState.reason is MeetingDisconnectReason.ModeratorEndsMeeting) {
          activity?.let {
            if (!it.isInPictureInPictureMode) {
              meetingNavigator.showModeratorEndDialog(it)
            }
          }
        }
        parentFragmentManager.setFragmentResult("ON_MEETING_DISCONNECTED", bundleOf())
        val callbackUrl =
          inMeetingViewModel.getMeetingBundle()?.getBundle("JOIN_INFO_BUNDLE")
            ?.getString("MEETING_CALLBACK_URL")
        // Clearing the store clears every view model held by the activity. The calls below keep
        // using the reference this fragment already holds.
        activity?.viewModelStore?.clear()

        // Priority is rejoin, then upsell, then the callback URL. For example, with rejoin true
        // and upsell enabled, the rejoin branch runs with the join info and the promo URL is not
        // used.
        if (inMeetingViewModel.rejoinMeeting.value == true) {
          meetingNavigator.onMeetingEnded(
            activity, callbackUrl, joinInfo = joinInfoParams,
            bundle = bundle
          )
        } else if (inMeetingViewModel.isUpsellPromoEnabledForThisMeeting()) {
          meetingNavigator.onMeetingEnded(
            activity = activity,
            ecomPromoUrl = inMeetingViewModel.ecom_promo_url, bundle = bundle
          )
        } else {
          meetingNavigator.onMeetingEnded(activity, callbackUrl, bundle = bundle)
        }
      }

      is MeetingState.Transferring -> {
        activity?.viewModelStore?.clear()
      }

      else -> {
        Timber.tag(TAG).i("No case in observer for MeetingState: $meetingState")
      }
    }
  }

  /**
   * Builds the navigation bundle once per subscription. Each state emission then reuses that same
   * bundle when handleMeetingState runs on the UI scheduler.
   */
  private fun observeMeetingState() {
    val globalNavBundle = Bundle()
    val bundleExtra = inMeetingViewModel.getMeetingBundle()?.getBundle("JOIN_INFO_BUNDLE")
    // API 33 and later use the typed getParcelable. Older versions use the untyped call with a
    // safe cast, which gives null for a missing or mismatched value.
    val globalNav =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundleExtra
          ?.getParcelable(
            "GlobalNavigation",
            GlobalNavigationBundle::class.java
          )
      } else {
        @Suppress("DEPRECATION")
        bundleExtra?.getParcelable("GlobalNavigation") as? GlobalNavigationBundle
      }

    if (globalNav != null) {
      globalNavBundle.putParcelable("GlobalNavigation", globalNav)
    } else {
      // Without a navigation bundle in the join info, the default allows navigating home.
      globalNavBundle.putParcelable("GlobalNavigation", GlobalNavigationBundle(canNavigateHome = true))
    }

    disposable += inMeetingViewModel.currentMeetingState
      .rxObservable
      .compose(bjnScheduler.applyUIScheduler())
      .subscribe(
        {
          handleMeetingState(globalNavBundle)
        },
        { throwable ->
          Timber.tag(TAG).e(throwable, "Observer for meeting state throws error")
        }
      )
  }

  private fun onCallConnected() {
    Timber.tag(TAG).i("Call state is connected ")
    // Tooltips start first. The connecting child is then found by container id, not by tag,
    // because it was added without one.
    tooltipManager.startToolTip()
    // The connecting screen ends with the connection (its view's end stops its spinner and preview).
    childFragmentManager.findFragmentById(R.id.containerConnecting)?.let {
      childFragmentManager.beginTransaction().remove(it).commitNow()
    }
  }

  private fun onCallReConnected() {
    Timber.tag(TAG).i("Call state is reconnected ")
    inMeetingViewModel.onCallReConnected()
  }

  /**
   * Fetches dial-in numbers for the current join info and shows them on the UI scheduler. Without
   * join info nothing is fetched, and a result that is not DialInSupported is only logged.
   */
  private fun displayDialInNumbersList() {
    inMeetingViewModel.getJoinInfo()?.let { joinInfo ->
      disposable += pstnViewModel.fetchDialInNumbers(
        JoinInfo(
          joinInfo.meetingId,
          joinInfo.passCode,
          joinInfo.joinName.value
        )
      )
        .compose(bjnScheduler.applySingleUIScheduler())
        .subscribe(
          {
            if (it is JoinResult.DialInSupported) {
              Timber.tag(TAG).d("Success")
              // The pairing code comes from the fetched numbers; the sheet is shown on the parent
              // manager under its own tag.
              val dialInFragment = DialInFragment.newInstance(it.dialInNumbers, it.dialInNumbers.pairingCode, false)
              dialInFragment.show(parentFragmentManager, "DIAL_IN_NUMBERS_LIST_FRAGMENT_TAG")
            } else {
              Timber.tag(TAG).d("displayDialInNumbersList join fails : $it")
            }
          },
          {
            Timber.tag(TAG).e("Unable to fetch dial in numbers")
          }
        )
    }
  }

  companion object {

    /**
     * Wraps the given bundle under IN_MEETING_BUNDLE. A null bundle is still stored as a null
     * entry, so a fragment created here always has non-null arguments, and onViewCreated passes on
     * this wrapper.
     */
    fun newInstance(bundle: Bundle?): InMeetingContainerFragment =
      InMeetingContainerFragment().apply {
        val argument = Bundle()
        argument.putBundle("IN_MEETING_BUNDLE", bundle)
        arguments = argument
      }
  }
}
