package com.pelrarex.Base.presentationlogic.settings.help

import androidx.fragment.app.Fragment

/** The screen's back arrow acts as the system back (the fragment's back handler closes the license page). */
class BackClickAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
