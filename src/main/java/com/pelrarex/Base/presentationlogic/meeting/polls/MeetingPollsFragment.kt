/*
 * Hosts the polls WebView inside the activity's end-side drawer. The WebView is held by the
 * activity-scoped MeetingPollsViewModel. On each emission it is moved into this fragment's
 * container, and the view model is initialised with the isNotificationClick argument. Back press,
 * the close icon, and resuming while the drawer is already shut all lead to closeDrawer.
 */
package com.pelrarex.Base.presentationlogic.meeting.polls

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.MeetingPollsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import timber.log.Timber

class MeetingPollsFragment : BaseFragment<MeetingPollsBinding>() {

    private val meetingPollsViewModel: MeetingPollsViewModel by activityViewModel()

    override fun initialiseBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ) {
        setViewBindingInternal(MeetingPollsBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).d("Initialising polls fragment")
        onBackPressed {
            Timber.tag(TAG).d("Closing Drawer due to back press")
            meetingPollsViewModel.shouldPollBeReopenedAfterConfigChanges(false)
            closeDrawer()
        }
        // A view can have only one parent, so the WebView is detached from any earlier container
        // before addView, which would otherwise throw IllegalStateException.
        meetingPollsViewModel.pollsWebView.observe(viewLifecycleOwner) { pollsWebView ->
            (pollsWebView.parent as? ViewGroup)?.removeView(pollsWebView)
            viewBinding.pollsWebView.addView(pollsWebView)
            arguments?.let {
                // Runs on every emission; without arguments the view model is never initialised,
                // and a missing key reads as false.
                meetingPollsViewModel.initialize(it.getBoolean("isNotificationClick"))
            }
        }

        viewBinding.ivClosePolls.onClick {
            // Closed by the user, as with back press: not reopened after a configuration change.
            meetingPollsViewModel.shouldPollBeReopenedAfterConfigChanges(false)
            closeDrawer()
        }.addTo(disposable)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenResumed {
                // whenResumed runs this only while the view lifecycle is at least RESUMED.
                // A polls fragment left behind a closed drawer (e.g. after a configuration change)
                // is removed.
                handler.post {
                    // Deferred to a later message-loop pass; comparing with false skips closing
                    // when the activity or drawer lookup gives null.
                    if (activity?.findViewById<DrawerLayout>(R.id.drawer)?.isDrawerOpen(Gravity.END) == false) closeDrawer()
                }
            }
        }
    }

    private fun closeDrawer() {
        activity?.apply {
            findViewById<DrawerLayout>(R.id.drawer).apply {
                // Only an open drawer is closed and locked shut, which stops it being swiped open
                // again; the fragment is removed in either case.
                if (isDrawerOpen(Gravity.END)) {
                    closeDrawers()
                    setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }
            }
            // commitNow applies the removal on the activity's supportFragmentManager synchronously
            // instead of queueing it.
            supportFragmentManager.beginTransaction()
                    .remove(this@MeetingPollsFragment)
                    .commitNow()
        }
    }

    companion object {
        private const val TAG = "MeetingPollsFragment"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters
         *
         * @return A new instance of fragment MeetingPollsFragment.
         */

        fun newInstance(isNotificationClick: Boolean) =
                MeetingPollsFragment().apply {
                    // This key must match the one read in the pollsWebView observer.
                    arguments = bundleOf("isNotificationClick" to
                            isNotificationClick)
                }
    }
}
