package com.pelrarex.Base.presentationlogic.settings.dnr

import android.widget.CompoundButton

/** Stores the do-not-record switch as the user flips it. */
class DnrCheckedChangeListener(private val fragment: DNRSettingOptionFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.dnrEnabled = isChecked
    }
}
