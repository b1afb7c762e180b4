/*
 * Shows a searched meeting's details by hosting a ScheduleDetailFragment as a child and turning
 * the child's fragment results into module UI events. On first creation, onViewCreated gives this
 * fragment's arguments to the child and hands the child to the injected navigator. On every view
 * creation it registers two result listeners that emit BackMethodEvent or JoinMeetingEvent through
 * ModuleUIEventsManager. It also subscribes to that manager's event stream on the UI scheduler and
 * pops the parent back stack when a back event arrives. newInstance builds the argument bundle
 * that is forwarded to the child.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.rensatia.RalnoRenClient
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.BackMethodEvent
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.JoinMeetingEvent
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.ModuleUIEventsManager
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SearchedMeetingsDetailsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.scheduledetail.ScheduleDetailFragment
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataDetail
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject

class SearchedMeetingDetailsFragment : BaseFragment<SearchedMeetingsDetailsBinding>() {
    /**
     * Koin resolves these lazily on first value access, which here happens only inside
     * onViewCreated.
     */
    private val searchMeetingDetailsNavigator: Lazy<SearchMeetingDetailsNavigator> =
        inject<SearchMeetingDetailsNavigator>()

    private val moduleUIEventsManager: Lazy<ModuleUIEventsManager> = inject<ModuleUIEventsManager>()

    private val ralnoRenClient: Lazy<RalnoRenClient> = inject<RalnoRenClient>()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(
            SearchedMeetingsDetailsBinding.inflate(
                inflater,
                container,
                false,
            ),
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Child fragments are only set up on first creation; the fragment manager restores them otherwise
        savedInstanceState ?: run {
            // An existing child in the container is reused; otherwise a new detail fragment is
            // created.
            var fragment: Fragment? = childFragmentManager.findFragmentById(R.id.containerMeetingDetail)
            if (fragment == null) {
                fragment = ScheduleDetailFragment()
            }
            // The child gets this fragment's own bundle, so the scheduleDetail and
            // scheduleDetailSource entries from newInstance reach it unchanged.
            fragment.arguments = arguments
            searchMeetingDetailsNavigator.value.navigateToSearchedDetail.invoke(childFragmentManager, fragment)
        }
        // Listeners are not kept across recreation, so they are set on every view creation.
        childFragmentManager.setFragmentResultListener(
            SEARCHED_MEETING_DETAILS_CALLBACK_LISTENER,
            this,
        ) { _, _ ->
            moduleUIEventsManager.value.switchTo(BackMethodEvent())
        }

        childFragmentManager.setFragmentResultListener(
            SEARCHED_MEETING_DETAILS_JOIN_CALLBACK_LISTENER,
            this,
        ) { _, _ ->
            moduleUIEventsManager.value.switchTo(JoinMeetingEvent())
        }
        // Only BackMethodEvent is acted on here; JoinMeetingEvent and any other events on the
        // stream are ignored by this subscriber.
        disposable +=
            moduleUIEventsManager.value.switchToEvent.compose(ralnoRenClient.value.bjnScheduler.applyUIScheduler())
                .subscribe(
                    {
                        if (it is BackMethodEvent) {
                            parentFragmentManager.popBackStack()
                        }
                    },
                    {
                        // An Rx error ends the subscription, so after this is logged, later back
                        // events no longer pop the stack.
                        Log.e(TAG, "switch event failed: ${Log.getStackTraceString(it)}")
                    },
                )
    }

    companion object {
        const val TAG = "searchedMeetingDetails"
        const val SEARCHED_MEETING_DETAILS_CALLBACK_LISTENER = "searchedMeetingDetailsCallbackListener"
        const val SEARCHED_MEETING_DETAILS_JOIN_CALLBACK_LISTENER =
            "searchedMeetingDetailsJoinCallbackListener"
        const val SEARCHED_MEETING_DETAILS_SOURCE = "searchedMeetingDetailsSource"

        /**
         * The source value marks the detail screen as opened from search, e.g.
         * scheduleDetailSource = "searchedMeetingDetailsSource".
         */
        fun newInstance(calendarDataDetail: CalendarDataDetail): SearchedMeetingDetailsFragment {
            val bundle =
                bundleOf(
                    "scheduleDetail" to calendarDataDetail,
                    "scheduleDetailSource" to SEARCHED_MEETING_DETAILS_SOURCE,
                )
            val fragmentSearchedMeetingDetails = SearchedMeetingDetailsFragment()
            fragmentSearchedMeetingDetails.arguments = bundle
            return fragmentSearchedMeetingDetails
        }
    }
}
