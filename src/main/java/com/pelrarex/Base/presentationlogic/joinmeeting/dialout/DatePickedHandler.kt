package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

/**
 * Result of the headless DialOutInitiateFragment ("DialOutInitiateFragmentTag"): the call-me
 * attempt is over, so the join screen's options are enabled again.
 */
class DatePickedHandler(private val enableUIOptions: ((Boolean) -> Unit)?) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        enableUIOptions?.invoke(true)
    }
}
