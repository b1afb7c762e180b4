package com.pelrarex.Base.presentationlogic.event.container

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R

/**
 * Posted drawer step of the settings/side screens: [CLOSE_DRAWER] (1) closes the end drawer, [OPEN_DRAWER] (2)
 * unlocks and opens it with the content just placed in it. Does nothing once the activity is gone.
 */
class CloseActivityRunnable(private val activity: FragmentActivity?, private val action: Int) : Runnable {
    override fun run() {
        val drawer = activity?.takeUnless { it.isFinishing }?.findViewById<DrawerLayout>(R.id.drawer) ?: return
        when (action) {
            CLOSE_DRAWER -> if (drawer.isDrawerOpen(Gravity.END)) drawer.closeDrawers()
            OPEN_DRAWER -> {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                drawer.openDrawer(Gravity.END)
            }
        }
    }

    companion object {
        const val CLOSE_DRAWER = 1
        const val OPEN_DRAWER = 2
    }
}
