package com.pelrarex.Base.presentationlogic.navigation

import androidx.fragment.app.FragmentActivity

/**
 * Launch step for a link opened while an event runs: tells the user a session is in progress
 * instead of opening the link.
 */
class EventInProgressAction(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        showInProgressDialog(activity, "EVENT_IN_PROGRESS")
    }
}
