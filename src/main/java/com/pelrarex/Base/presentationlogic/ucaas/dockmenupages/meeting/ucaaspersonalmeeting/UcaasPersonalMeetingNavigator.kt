/*
 * Sends the personal meeting screen's actions to other screens. Join success and surge results go
 * to a JoinNavigator that Koin supplies lazily. App audio/video replaces the main container with a
 * MeetNowFragment, and phone audio shows a JoinOptionsFragment dialog. Each method that takes a
 * nullable activity does nothing when that activity is null.
 */
package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.ucaaspersonalmeeting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinNavigator
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinOptionsFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.MeetNowFragment
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UcaasPersonalMeetingNavigator : KoinComponent {
    private val joinNavigator by inject<JoinNavigator>()


    fun onMeetingJoinSuccess(
        activity: FragmentActivity?,
        joinInfo: JoinInfo?,
    ) {
        // waitUntil and joinInfo in these forwarding methods are passed on unchanged, including
        // when they are null.
        activity?.let {
            joinNavigator.onMeetingJoinSuccess(it, joinInfo)
        }
    }

    fun onMeetingSurgeDetected(
        activity: FragmentActivity?,
        waitUntil: String?,
        joinInfo: JoinInfo?,
    ) {
        activity?.let {
            joinNavigator.onMeetingSurgeDetected(it, waitUntil, joinInfo)
        }
    }

    fun onAppAudioVideo(windowInfoManager : WindowInfoManager, activity: FragmentActivity?) {
        activity?.let { activity ->
            val fragment: Fragment = MeetNowFragment.newInstance(activity, windowInfoManager, null)
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.addDefaultAnimation()
            // Replaces whatever is in main_container. commitNow runs the transaction at once, so
            // MeetNowFragment is attached before the click handler returns.
            transaction.replace(
                R.id.main_container,
                fragment,
                "MeetNowFragmentTag"
            )
            transaction.commitNow()
        }
    }

    fun onPhoneAudio(fragment: Fragment, joinInfo: JoinInfo) {
        // parentFragmentManager throws IllegalStateException if the fragment is not attached, so
        // this must be called while the caller is attached.
        JoinOptionsFragment.newInstance(joinInfo = joinInfo).show(
            fragment.parentFragmentManager, "JOIN_OPTIONS_FRAGMENT_TAG"
        )
    }

    companion object {

    }
}
