/*
 * Shows a free-trial promo dialog that can't be cancelled. newInstance stores the promo URL in the
 * arguments. onViewCreated reads it back, styles the window, records the display time and logs a
 * seen event. It also wires the buy and close buttons, whose click subscriptions are collected and
 * cleared in onDestroyView. Buy opens the URL only when both an activity and a URL exist, then
 * dismisses either way.
 */
package com.pelrarex.Base.presentationlogic.upsell

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.rensatia.analytics.AnalyticsManager
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.FreeTrialPromoBinding
import com.pelrarex.Base.presentationlogic.base.dialog.RootDialogFragment
import com.pelrarex.Base.presentationlogic.util.BrowserLaunchUtils

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import org.koin.android.ext.android.inject

class FreeTrialPromoDialogFragment: RootDialogFragment() {
    private val dataStore by inject<DataStore>()
    private val browserLaunchUtils by inject<BrowserLaunchUtils>()
    /**
     * Holds the click subscriptions from onViewCreated. clear rather than dispose keeps it usable
     * if the view is created again.
     */
    private val disposables = CompositeDisposable()
    private val analyticsManager by inject<AnalyticsManager>()
    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses ?., so calls outside
     * that window do nothing.
     */
    private var binding: FreeTrialPromoBinding? = null
    private var promoUrl: String? = null

    companion object {
        fun newInstance(url: String): FreeTrialPromoDialogFragment {
            val freeTrialPromoDialogFragment = FreeTrialPromoDialogFragment()
            val args = Bundle()
            // This key must match the one read in onViewCreated.
            args.putString("ECOM_PROMO_URL", url)
            freeTrialPromoDialogFragment.arguments = args
            return freeTrialPromoDialogFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FreeTrialPromoBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analyticsManager.trackEvent("freeTrialPromoSeen")
        val dialog = dialog
        if (dialog != null) {
            dialog.window?.let {
                it.setBackgroundDrawableResource(R.drawable.background_dialog_curved)
                it.setLayout(
                    resources.getDimensionPixelSize(R.dimen.issue_option_width),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }
        // Back presses and outside taps don't close the dialog, so only the two buttons dismiss
        // it.
        dialog?.setCancelable(false)
        // Written each time the view is created, including after the view is recreated.
        dataStore.upsellPromoDisplayTimestamp = System.currentTimeMillis()
        promoUrl = arguments?.getString("ECOM_PROMO_URL")
        binding?.btnBuyNow?.onClick {
            activity?.let { act ->
                promoUrl?.let { url ->
                    analyticsManager.trackEvent("freeTrialPromoClick")
                    browserLaunchUtils.handleWebIntent(act, url )
                }
            }
            // Runs even when the activity or URL is missing, so tapping buy always closes the
            // dialog.
            dismiss()
        }?.addTo(disposables)

        binding?.closeIcon?.onClick {
            analyticsManager.trackEvent("freeTrialPromoDismiss")
            dismiss()
        }?.addTo(disposables)
    }
}
