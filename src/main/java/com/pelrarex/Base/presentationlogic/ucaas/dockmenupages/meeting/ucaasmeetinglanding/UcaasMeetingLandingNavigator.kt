/*
 * Turns the meeting landing page's actions into screen changes. Each public method does nothing
 * when the activity is null; otherwise it hands a new fragment to replaceFragment, which swaps it
 * into the main container with the default animation, or, for scheduling, calls the schedule
 * fragment's own show.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaasmeetinglanding

import com.pelrarex.Base.presentationlogic.videoeffectpreferences.VideoEffectsFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinByIdFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.MeetNowFragment
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleFragment
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager

class UcaasMeetingLandingNavigator {

    private fun replaceFragment(
        fragment: Fragment,
        activity: FragmentActivity,
        tag: String?
    ) {
        // commitNow applies the swap before the method returns, and this transaction adds no back
        // stack entry, so the replaced screen is not kept on the back stack.
        activity.supportFragmentManager.beginTransaction().apply {
            addDefaultAnimation()
            replace(
                R.id.main_container,
                fragment,
                tag
            )?.run {
                commitNow()
            } ?: run {
                replace(
                    R.id.main_container,
                    fragment
                )
                commitNow()
            }
        }
    }

    fun onJoinByIdClick(activity: FragmentActivity?) {
        activity?.let {
            replaceFragment(JoinByIdFragment(), it, null)
        }
    }

    fun onScheduleMeeting(activity: FragmentActivity?) {
        activity?.let {
            // Shown through the support fragment manager under its own tag, leaving the main
            // container as it is.
            ScheduleFragment.newInstance(null)
                .show(it.supportFragmentManager, "ScheduleFragment")
        }
    }

    fun onMeetNow(windowInfoManager: WindowInfoManager, activity: FragmentActivity?) {
        activity?.let {
            // Only the MeetNow screen gets a tag here, so it can be looked up later by
            // MEETNOW_FRAGMENT_TAG.
            replaceFragment(
                MeetNowFragment.newInstance(it, windowInfoManager, null) as Fragment,
                it,
                MEETNOW_FRAGMENT_TAG
            )
        }
    }

    /** Opens the video effect preferences in the main container. */
    fun showVideoEffectPage(activity: FragmentActivity?) {
        activity?.let {
            replaceFragment(VideoEffectsFragment(), it, null)
        }
    }

    companion object {
        private const val MEETNOW_FRAGMENT_TAG = "MeetNowFragmentTag"
    }
}
