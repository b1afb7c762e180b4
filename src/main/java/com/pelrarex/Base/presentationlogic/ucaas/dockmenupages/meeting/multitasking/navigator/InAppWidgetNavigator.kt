package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.navigator

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment

class InAppWidgetNavigator {

    /**
     * Method to handle full meeting view navigation
     *
     * @param activity activity hosting the main container
     * @param bundle data that need to pass to MeetingContainerFragment using bundle
     */
    fun onNavigateToFullMeetingView(activity: FragmentActivity?, bundle: Bundle?) {
        // A null activity makes this a no-op. The replace is not added to the back stack, so back
        // does not return to the replaced fragment.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            addDefaultAnimation()
            replace(
                R.id.main_container,
                MeetingContainerFragment.newInstance(bundle)
            )
            // The meeting container is in place before this call returns.
            commitNow()
        }
    }
}
