/*
 * Shows the event roster inside a drawer, with the participant count and roster rows coming from
 * EventRosterViewModel, plus an optional participant search. onViewCreated wires the back press
 * handler, the close button, the drawer listener and the Rx subscriptions held in the fragment's
 * disposable. onResume attaches a text watcher that sends trimmed queries to the view model.
 * onPause clears the query and detaches that watcher, so the watcher only exists while the
 * fragment is resumed. The fragment removes itself when its close icon is tapped or the drawer
 * closes.
 */
package com.pelrarex.Base.presentationlogic.event.roster

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventRosterBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import androidx.appcompat.content.res.AppCompatResources.getDrawable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventRosterFragment : BaseFragment<EventRosterBinding>(), DrawerLayout.DrawerListener {

    /**
     * Held so that onPause can remove the exact watcher instance that onResume added.
     */
    private var searchTextWatcher: TextWatcher? = null
    private val viewModel: EventRosterViewModel by viewModel()
    private val rosterAdapter = EventRosterAdapter()
    /**
     * Makes the search telemetry fire once per view creation; onViewCreated resets it.
     */
    private var isFirstSearch = true

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(EventRosterBinding.inflate(inflater, container, false))
    }

    /**
     * Closes the drawers only when the END drawer is open; with no activity attached, nothing
     * happens.
     */
    private fun closeDrawer() {
        activity?.let {
            val drawerLayout = it.findViewById<DrawerLayout>(R.id.drawer)
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) drawerLayout.closeDrawers()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A back press closes the drawer, and closing the drawer triggers onDrawerClosed, which
        // removes this fragment.
        onBackPressed {
            closeDrawer()
        }
        // This listener is paired with the removal in onDestroyView, so the activity's drawer
        // stops calling back once the view is gone.
        activity?.findViewById<DrawerLayout>(R.id.drawer)?.addDrawerListener(this)
        // for closing the fragment
        viewBinding.ivCloseRoster.onClick {
            // The close button removes the fragment through parentFragmentManager, whereas
            // onDrawerClosed uses the activity's supportFragmentManager.
            parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commit()
        }.addTo(disposable)

        // for setting the adapter
        viewBinding.eventRosterRcv.adapter = rosterAdapter

        // for showing the search box only if the attendeeRosterSearch is enabled
        if (viewModel.isAttendeeRosterSearchEnabled == true) {
            viewBinding.searchLayout.visible()
        }

        // For Setting the Number of participants
        disposable += viewModel.participantCount
            .subscribe(bjnScheduler.applyUIScheduler(), {
                // The count is converted to a string because an Int passed to setText would be
                // treated as a resource id.
                viewBinding.participantCount.text = it.toString()
            }, {
                it.printStackTrace()
            })

        // For Setting the Data
        viewModel.rosterData
            .subscribe(bjnScheduler.applyUIScheduler(), {
                // Every emission replaces the whole adapter list.
                rosterAdapter.setRosterParticipantData(it)
            }, {
                it.printStackTrace()
            })
            .addTo(disposable)
        // on each fragment load reset it with initial value as true
        isFirstSearch = true
    }

    override fun onResume() {
        super.onResume()
        viewBinding.apply {
            // Clearing the text also fires afterTextChanged with empty text, which restores the
            // search icon and sends an empty query.
            searchLayout.setEndIconOnClickListener {
                searchEditText.text?.clear()
            }
            // A new watcher is built on every resume, which is why the previous one must be
            // removed in onPause.
            val textWatcher =
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // prepare search Telemetry when User search for eventParticipant first time
                        if (isFirstSearch) {
                            // The flag is cleared before tracking, so all later edits skip the
                            // telemetry.
                            isFirstSearch = false
                            analyticsManager.trackEvent("searchedForEventParticipant")
                        }
                        // Non-blank input is trimmed before searching, so "  ab " searches for
                        // "ab"; blank input sends an empty query and shows the search icon instead
                        // of the cancel icon.
                        if (s.toString().isNotBlank()) {
                            searchLayout.endIconDrawable = getDrawable(requireContext(), R.drawable.ic_cancel_icon)
                            viewModel.searchParticipant(s.toString().trim())
                        } else {
                            searchLayout.endIconDrawable = getDrawable(requireContext(), R.drawable.ic_search)
                            viewModel.searchParticipant("")
                        }
                        // The end icon is made visible in both branches.
                        searchLayout.setEndIconVisible(true)
                    }
                }
            searchEditText.addTextChangedListener(textWatcher)
            searchTextWatcher = textWatcher
        }
    }

    override fun onPause() {
        super.onPause()
        // clearing the edit text text value
        viewBinding.searchEditText.text?.clear()
        // removing the text change listener
        searchTextWatcher?.let {
            // The text is cleared before the listener is removed, so the watcher still sees that
            // clear and sends an empty query.
            viewBinding.searchEditText.removeTextChangedListener(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This undoes the drawer listener registered in onViewCreated.
        activity?.findViewById<DrawerLayout>(R.id.drawer)?.removeDrawerListener(this)
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerOpened(drawerView: View) {}

    /**
     * Any way of closing the drawer, including a back press or a swipe, removes this fragment.
     */
    override fun onDrawerClosed(drawerView: View) {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    companion object
}
