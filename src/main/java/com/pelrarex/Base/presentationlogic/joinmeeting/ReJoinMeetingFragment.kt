/*
 * Shows a spinning progress indicator while it retries joining a meeting with the JoinInfo passed
 * in its arguments. When the view is created, it reads that info, starts the spinner, observes the
 * view model's join state, registers three fragment-result listeners and only then calls onJoin.
 * Join states come back through JoinUiStateListener: success goes to the navigator, and each
 * failure goes to the error handler, the navigator or the view model depending on its type. Each
 * result listener repeats the same join when its key fires, so a login or join option finished on
 * another screen retries without new input.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onBackPressed
import com.pelrarex.Base.databinding.MeetingRejoinBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class ReJoinMeetingFragment: BaseFragment<MeetingRejoinBinding>() {

    companion object{
        /**
         * The key "JOIN_INFO" must match the one read in onViewCreated, or the fragment finds no
         * join info and never joins.
         */
        fun newInstance(joinInfo: JoinInfo) = ReJoinMeetingFragment().apply {
            arguments = bundleOf("JOIN_INFO" to joinInfo)
        }
    }

    private val viewModel by viewModel<JoinViewModel>()
    private val joinNavigator by inject<JoinNavigator>()
    private val joinErrorHandler by inject<JoinUiErrorHandler>()

    private var progressAnimator: ObjectAnimator? = null
    /**
     * Stays null until onViewCreated reads the arguments; the rejoin listeners and the generic
     * error path do nothing while it is null.
     */
    private var joinInfo: JoinInfo? = null

    /**
     * Surge errors pass details?.waitUntil, which may be null, to the navigator. Every other
     * unmatched result needs both an attached activity and non-null joinInfo, and is dropped if
     * either is missing.
     */
    private fun handleMeetingJoinError(result: JoinResult) {
        when (result) {
            is JoinResult.SurgeProtection -> joinNavigator.onMeetingSurgeDetected(
                requireActivity(),
                result.details?.waitUntil,
                viewModel.joinInfo
            )
            is JoinResult.HostAccountDisabled -> viewModel.onHostAccountDisabled()
            else -> activity?.let { activity ->
                joinInfo?.let { info ->
                    joinErrorHandler.handleMeetingError(
                        JoinErrorResult(result, activity, meetingId = info.joinId),
                        viewModel.joinInfo
                    )
                }
            }
        }
    }

    private fun joinMeeting(id: String, username: String) {
        // The elvis return skips the join entirely when the view model has no user name.
        viewModel.onJoin(JoinInfo(id, username, viewModel.getUserName()?:return, joinType = "id"), WeakReference(this))
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // Passing false leaves attaching the root view to the fragment manager, as Android
        // requires for fragment views.
        setViewBindingInternal(MeetingRejoinBinding.inflate(inflater, container, false))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The animator repeats forever and would never stop on its own, so it is ended together
        // with the view it rotates.
        progressAnimator?.end()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.tag("ReJoinMeetingFragment").i("Fragment view created")
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            joinInfo = it.getParcelable("JOIN_INFO")
        }
        // The view model is told about the back press before the navigator leaves the screen.
        onBackPressed {
            viewModel.onBackPress()
            joinNavigator.onBackPressed(activity)
        }

        // One full turn takes 1500 ms, and the linear interpolator keeps the speed constant at 240
        // degrees per second.
        progressAnimator = ObjectAnimator.ofFloat(viewBinding.progressConnecting, View.ROTATION, 0f, 360f)?.apply {
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
        Timber.tag("ReJoinMeetingFragment").i("Observing JoinUiState event")
        viewModel.joinUiState.observe(viewLifecycleOwner, EventObserver(JoinUiStateListener(this)))

        // The join-option key is heard on the parent fragment manager and both login keys on the
        // activity's manager. Because each listener is tied to viewLifecycleOwner, it is removed
        // when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(
            "joinSecureMeetingAfterLogin",
            viewLifecycleOwner,
            JoinOptionResultListener(this, 0))

        activity?.supportFragmentManager?.setFragmentResultListener(
            "loginResultKeyEvent",
            viewLifecycleOwner,
            EventLoginResultListener(this, 0))

        activity?.supportFragmentManager?.setFragmentResultListener(
            "loginResultKeyMeeting",
            viewLifecycleOwner,
            DialInResultListener(this, 0))

        joinErrorHandler.initialize(this, JoinSource.JoinWithId)
        // With no join info, the code only logs an error, so the spinner keeps running and no join
        // starts.
        joinInfo?.run {
            Timber.tag("ReJoinMeetingFragment").i("rejoining meeting")
            viewModel.onJoin(this, WeakReference(this@ReJoinMeetingFragment))
        }?: Timber.tag("ReJoinMeetingFragment").e("join info is null")
    }

    /** Routes each join state: success into the meeting, failures to the error handler. */
    private class JoinUiStateListener(private val fragment: ReJoinMeetingFragment) : (JoinUiState) -> Unit {
        override fun invoke(state: JoinUiState) {
            // States that arrive while the fragment is detached are ignored.
            val activity = fragment.activity ?: return
            when (state) {
                is JoinUiState.InProgress -> Unit
                is JoinUiState.Success -> fragment.joinNavigator.onMeetingJoinSuccess(activity, fragment.viewModel.joinInfo)
                is JoinUiState.MeetingValidationFailure ->
                    fragment.joinErrorHandler.handleValidationError(state.validationError, activity)
                is JoinUiState.MeetingResultFailure -> fragment.handleMeetingJoinError(state.joinResult)
                is JoinUiState.EventResultFailure -> fragment.joinErrorHandler.handleEventError(
                    EventJoinErrorResult(state.eventJoinResult, WeakReference(activity), null, state.eventId)
                )
            }
        }
    }

    /** A result that asks to try again (after login or a join option) rejoins with the same join info. */
    private open class RejoinResultListener(
        private val fragment: ReJoinMeetingFragment,
        private val attempt: Int
    ) : FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            Timber.tag("ReJoinMeetingFragment").i("$requestKey received, rejoin attempt $attempt")
            fragment.joinInfo?.let { fragment.viewModel.onJoin(it, WeakReference(fragment)) }
        }
    }

    /**
     * Heard for "joinSecureMeetingAfterLogin".
     */
    private class JoinOptionResultListener(fragment: ReJoinMeetingFragment, attempt: Int) :
        RejoinResultListener(fragment, attempt)

    /**
     * Heard for "loginResultKeyEvent".
     */
    private class EventLoginResultListener(fragment: ReJoinMeetingFragment, attempt: Int) :
        RejoinResultListener(fragment, attempt)

    /**
     * Heard for "loginResultKeyMeeting".
     */
    private class DialInResultListener(fragment: ReJoinMeetingFragment, attempt: Int) :
        RejoinResultListener(fragment, attempt)
}
