/*
 * Turns a tap on the share button into a fragment result that the health web view screen listens
 * for. The binding is inflated in initialiseBinding before onViewCreated reads viewBinding, and
 * the click stream is tied to the fragment's disposables.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.applehealth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import com.pelrarex.Base.databinding.AppleHealthShareBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.rensatia.ui.util.extensions.onClick
import io.reactivex.rxjava3.kotlin.addTo

/**
 * The share button under the health web view; a tap tells the web view screen through
 * [AppleHealthWebViewFragment.APPLE_HEALTH_SHARE_RESULT].
 */
class AppleHealthShareFragment : BaseFragment<AppleHealthShareBinding>() {

    /**
     * Inflates with attach set to false because the fragment system adds the returned view to the
     * container itself.
     */
    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = AppleHealthShareBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click subscription goes into disposable, so taps stop being handled once those
        // disposables are cleared.
        viewBinding.tvShareAppleHealth.onClick {
            // The Bundle is empty because only the result key carries meaning. setFragmentResult
            // delivers it through the parent fragment manager to a listener registered for that
            // key.
            setFragmentResult(AppleHealthWebViewFragment.APPLE_HEALTH_SHARE_RESULT, Bundle())
        }.addTo(disposable)
    }
}
