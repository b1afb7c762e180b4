/*
 * Sets up the telehealth landing screen from the intent extras "meetingInfo" and
 * "is_waiting_room_visible". It picks a background from the waiting-room color, hosts
 * LandingScreenFragment in main_container and keeps a reference to it so permission results can be
 * forwarded. When the app config updates, it takes the config store and screen tracker from the
 * meeting DI component.
 */
package com.pelrarex.Base.teleHealthLandingScreen

import android.os.Bundle
import app.OrientationAwareActivity
import app.di.AppComponentHolder
import app.di2.MeetingModuleB
import app.base.core.extensions.isHexColor
import app.util.GradientUtil
import com.pelrarex.Base.R
import com.pelrarex.Base.services.model.MeetingInfo
import app.di2.DaggerMeetingComponent.ApiComponentImpl.MeetingScheduleComponentImpl.JoinComponentImpl

class LandingScreenActivity : OrientationAwareActivity() {

    var meetingInfo: MeetingInfo? = null
    private var isWaitingRoomVisible = false
    private var landingFragment :LandingScreenFragment? = null

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        // If the "meetingInfo" extra is missing, the let block below is skipped, so no background
        // is set and no fragment is added.
        meetingInfo = intent?.extras?.getParcelable("meetingInfo")
        isWaitingRoomVisible = intent?.extras?.getBoolean("is_waiting_room_visible", false) ?: false
        setContentView(R.layout.activity_tele_health)

        meetingInfo?.let {
            val backgrond = it.teleHealthWaitingRoomResponse?.backgroundColor ?: ""
            // A blank color uses the default resource: getColor returns an ARGB int, so 0xFF112233
            // becomes "#ff112233". A hex string gives a solid color, and any other non-blank value
            // is passed whole to createGradientDrawable.
            if (backgrond.isBlank()) {
                val backgroundColor = "#${Integer.toHexString(getColor(R.color.tele_health_default))}"
                setGradientBackground(GradientUtil.createColorDrawable(backgroundColor.trim(), null, null))
            } else if (backgrond.isHexColor()) {
                setGradientBackground(GradientUtil.createColorDrawable(backgrond.trim(), null, null))
            } else {
                setGradientBackground(GradientUtil.createGradientDrawable(backgrond))
            }

            // The fragment is kept in a field so onRequestPermissionsResult can forward results to
            // it.
            landingFragment = LandingScreenFragment.newInstance(it, isWaitingRoomVisible)
            landingFragment?.let { fragment ->
                supportFragmentManager.beginTransaction().apply {
                    replace(R.id.main_container, fragment)
                    commit()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results reach the fragment only if onMAMCreate created one.
        landingFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    public override fun onAppConfigUpdate(meetingModule: MeetingModuleB?) {
        if (meetingModule != null) {
            // Both casts are unchecked, so a module that is not an AppComponentHolder, or a
            // component of another type, throws ClassCastException here.
            val component = (meetingModule as AppComponentHolder).buildActivityComponent(this) as JoinComponentImpl
            accountSession = component.scheduleComponent.apiComponent.meetingComponent.configStore.get()
            screenTracker = component.scheduleComponent.apiComponent.meetingComponent.screenTracker.get()
        }
    }
}
