/*
 * Drives the upcoming meetings RecyclerView. The handler owns an UpcomingSchedulesAdapter, gives
 * it view items built from calendar data, and routes row interactions to the navigator or to
 * JoinViewModel. initialize must come first: it attaches the layout manager and adapter and stores
 * the fragment that clicks and joins need. The context and fragment are held weakly, and once
 * either is gone updates or clicks are dropped. Join progress works by putting the joining meeting
 * id in the adapter; each bound row compares it with its own id.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnoren.core.businesslogic.upcomingschedule.model.CalendarData
import com.pelrarex.Base.databinding.CalendarDataHeaderBinding
import com.pelrarex.Base.databinding.CalendarDataItemBinding
import com.pelrarex.Base.databinding.UpcomingSchedulesBinding
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinUiState
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinViewModel

import java.lang.ref.WeakReference

/**
 * Fills the upcoming meeting list of [binding]: one header per day, one row per meeting. A row
 * opens the meeting's details; its join button joins it through [joinViewModel].
 */
class UpcomingSchedulesUiHandler(
    private val context: WeakReference<Context>,
    private val binding: UpcomingSchedulesBinding,
    private val joinViewModel: JoinViewModel,
    private val navigator: UpcomingScheduleNavigator
) {
    /**
     * Empty until initialize runs, so earlier clicks or joins return without effect.
     */
    private var fragment: WeakReference<Fragment> = WeakReference(null)
    private val adapter = UpcomingSchedulesAdapter(::onInteraction)

    fun initialize(fragment: Fragment) {
        this.fragment = WeakReference(fragment)
        binding.rvUpComingMeetings.layoutManager = LinearLayoutManager(context.get())
        binding.rvUpComingMeetings.adapter = adapter
    }

    fun showLoading(isLoading: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isLoading
    }

    /**
     * Without a context no items are built and the list keeps its old content. An empty set hides
     * the list and shows the no-meeting text instead.
     */
    fun showCalendarData(calendarDataSet: Set<CalendarData>) {
        val context = context.get() ?: return
        adapter.items = getViewItems(calendarDataSet, context)
        binding.rvUpComingMeetings.isVisible = calendarDataSet.isNotEmpty()
        binding.txtNoMeetingDescription.isVisible = calendarDataSet.isEmpty()
    }

    /** The progress of the row being joined follows the join state. */
    fun onJoinUiState(state: JoinUiState) {
        // The adapter gets an id only while the join is InProgress. Any other state, or a null
        // joinInfo, clears it and removes every row's progress.
        adapter.joiningMeetingId =
            if (state is JoinUiState.InProgress) joinViewModel.joinInfo?.joinId else null
    }

    private fun onInteraction(item: CalendarDataViewRepresentation, interaction: UpcomingSchedulesInteraction) {
        when (interaction) {
            // A long click does the same as a click and opens the detail page with this row's
            // detail and the upcoming source.
            UpcomingSchedulesInteraction.Click, UpcomingSchedulesInteraction.LongClick -> {
                val fragment = fragment.get() ?: return
                navigator.onCalendarDataItemClick(
                    fragment,
                    bundleOf(
                        SCHEDULE_DETAIL to item.calendarDataDetail,
                        SCHEDULE_DETAIL_SOURCE to UPCOMING_SCHEDULES_SOURCE
                    )
                )
            }
            // Joining goes through join, which skips rows without a usable meeting id.
            UpcomingSchedulesInteraction.JoinClick -> join(item.calendarDataDetail)
            is UpcomingSchedulesInteraction.JoinOptionsClick -> interaction.onJoinOptionClick()
        }
    }

    private fun join(detail: CalendarDataDetail) {
        val fragment = fragment.get() ?: return
        // A null or blank meeting id returns, matching the join button being hidden for such rows.
        val meetingId = detail.meetingId?.takeIf { it.isNotBlank() } ?: return
        // A blank passcode becomes null, and a missing user name becomes an empty string.
        joinViewModel.onJoin(
            JoinInfo(
                joinId = meetingId,
                passcode = detail.attendeePasscode?.takeIf { it.isNotBlank() },
                name = joinViewModel.getUserName().orEmpty(),
                email = joinViewModel.getUserEmail(),
                joinType = UPCOMING_SCHEDULES_SOURCE,
                meetingTitle = detail.meetingTitle
            ),
            WeakReference(fragment)
        )
    }

    companion object {
        const val UPCOMING_SCHEDULES_SOURCE = "upcomingSchedules"
    }
}

/**
 * Headers and meeting rows of the upcoming list; each [ViewItem] names its own layout.
 */
class UpcomingSchedulesAdapter(
    private val onInteraction: (CalendarDataViewRepresentation, UpcomingSchedulesInteraction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing the list redraws every row; there is no item diffing.
     */
    var items: List<ViewItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A change redraws all rows so the old and new joining rows both update their progress.
     */
    var joiningMeetingId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private class HeaderHolder(val binding: CalendarDataHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class CalendarDataHolder(val binding: CalendarDataItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = items.size

    /**
     * Each item's layout resource is its view type.
     */
    override fun getItemViewType(position: Int) = items[position].resource

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A throwaway header supplies the header resource to compare with; any other type is
        // inflated as a meeting row.
        return if (viewType == ViewItem.Header("").resource) {
            HeaderHolder(CalendarDataHeaderBinding.inflate(inflater, parent, false))
        } else {
            CalendarDataHolder(CalendarDataItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType having chosen the matching holder for this position.
        when (val item = items[position]) {
            is ViewItem.Header -> (holder as HeaderHolder).binding.meetingDateHeader.text = item.date
            is ViewItem.CalendarData -> bindCalendarData((holder as CalendarDataHolder).binding, item.calendarDataView)
        }
    }

    private fun bindCalendarData(row: CalendarDataItemBinding, data: CalendarDataViewRepresentation) {
        row.calendarTitle.text = data.calendarTitle
        row.calendarTime.text = data.timeRange
        row.now.isVisible = data.isNow
        // "In 5 minutes": shown only while a countdown applies.
        val hasCountdown = data.timeToStart != null
        row.txtIn.isVisible = hasCountdown
        row.txtInTimeValue.isVisible = hasCountdown
        row.txtInTimeUnit.isVisible = hasCountdown
        row.txtInTimeValue.text = data.timeToStart
        row.txtInTimeUnit.text = data.timeToStartString
        // A row with a registered event token is shown as an event.
        val isEvent = data.calendarDataDetail.registeredEventToken != null
        row.tvEvent.isVisible = isEvent
        row.imgEvent.isVisible = isEvent
        val meetingId = data.calendarDataDetail.meetingId
        // Null and blank ids both hide the join button.
        row.btnJoin.isVisible = !meetingId.isNullOrBlank()
        // The null check keeps a row without an id from matching when no join is in progress.
        row.progressJoin.isVisible = meetingId != null && meetingId == joiningMeetingId
        // The options group is reset on every bind because holders are reused across rows.
        row.grpJoinOption.isVisible = false

        // Listeners are set again on each bind so a recycled row acts on its current data.
        row.meetingListRow.setOnClickListener { onInteraction(data, UpcomingSchedulesInteraction.Click) }
        row.meetingListRow.setOnLongClickListener {
            onInteraction(data, UpcomingSchedulesInteraction.LongClick)
            true
        }
        row.btnJoin.setOnClickListener { onInteraction(data, UpcomingSchedulesInteraction.JoinClick) }
        // The callbacks capture this row's binding: onJoinOptionClick toggles the options group,
        // and onJoinOptionComplete hides it.
        row.btnDropdown.setOnClickListener {
            onInteraction(
                data,
                UpcomingSchedulesInteraction.JoinOptionsClick(
                    onJoinOptionClick = { row.grpJoinOption.isVisible = !row.grpJoinOption.isVisible },
                    onJoinOptionComplete = { row.grpJoinOption.isVisible = false }
                )
            )
        }
    }
}
