/*
 * Opens the scheduling screen by replacing a container in the given activity with a new
 * ScheduleFragment, and sends back navigation to the home screen through the Koin-injected
 * AppNavigator. The activity is held weakly, so navigation does nothing once it has been
 * collected. Tablets use childContainer and phones use main_container, both with the slide
 * animation.
 */
package com.pelrarex.Base.presentationlogic.scheduling

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addSlideAnimation
import com.rensatia.ui.util.extensions.isTablet
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.lang.ref.WeakReference

class ScheduleNavigator : KoinComponent {

    /**
     * Resolved lazily from Koin the first time onBackPressed uses it.
     */
    private val appNavigator by inject<AppNavigator>()

    /**
     * This function navigates user to schedule meeting screen.
     *
     * @param activity weak reference of the foreground activity
     * @param scheduledMeetingDataDetail arguments for the schedule meeting screen
     */
    fun navigateToScheduleScreen(
        activity: WeakReference<FragmentActivity>, scheduledMeetingDataDetail: Bundle? = null
    ) {
        // Does nothing if the activity has already been collected.
        activity.get()?.let {
            val scheduleFragment = ScheduleFragment.newInstance(scheduledMeetingDataDetail)
            with(it) {
                if (this != null) {
                    // The two branches differ only in the target container, and neither adds the
                    // transaction to the back stack.
                    if (isTablet()) {
                        val fragment = supportFragmentManager.beginTransaction()
                        with(fragment) {
                            addSlideAnimation()
                            replace(R.id.childContainer, scheduleFragment)
                            commit()
                        }
                    } else {
                        val fragment = supportFragmentManager.beginTransaction()
                        with(fragment) {
                            addSlideAnimation()
                            replace(R.id.main_container, scheduleFragment)
                            commit()
                        }
                    }
                }
            }
        }
    }

    /**
     * This function navigates user back to home screen.
     *
     * @param activity FragmentActivity
     */
    fun onBackPressed(activity: FragmentActivity?) {
        appNavigator.onNavigateToHome(activity)
    }

}
