/*
 * Builds the roster list and participant count for an event screen from the client's roster
 * manager. The manager's moderator, presenter and attendee lists and its attendee count feed two
 * computed observables: rosterData yields grouped rows, and participantCount yields a total. When
 * the manager is null, constant empty lists and zero stand in, so both yield empty or zero. A
 * search flag, set by searchParticipant before the search is forwarded, changes header wording and
 * which totals count.
 */
package com.pelrarex.Base.presentationlogic.event.roster

import android.content.Context
import com.rensatia.RalnoRenClient
import com.rensatia.events.socket.model.EventParticipant
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EventRosterViewModel(private val ralnoRenClient: RalnoRenClient, private val context: Context, compositeDisposable: CompositeDisposable) : BaseViewModel(compositeDisposable) {

    val rosterData: ObservableValue<List<EventRosterViewItem>>
    val participantCount: ObservableValue<Int>
    /**
     * Null when the roster manager is null; otherwise copied once at construction and not
     * refreshed afterwards.
     */
    val isAttendeeRosterSearchEnabled: Boolean?

    private var containsSearchText = false

    init {
        val moderators = ralnoRenClient.eventRosterManager?.moderatorList
                ?: ObservableVariable(emptyList())
        val presenters = ralnoRenClient.eventRosterManager?.presenterList
                ?: ObservableVariable(emptyList())
        val attendees = ralnoRenClient.eventRosterManager?.attendeeList
                ?: ObservableVariable(emptyList())
        val attendeeCount = ralnoRenClient.eventRosterManager?.attendeeCount
                ?: ObservableVariable(0)

        // Sections come out in a fixed order (moderators, presenters, attendees), each as one
        // Header followed by one row per participant; an empty list adds nothing for that section.
        rosterData = ObservableComputed.create(moderators, presenters, attendees, attendeeCount, compositeDisposable) { moderatorList: List<EventParticipant>, presenterList: List<EventParticipant>, attendeeList: List<EventParticipant>, attendeeCount: Int  ->
            val data = ArrayList<EventRosterViewItem>()

            if (moderatorList.isNotEmpty()) {
                // The format string depends on search state and size: searching with 1 moderator
                // gives moderator_count_result, with 3 gives moderator_count_results, and no
                // search gives moderator_count regardless of size.
                val headerFormat = when {
                    containsSearchText && moderatorList.size > 1 -> context.resources.getString(R.string.moderator_count_results)
                    containsSearchText -> context.resources.getString(R.string.moderator_count_result)
                    else -> context.resources.getString(R.string.moderator_count)
                }

                // The section's list size fills the format, so the header count always matches the
                // rows added below it.
                val headerText = String.format(headerFormat, moderatorList.size)
                data.add(EventRosterViewItem.Header(headerText))
                data.addAll(moderatorList.map { EventRosterViewItem.EventRosterData(it) })
            }

            if (presenterList.isNotEmpty()) {
                val headerFormat = when {
                    containsSearchText && presenterList.size > 1 -> context.resources.getString(R.string.presenter_count_results)
                    containsSearchText -> context.resources.getString(R.string.presenter_count_result)
                    else -> context.resources.getString(R.string.presenter_count)
                }

                val headerText = String.format(headerFormat, presenterList.size)
                data.add(EventRosterViewItem.Header(headerText))
                data.addAll(presenterList.map { EventRosterViewItem.EventRosterData(it) })
            }

            if (attendeeList.isNotEmpty()) {
                val headerFormat = when {
                    containsSearchText && attendeeList.size > 1 -> context.resources.getString(R.string.attendee_count_results)
                    containsSearchText -> context.resources.getString(R.string.attendee_count_result)
                    else -> context.resources.getString(R.string.attendee_count)
                }

                val headerText = String.format(headerFormat, attendeeList.size)
                data.add(EventRosterViewItem.Header(headerText))
                data.addAll(attendeeList.map { EventRosterViewItem.EventRosterData(it) })
            } else if (attendeeCount > 0 && !containsSearchText) {
                // Reached only when no attendee rows exist, attendeeCount is positive and no
                // search is active, so a header with the count appears with no rows under it.
                val headerFormat = context.resources.getString(R.string.attendee_count)
                val headerText = String.format(headerFormat, attendeeCount)
                data.add(EventRosterViewItem.Header(headerText))
            }

            return@create data
        }

        val moderatorCountList = ralnoRenClient.eventRosterManager?.moderatorList
                ?: ObservableVariable(emptyList())
        val presenterCountList = ralnoRenClient.eventRosterManager?.presenterList
                ?: ObservableVariable(emptyList())
        val attendeeCountList = ralnoRenClient.eventRosterManager?.attendeeList
                ?: ObservableVariable(emptyList())
        val totalAttendeeCount = ralnoRenClient.eventRosterManager?.attendeeCount
                ?: ObservableVariable(0)

        // Without search, all three list sizes plus attendeeCount are summed; during a search only
        // the list sizes count. Example: 1 moderator, 2 presenters, 3 listed attendees,
        // attendeeCount 40 gives 46, or 6 when searching.
        participantCount = ObservableComputed.create(moderatorCountList, presenterCountList, attendeeCountList, totalAttendeeCount, compositeDisposable) { moderatorList: List<EventParticipant>, presenterList: List<EventParticipant>, attendeeList: List<EventParticipant>, attendeeCount: Int ->
            if (containsSearchText) (moderatorList.size + presenterList.size + attendeeList.size)
            else (moderatorList.size + presenterList.size + attendeeList.size +attendeeCount)
        }

        isAttendeeRosterSearchEnabled = ralnoRenClient.eventRosterManager?.isAttendeeRosterSearchEnabled
    }

    /**
     * Blank or whitespace-only text clears the search flag but is still forwarded to the manager.
     */
    fun searchParticipant(searchText: String) {
        // Set before the manager call, so a recomputation of rosterData or participantCount that
        // follows reads the new flag.
        containsSearchText = searchText.isNotBlank()
        ralnoRenClient.eventRosterManager?.searchParticipant(searchText)
    }
}
