/*
 * Shows a bundled license HTML page in a web view nested in a parent help fragment, and resizes
 * the parent's container through the HelpViewModel it shares with that parent. Opening the view
 * switches to the license height; back restores the help height and removes this fragment by tag.
 */
package com.pelrarex.Base.presentationlogic.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LicenseWebViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber

class LicenseWebViewFragment : BaseFragment<LicenseWebViewBinding>() {

    /**
     * Taken from the parent fragment so both share one instance; lazy because
     * requireParentFragment only works once attached.
     */
    private val helpViewModel by lazy { requireParentFragment().getViewModel<HelpViewModel>() }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = LicenseWebViewBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBackPressed {
            val height = resources.getDimensionPixelSize(R.dimen.help_container_height)
            helpViewModel.updateHeight(height)
            Timber.tag("LicenseWebViewFragment").i("Remove License Fragment")
            // Removal only works if this fragment was added under the tag "LicenseFragment";
            // otherwise the height still resets but the fragment stays.
            val fragment = parentFragment?.childFragmentManager?.findFragmentByTag("LicenseFragment")
            if (fragment != null) {
                parentFragment?.childFragmentManager?.beginTransaction()?.remove(fragment)?.commit()
            }
        }

        // Kept in disposable so the click subscription can be released with the fragment's others.
        viewBinding.licenseBack.onClick(BackClickAction(this))
            .addTo(disposable)

        viewBinding.licenseWebView.apply {
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = true
            loadUrl("file:///android_asset/license.html")
            settings.defaultTextEncodingName = "utf-8"
        }
        // Mirrors the back handler, which swaps this height back to help_container_height.
        val height = resources.getDimensionPixelSize(R.dimen.license_container_height)
        helpViewModel.updateHeight(height)
    }
}
