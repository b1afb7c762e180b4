/*
 * Lists the user's upcoming calendar meetings and starts meeting joins from them. onViewCreated
 * gets a fresh UpcomingSchedulesUiHandler from Koin, built from a weak context, this view's
 * binding and the JoinViewModel. The refresh icon, pull-to-refresh and detail-page results all
 * call UpcomingSchedulesViewModel.onGetUpcomingMeetings. That view model's data and load events go
 * to the handler and the add-calendar button. JoinViewModel states go to the handler, then to
 * JoinNavigator or JoinUiErrorHandler.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isVisible

import com.rensatia.join.JoinResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.calendar.CalendarState
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.UpcomingSchedulesBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.calendar.CalendarNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.EventJoinErrorResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinErrorResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinSource
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiErrorHandler
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiState
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel
import com.pelrarex.Base.presentationlogic.scheduledetail.UPDATE_MEETING_LIST
import com.pelrarex.Base.presentationlogic.util.trialexpired.TrialExpiredUIManager

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import timber.log.Timber

import java.lang.ref.WeakReference

/**
 * The upcoming meetings of the user's calendar, grouped by day; pull or the refresh icon syncs
 * them again, and a calendar can be added while none is integrated.
 */
class UpcomingSchedulesFragment : BaseFragment<UpcomingSchedulesBinding>() {

    /**
     * Koin resolves both view models lazily on first use and keeps them in this fragment's
     * ViewModel store, so they outlive a recreated view while the handler does not.
     */
    private val viewModel: UpcomingSchedulesViewModel by viewModel()
    private val joinViewModel: JoinViewModel by viewModel()
    private val calendarNavigator: CalendarNavigator by inject()
    private val joinNavigator: JoinNavigator by inject()
    private val joinErrorHandler: JoinUiErrorHandler by inject()
    private val trialExpiredUIManager: TrialExpiredUIManager by inject()
    /**
     * Set in onViewCreated and cleared in onDestroyView; the event callbacks reach it through ?.
     * so an event arriving while there is no view is dropped.
     */
    private var uiHandler: UpcomingSchedulesUiHandler? = null

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(UpcomingSchedulesBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new handler for each view, as it holds this view's binding.
        val handler: UpcomingSchedulesUiHandler =
            get { parametersOf(WeakReference(requireContext()), viewBinding, joinViewModel) }
        handler.initialize(this)
        uiHandler = handler

        // The UCaaS home shows its own app bar.
        viewBinding.grpAppBar.isVisible = !viewModel.getUcaasEnabled()
        // Each click subscription is added to the base class's disposable so it is disposed along
        // with it.
        viewBinding.btnAddCalendar.onClick { calendarNavigator.onAddCalendar(activity) }.addTo(disposable)
        viewBinding.ivRefresh.onClick { viewModel.onGetUpcomingMeetings() }.addTo(disposable)
        viewBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.onGetUpcomingMeetings() }

        // Any state other than CalendarIntegrated shows the add-calendar button. An error is only
        // logged and ends this subscription, leaving the button as it was.
        viewModel.calendarIntegrationState.subscribe(bjnScheduler.applyUIScheduler(), { state ->
            viewBinding.btnAddCalendar.isVisible = state !is CalendarState.CalendarIntegrated
        }, { Timber.tag(TAG).e(it) }).addTo(disposable)

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // the captured handler belongs to the current view.
        viewModel.calendarDataList.observe(viewLifecycleOwner) { handler.showCalendarData(it) }
        viewModel.upcomingScheduleEvents.observe(viewLifecycleOwner, ::onUpcomingScheduleEvent)

        // A meeting edited or deleted in its detail page: sync again. Phones host the detail in the
        // activity, tablets beside the list.
        childFragmentManager.setFragmentResultListener(UPDATE_MEETING_LIST, viewLifecycleOwner) { _, _ ->
            viewModel.onGetUpcomingMeetings()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(UPDATE_MEETING_LIST, viewLifecycleOwner) { _, _ ->
            viewModel.onGetUpcomingMeetings()
        }

        joinViewModel.joinUiState.observe(viewLifecycleOwner, EventObserver(::onJoinUiState))
        trialExpiredUIManager.register(activity)
        trialExpiredUIManager.observeTrialExpiredLiveEvent(joinViewModel.isTrialExpired, viewLifecycleOwner, activity)
        joinErrorHandler.initialize(this, JoinSource.OneTouch)

        // A fresh start fetches at once; after recreation the view model's LiveData replays its
        // latest value to the new observers, so no fetch is made here.
        if (savedInstanceState == null) {
            viewModel.onGetUpcomingMeetings()
        }
    }

    override fun onDestroyView() {
        // Dropped so the old handler, and the binding it holds, are not kept past the view.
        uiHandler = null
        super.onDestroyView()
    }

    /**
     * Each event sets the spinner: shown only for Loading, hidden for anything else. An Error with
     * ERROR_AUTH shows the authentication text, ERROR_PERMISSION the permission text, and any
     * other message the generic one.
     */
    private fun onUpcomingScheduleEvent(event: UpcomingScheduleEvents) {
        uiHandler?.showLoading(event is UpcomingScheduleEvents.Loading)
        if (event is UpcomingScheduleEvents.Error) {
            val message = when (event.errorMessage) {
                UpcomingSchedulesViewModel.ERROR_AUTH -> getString(R.string.calendar_authentication_error)
                UpcomingSchedulesViewModel.ERROR_PERMISSION -> getString(R.string.calendar_permission_error)
                else -> getString(R.string.something_went_wrong)
            }
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The handler sees every state even when the fragment is detached; navigation and error
     * handling need the activity, so they are skipped when it is null. A SurgeProtection without
     * details passes a null waitUntil, and HostAccountDisabled goes back to the join view model.
     * Every other meeting failure goes to the error handler with its meeting id.
     */
    private fun onJoinUiState(state: JoinUiState) {
        uiHandler?.onJoinUiState(state)
        val activity = activity ?: return
        when (state) {
            is JoinUiState.InProgress -> Unit
            is JoinUiState.Success -> joinNavigator.onMeetingJoinSuccess(activity, joinViewModel.joinInfo)
            is JoinUiState.MeetingValidationFailure -> joinErrorHandler.handleValidationError(state.validationError, activity)
            is JoinUiState.MeetingResultFailure -> when (val result = state.joinResult) {
                is JoinResult.SurgeProtection ->
                    joinNavigator.onMeetingSurgeDetected(activity, result.details?.waitUntil, joinViewModel.joinInfo)
                is JoinResult.HostAccountDisabled -> joinViewModel.onHostAccountDisabled()
                else -> joinErrorHandler.handleMeetingError(
                    JoinErrorResult(result, activity, meetingId = state.meetingId),
                    joinViewModel.joinInfo
                )
            }
            is JoinUiState.EventResultFailure -> joinErrorHandler.handleEventError(
                EventJoinErrorResult(state.eventJoinResult, WeakReference(activity), null, state.eventId)
            )
        }
    }

    companion object {
        /**
         * Tag for Timber logging of calendar integration errors.
         */
        private const val TAG = "UpcomingSchedulesFragment"

        fun newInstance(): UpcomingSchedulesFragment =
            UpcomingSchedulesFragmentCreator.instance() as UpcomingSchedulesFragment
    }
}
