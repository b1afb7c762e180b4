/*
 * Shows the meeting landing screen: a single floating button opens a full-screen dialog of meeting
 * actions (join by ID, schedule, meet now, close). initialiseBinding builds the dialog and starts
 * observing the view model, and onViewCreated then finds the dialog's buttons and attaches click
 * handlers, so the dialog must exist before the view is created. The view model can also open or
 * close the dialog through floatingOptionsUIState, and it can request the video effect page. The
 * two child containers hold the upcoming schedules list and, when UCaaS is enabled, a meeting
 * header.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaasmeetinglanding

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.UcaasMeetingFragmentBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.UcaasMeetingLandingViewModel
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasMeetingHeaderFragment
import com.pelrarex.Base.presentationlogic.upcomingschedule.UpcomingSchedulesFragment
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.MeetingFloatingActionUIState
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

internal class UcaasMeetingLandingFragment : BaseFragment<UcaasMeetingFragmentBinding>() {

  private val navigator by inject<UcaasMeetingLandingNavigator>()
  private val viewModel by viewModel<UcaasMeetingLandingViewModel>()
  /**
   * One interpolator is shared by the open and close animations of the close button, which
   * overshoots slightly past its target angle.
   */
  private val overshootInterpolator = OvershootInterpolator()
  // Full-screen dialog that holds the floating meeting options
  private var dialog: Dialog? = null

  override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
    setViewBindingInternal(UcaasMeetingFragmentBinding.inflate(inflater, container, false))
    // With no context the dialog stays null, and every later dialog?.… call, including the view
    // lookups in onViewCreated, does nothing.
    context?.let {
      dialog = Dialog(it)
      dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(it, R.color.floating_options_background)))
    }
    // The layout must be set before any findViewById on the dialog, or those lookups return null.
    dialog?.setContentView(R.layout.fabs_layout)
    dialog?.setOnCancelListener {
      hideFloatingOptions()
    }
    // A tap on the dimmed background outside the buttons closes the options, just as back or
    // cancel does.
    dialog?.findViewById<View>(R.id.fabOptionsParent)?.setOnClickListener {
      hideFloatingOptions()
    }
    // The window is sized after setContentView so the dialog fills the screen and its background
    // covers the fragment.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    viewModel.videoEffectPageEvent.observe(viewLifecycleOwner, ::handleVideoEffectPageAction)
    viewModel.floatingOptionsUIState.observe(viewLifecycleOwner, ::handleFloatingOptionsAction)
  }

  override fun onDestroyView() {
    // Dismisses the dialog while its owning view goes away, so it is not left on screen after the
    // view is destroyed.
    dialog?.dismiss()
    super.onDestroyView()
  }
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val closeMeetingFAB = dialog?.findViewById<FloatingActionButton>(R.id.closeMeetingFAB)
    val joinFab = dialog?.findViewById<FloatingActionButton>(R.id.joinWithId)
    val joinFabLabel = dialog?.findViewById<TextView>(R.id.joinWithIdLabel)
    val schedule = dialog?.findViewById<TextView>(R.id.scheduleLabel)
    val meetNowLabel = dialog?.findViewById<TextView>(R.id.meetNowLabel)
    val scheduleFab = dialog?.findViewById<FloatingActionButton>(R.id.schedule)
    val meetNowFab = dialog?.findViewById<FloatingActionButton>(R.id.meetNow)
    // Each click subscription goes into disposable, so it lives as long as the fragment's
    // disposable handling keeps it.
    closeMeetingFAB?.onClick { hideFloatingOptions() }?.addTo(disposable)
    viewBinding.meetingFAB.onClick { showFloatingOptions() }.addTo(disposable)
    joinFab?.onClick { handleJoinByIdNavigation() }?.addTo(disposable)
    joinFabLabel?.onClick { handleJoinByIdNavigation() }?.addTo(disposable)
    // When meet now is disabled, the schedule and meet now buttons and labels get no click
    // handlers, so tapping them does nothing, and the two labels are greyed.
    if (viewModel.isMeetNowEnabled) {
      // The schedule label and button close the options and open the scheduling screen (its own
      // date screen picks the time).
      schedule?.onClick { hideFloatingOptions(); navigator.onScheduleMeeting(activity) }
        ?.addTo(disposable)
      scheduleFab?.onClick { hideFloatingOptions(); navigator.onScheduleMeeting(activity) }
        ?.addTo(disposable)
      meetNowFab?.onClick { handleMeetNowNavigation() }
        ?.addTo(disposable)
      meetNowLabel?.onClick { handleMeetNowNavigation() }
        ?.addTo(disposable)
    } else {
      context?.run {
        schedule?.setTextColor(ContextCompat.getColor(this, R.color.text_disabled_color))
        meetNowLabel?.setTextColor(ContextCompat.getColor(this, R.color.text_disabled_color))
      }
    }

    // Runs only on a fresh creation; after a restore the child fragment manager brings back its
    // own children. An existing child in the container is replaced with itself, otherwise a new
    // one is created.
    if (savedInstanceState == null) {
      childFragmentManager.findFragmentById(R.id.upcomingContainer)?.let {
        childFragmentManager.beginTransaction()
          .replace(R.id.upcomingContainer, it)
          .commit()
      } ?: childFragmentManager.beginTransaction()
        .replace(R.id.upcomingContainer, UpcomingSchedulesFragment.newInstance())
        .commit()
      // The header is added only when UCaaS is enabled, so its container stays empty otherwise.
      if (viewModel.isUcaasEnabled) {
        childFragmentManager.findFragmentById(R.id.headerContainer)?.let {
          childFragmentManager.beginTransaction()
            .replace(R.id.headerContainer, it)
            .commit()
        } ?: childFragmentManager.beginTransaction()
          .replace(R.id.headerContainer, UcaasMeetingHeaderFragment())
          .commit()
      }
    }

    // Notification selections are forwarded only if the navigator also implements
    // UcaasMeetingLandingNavigatorHandle, and are silently dropped otherwise; stream errors are
    // only logged.
    disposable += viewModel.selectedNotification.subscribe({ type ->
      (navigator as? UcaasMeetingLandingNavigatorHandle)?.handleSelectedNotification(type)
    }, { Timber.e(it) })
  }

  /**
   * The message comes first and the title second, which matches the callers. The dialog has a
   * single OK button and is shown under the tag ERROR_DIALOG.
   */
  private fun showErrorDialog(error: String, title: String) {
    activity?.run {
      BaseDialogFragment.builder(title, error, null, getString(android.R.string.ok), null, null, isCancelable = true).show(this.supportFragmentManager, "ERROR_DIALOG")
    }
  }

  private fun handleJoinByIdNavigation() {
    // While multitasking is active, starting another meeting is blocked and a "meeting in
    // progress" dialog is shown instead.
    if (viewModel.isMultiTaskingActive()) {
      context?.let {
        val title = it.resources.getString(R.string.meeting_in_progress_title)
        val message = it.resources.getString(R.string.meeting_in_progress_msg)
        showErrorDialog(message, title)
      }
    } else {
      activity?.let { navigator.onJoinByIdClick(it) }
    }
  }

  private fun handleMeetNowNavigation() {
    // Uses the same multitasking guard as join by ID. Unlike that path, it calls the navigator
    // even if activity is null.
    if (viewModel.isMultiTaskingActive()) {
      context?.let {
        val title = it.resources.getString(R.string.meeting_in_progress_title)
        val message = it.resources.getString(R.string.meeting_in_progress_msg)
        showErrorDialog(message, title)
      }
    } else {
      navigator.onMeetNow(windowInfoManager, activity)
    }
  }

  /**
   * VideoEffectPageEvent has only one handled case, which opens the video effect page.
   */
  private fun handleVideoEffectPageAction(action: VideoEffectPageEvent) {
    when (action) {
      is NavigateToVideoEffectPage -> navigator.showVideoEffectPage(activity)
    }
  }

  /**
   * Swaps the main button for the dialog and shows the action buttons with their labels. The close
   * button turns to 45 degrees over 300 ms, which makes its icon read as a close mark.
   */
  private fun showFloatingOptions() {
    viewBinding.meetingFAB.gone()
    dialog?.show()
    dialog?.findViewById<FloatingActionButton>(R.id.joinWithId)?.show()
    dialog?.findViewById<FloatingActionButton>(R.id.schedule)?.show()
    dialog?.findViewById<FloatingActionButton>(R.id.meetNow)?.show()
    dialog?.findViewById<BjnTextView>(R.id.joinWithIdLabel)?.visible()
    dialog?.findViewById<BjnTextView>(R.id.scheduleLabel)?.visible()
    dialog?.findViewById<BjnTextView>(R.id.meetNowLabel)?.visible()
    dialog?.findViewById<FloatingActionButton>(R.id.closeMeetingFAB)?.let { closeMeetingButton ->
      closeMeetingButton.animate()
        ?.setInterpolator(overshootInterpolator)
        ?.rotation(45f)
        ?.setDuration(300)
        ?.start()
    }
  }

  /**
   * Brings back the main button, hides the labels and turns the close button back to 0 degrees
   * over 300 ms before dismissing. This also runs from the cancel listener, when the dialog is
   * already closing.
   */
  private fun hideFloatingOptions() {
    viewBinding.meetingFAB.visible()
    dialog?.findViewById<FloatingActionButton>(R.id.joinWithId)?.show()
    dialog?.findViewById<FloatingActionButton>(R.id.schedule)?.show()
    dialog?.findViewById<FloatingActionButton>(R.id.meetNow)?.show()
    dialog?.findViewById<BjnTextView>(R.id.joinWithIdLabel)?.gone()
    dialog?.findViewById<BjnTextView>(R.id.scheduleLabel)?.gone()
    dialog?.findViewById<BjnTextView>(R.id.meetNowLabel)?.gone()
    dialog?.findViewById<FloatingActionButton>(R.id.closeMeetingFAB)?.let { closeMeetingButton ->
      closeMeetingButton.animate()
        ?.setInterpolator(overshootInterpolator)
        ?.rotation(0f)
        ?.setDuration(300)
        ?.start()
    }
    dialog?.dismiss()
  }

  /**
   * Show and Hide map directly to the two methods above, and any other state leaves the dialog as
   * it is.
   */
  private fun handleFloatingOptionsAction(state: MeetingFloatingActionUIState) {
    when (state) {
      MeetingFloatingActionUIState.Show -> showFloatingOptions()
      MeetingFloatingActionUIState.Hide -> hideFloatingOptions()
      else -> return
    }
  }
}
