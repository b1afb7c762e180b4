/*
 * Builds a fresh UpcomingSchedulesFragment whose arguments carry the layout under the key
 * "resourceId", and exposes one shared creator instance.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.os.Bundle

import com.pelrarex.Base.R

class UpcomingSchedulesFragmentCreator : () -> Any {

    override fun invoke(): Any {
        val fragment = UpcomingSchedulesFragment()
        val bundle = Bundle()
        bundle.putInt("resourceId", R.layout.upcoming_schedules)
        fragment.arguments = bundle
        return fragment
    }

    companion object {
        val instance =
            UpcomingSchedulesFragmentCreator()
    }
}
