/*
 * Shows the personal-meeting preview screen and drives a join from it. On view creation it fills
 * in the title and personal meeting id, enables Join only when the view model has personal join
 * info, wires back navigation and starts observing joinUiState. A Join click hands that info and a
 * weak reference to this fragment to the view model. Each resulting JoinUiState toggles the
 * spinner and button, then routes the outcome: success to the join navigator, surge protection to
 * a waiting flow, a disabled host account back to the view model, and any other failure to the
 * error handler. newInstance picks sheet height fractions by device type.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetNowFragmentBinding
import com.pelrarex.Base.presentationlogic.base.BasePreviewContainer
import com.pelrarex.Base.presentationlogic.base.DRAG_DISABLED
import com.pelrarex.Base.presentationlogic.base.HEIGHT_PERCENTAGE_LANDSCAPE
import com.pelrarex.Base.presentationlogic.base.HEIGHT_PERCENTAGE_PORTRAIT
import com.pelrarex.Base.presentationlogic.base.TABLET_LANDSCAPE_HEIGHT_PERCENTAGE
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager
import com.pelrarex.Base.presentationlogic.windowmanager.DevicesType
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Height fractions newInstance writes into the arguments; for example, a phone gets 0.4 in
 * landscape and 0.7 in portrait.
 */
const val MEET_NOW_HEIGHT_PERCENTAGE_TABLET = 0.78f
const val MEET_NOW_HEIGHT_PERCENTAGE_15_INCH_TABLET = 0.80f
const val MEET_NOW_LANDSCAPE_HEIGHT_PERCENTAGE = 0.4f
const val MEET_NOW_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET = 0.6f
const val MEET_NOW_PORTRAIT_HEIGHT_PERCENTAGE = 0.7f

/**
 * Starts the user's personal meeting: the camera preview with the personal meeting id and a join
 * button. Back returns to the home page it was opened from (the navigation bundle says where).
 */
class MeetNowFragment : BasePreviewContainer() {
    private val viewModel by viewModel<JoinViewModel>()
    private val joinNavigator by inject<JoinNavigator>()
    private val appNavigator by inject<AppNavigator>()
    private val joinErrorHandler by inject<JoinUiErrorHandler>()
    private val trialExpiredUIManager by inject<TrialExpiredUIManager>()

    /**
     * Set in initialiseBinding, which must run before attachChildView and onViewCreated read it.
     */
    private lateinit var meetNowBinding: MeetNowFragmentBinding

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.initialiseBinding(inflater, container, savedInstanceState)
        // Inflated without attaching, because attachChildView adds the root to the container
        // itself.
        meetNowBinding = MeetNowFragmentBinding.inflate(inflater, container, false)
    }

    override fun attachChildView(rootView: ViewGroup, isChildOnFullScreen: Boolean) {
        rootView.addView(meetNowBinding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is told first, then the bundle received at creation is re-wrapped under
        // the same key; if none was passed, null is forwarded instead of an empty Bundle.
        onBackPressed {
            viewModel.onBackPress()
            val globalNavigationBundle = arguments?.getParcelable<GlobalNavigationBundle>(GLOBAL_NAVIGATION)
            appNavigator.onBackPress(activity, globalNavigationBundle?.let { bundleOf(GLOBAL_NAVIGATION to it) })
        }
        meetNowBinding.tvMeetingTitle.text = getString(R.string.meet_now)
        val meetingId = viewModel.getPersonalMeetingId()
        // A null id yields empty text rather than a label.
        meetNowBinding.tvMeetingId.text = meetingId?.let { getString(R.string.label_meet_now_id, it) }.orEmpty()
        // Initial state only: onJoinUiState re-enables the button after any non-progress state,
        // and join then returns without action if the info is still null.
        meetNowBinding.dropDownButton.btnJoin.isEnabled = viewModel.getPersonalMeetJoinInfo() != null
        // The click subscription is added to the inherited disposable.
        meetNowBinding.dropDownButton.btnJoin.onClick(::join).addTo(disposable)

        viewModel.joinUiState.observe(viewLifecycleOwner, EventObserver(::onJoinUiState))
        trialExpiredUIManager.register(activity)
        trialExpiredUIManager.observeTrialExpiredLiveEvent(viewModel.isTrialExpired, viewLifecycleOwner, activity)
        // The error handler is bound here because every handle call in onJoinUiState relies on it.
        joinErrorHandler.initialize(this, JoinSource.SelfMeetingJoin)
    }

    private fun join() {
        // Join info is re-read at click time rather than cached from onViewCreated.
        val joinInfo = viewModel.getPersonalMeetJoinInfo() ?: return
        // Because the reference is weak, whatever holds it does not keep the fragment alive.
        viewModel.onJoin(joinInfo, WeakReference(this))
    }

    private fun onJoinUiState(state: JoinUiState) {
        // The spinner shows and the button locks only during InProgress; any other state,
        // including failures, restores the button.
        meetNowBinding.meetNowProgress.isVisible = state is JoinUiState.InProgress
        meetNowBinding.dropDownButton.btnJoin.isEnabled = state !is JoinUiState.InProgress
        // View updates above still apply without an activity, but navigation and error handling
        // are skipped.
        val activity = activity ?: return
        // waitUntil may be null when the surge result has no details; every JoinResult other than
        // surge and a disabled host goes to handleMeetingError along with the meeting id.
        when (state) {
            is JoinUiState.InProgress -> Unit
            is JoinUiState.Success -> joinNavigator.onMeetingJoinSuccess(activity, viewModel.joinInfo)
            is JoinUiState.MeetingValidationFailure -> joinErrorHandler.handleValidationError(state.validationError, activity)
            is JoinUiState.MeetingResultFailure -> when (val result = state.joinResult) {
                is JoinResult.SurgeProtection ->
                    joinNavigator.onMeetingSurgeDetected(activity, result.details?.waitUntil, viewModel.joinInfo)
                is JoinResult.HostAccountDisabled -> viewModel.onHostAccountDisabled()
                else -> joinErrorHandler.handleMeetingError(
                    JoinErrorResult(result, activity, meetingId = state.meetingId),
                    viewModel.joinInfo
                )
            }
            is JoinUiState.EventResultFailure -> joinErrorHandler.handleEventError(
                EventJoinErrorResult(state.eventJoinResult, WeakReference(activity), null, state.eventId)
            )
        }
    }

    companion object {
        /** Key UcaasHomePageFragment reads its navigation bundle from. */
        private const val GLOBAL_NAVIGATION = "GlobalNavigation"

        fun newInstance(
            activity: FragmentActivity,
            windowInfoManager: WindowInfoManager,
            globalNavigationBundle: GlobalNavigationBundle?
        ): MeetNowFragment {
            // DRAG_DISABLED is always true, and a null navigation bundle is stored as null.
            val args = Bundle()
            args.putParcelable(GLOBAL_NAVIGATION, globalNavigationBundle)
            args.putBoolean(DRAG_DISABLED, true)
            // Phones and mid-size tablets fill the two phone keys; other tablets set portrait plus
            // the tablet-landscape key. For example, TABLET_LANDSCAPE gives 0.78 portrait and 0.6
            // landscape, EXTRA_LARGE_DEVICES gives 0.80 and 0.6, and any other type only logs and
            // sets no height.
            when (val deviceType = windowInfoManager.calculateWindowSize(activity)) {
                DevicesType.PHONE_PORTRAIT,
                DevicesType.PHONE_LANDSCAPE,
                DevicesType.MID_SIZE_TABLET -> {
                    args.putFloat(HEIGHT_PERCENTAGE_LANDSCAPE, MEET_NOW_LANDSCAPE_HEIGHT_PERCENTAGE)
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, MEET_NOW_PORTRAIT_HEIGHT_PERCENTAGE)
                }
                DevicesType.TABLET_PORTRAIT,
                DevicesType.TABLET_LANDSCAPE -> {
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, MEET_NOW_HEIGHT_PERCENTAGE_TABLET)
                    args.putFloat(TABLET_LANDSCAPE_HEIGHT_PERCENTAGE, MEET_NOW_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET)
                }
                DevicesType.EXTRA_LARGE_DEVICES -> {
                    args.putFloat(HEIGHT_PERCENTAGE_PORTRAIT, MEET_NOW_HEIGHT_PERCENTAGE_15_INCH_TABLET)
                    args.putFloat(TABLET_LANDSCAPE_HEIGHT_PERCENTAGE, MEET_NOW_LANDSCAPE_HEIGHT_PERCENTAGE_TABLET)
                }
                else -> Timber.tag("MeetNowFragment").i("No height arguments for DeviceType: $deviceType")
            }
            return MeetNowFragment().apply { arguments = args }
        }
    }
}
