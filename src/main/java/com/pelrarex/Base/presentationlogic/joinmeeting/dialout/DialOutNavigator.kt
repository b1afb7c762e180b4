package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import androidx.fragment.app.FragmentManager

import com.rensatia.ui.util.extensions.addDefaultAnimation

const val WAITING_STATE_FRAGMENT_TAG = "WAITING_STATE_FRAGMENT_TAG"

class DialOutNavigator {

    fun onDialOutWaitingFrorModerator(supportFragmentManager: FragmentManager?, containerViewId: Int, countryCode: String?, userEnteredPhoneNumber: String?) {
        // A null manager makes this a no-op.
        supportFragmentManager?.beginTransaction()?.apply {
            addDefaultAnimation() // adding default animation
            // Added rather than replaced, so the current screen stays beneath; the tag lets the
            // waiting screen be found later, and its back stack entry lets it pop itself.
            add(containerViewId, DialOutWaitingForModeratorFragment.newInstance(countryCode, userEnteredPhoneNumber), WAITING_STATE_FRAGMENT_TAG)
            addToBackStack(WAITING_STATE_FRAGMENT_TAG)
            commit()
        }
    }
}
