/*
 * Joins a meeting or event from a typed id. Text streams from the id and name fields keep the join
 * button and the email field current. join() trims the inputs into a JoinInfo and passes it to
 * JoinViewModel, and joinUiState brings each state back to onJoinUiState. That method shows
 * progress, navigates through JoinNavigator or hands failures to JoinUiErrorHandler. The Rx
 * subscriptions go into the base fragment's disposable, and the LiveData is observed with the view
 * lifecycle.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.rensatia.join.JoinResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.hideKeyboard
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.utils.extensions.isEventId
import com.pelrarex.Base.businesslogic.cluster.BjnClusterManager
import com.pelrarex.Base.databinding.JoinByIdBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.cluster.RalnorenGovLearnMoreFragment
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Join a meeting or an event by typing its id (and passcode, name; email for events).
 */
class JoinByIdFragment : BaseFragment<JoinByIdBinding>() {

    private val viewModel by viewModel<JoinViewModel>()
    private val joinNavigator by inject<JoinNavigator>()
    private val joinErrorHandler by inject<JoinUiErrorHandler>()
    private val trialExpiredUIManager by inject<TrialExpiredUIManager>()
    private val clusterManager by inject<BjnClusterManager>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(JoinByIdBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back hides the keyboard before the view model and the navigator are told.
        onBackPressed {
            hideKeyboard()
            viewModel.onBackPress()
            joinNavigator.onBackPressed(activity)
        }
        // A null name or email from the view model leaves that field as the layout has it.
        viewModel.getUserName()?.let { viewBinding.etJoiningName.setText(it) }
        viewModel.getUserEmail()?.let { viewBinding.etJoiningEmail.setText(it) }
        // As on the login screen: the government lines by the cluster, switching by its feature.
        viewBinding.tvJoinIdGovSecure.isVisible = clusterManager.isGovCluster(clusterManager.bjnClusterUpdated.value.clusterType)
        viewBinding.tvSwitchCluster.isVisible = clusterManager.shouldEnableGsam

        // The email is asked only for events; the join button needs an id and a name.
        viewBinding.etMeetingId.textChanges()
            .subscribe({ id ->
                viewBinding.joiningEmailLayout.isVisible = id.toString().trim().isEventId()
                // RxBinding's textChanges emits the current text on subscribe, so the email
                // visibility and the button state are set right away, not only after the first
                // edit.
                updateJoinButton()
            }, { Timber.tag(TAG).e(it) })
            .addTo(disposable)
        // Only the name stream re-checks the button; the id stream above does the same along with
        // the email visibility.
        viewBinding.etJoiningName.textChanges()
            .subscribe({ updateJoinButton() }, { Timber.tag(TAG).e(it) })
            .addTo(disposable)
        viewBinding.dropDownButton.btnJoin.onClick(::join).addTo(disposable)
        viewBinding.tvLearnMoreGov.onClick {
            RalnorenGovLearnMoreFragment().show(childFragmentManager, "learnMoreGov")
        }.addTo(disposable)

        viewModel.joinUiState.observe(viewLifecycleOwner, EventObserver(::onJoinUiState))
        trialExpiredUIManager.register(activity)
        trialExpiredUIManager.observeTrialExpiredLiveEvent(viewModel.isTrialExpired, viewLifecycleOwner, activity)
        joinErrorHandler.initialize(this, JoinSource.JoinWithId)
    }

    /**
     * Both fields must be non-blank. For example, id "123" with name "  " keeps the button
     * disabled, while surrounding spaces are allowed because join() trims them.
     */
    private fun updateJoinButton() {
        viewBinding.dropDownButton.btnJoin.isEnabled =
            viewBinding.etMeetingId.text.toString().isNotBlank() && viewBinding.etJoiningName.text.toString().isNotBlank()
    }

    private fun join() {
        hideKeyboard()
        // Id and name are trimmed. ifEmpty turns an empty trimmed passcode or email into null, so
        // the view model gets null for a field left empty.
        val joinId = viewBinding.etMeetingId.text.toString().trim()
        viewModel.onJoin(
            JoinInfo(
                joinId = joinId,
                passcode = viewBinding.etPassCode.text.toString().trim().ifEmpty { null },
                name = viewBinding.etJoiningName.text.toString().trim(),
                email = viewBinding.etJoiningEmail.text.toString().trim().ifEmpty { null },
                joinType = "id"
            ),
            WeakReference(this)
        )
    }

    private fun onJoinUiState(state: JoinUiState) {
        // The progress bar and the disabled button follow InProgress alone; every other state
        // shows the button as enabled.
        viewBinding.progressMeetingId.isVisible = state is JoinUiState.InProgress
        viewBinding.dropDownButton.btnJoin.isEnabled = state !is JoinUiState.InProgress
        // Views are updated before this check. Navigation and error handling need the activity, so
        // a detached fragment stops here.
        val activity = activity ?: return
        // A Success of an event goes to the event screen; any other success opens the meeting with
        // joinInfo. On a meeting failure, surge protection goes to the navigator with a waitUntil
        // that may be null, a disabled host account goes back to the view model, and every other
        // result goes to the error handler with the meeting id.
        when (state) {
            is JoinUiState.InProgress -> Unit
            is JoinUiState.Success -> if (state.joinType is JoinType.Event) joinNavigator.onEventJoinSuccess(activity)
                else joinNavigator.onMeetingJoinSuccess(activity, viewModel.joinInfo)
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

    private companion object {
        const val TAG = "JoinByIdFragment"
    }
}
