package com.pelrarex.Base.presentationlogic.meeting.collabboard.web

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomNavigator
import java.lang.ref.WeakReference
import org.koin.java.KoinJavaComponent

/**
 * Result listener registered on the activity's fragment manager for [fragment]: the end-meeting
 * dialogs' result ("endMeeting") leaves the meeting. Holds the fragment weakly.
 */
class FragmentResultListenerWrapper(fragment: Fragment) : FragmentResultListener {
    private val fragment = WeakReference(fragment)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        fragment.get()?.activity?.let {
            KoinJavaComponent.get<WaitingRoomNavigator>(WaitingRoomNavigator::class.java).leaveMeeting(it)
        }
    }
}
