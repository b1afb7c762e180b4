package com.pelrarex.Base.presentationlogic.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.rensatia.analytics.AnalyticsManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

/**
 * Base of the app's fragments. Subclasses inflate their binding in [initialiseBinding] and hand it
 * over with [setViewBindingInternal] (or by assigning [viewBindingInternal]); the binding's root
 * becomes the fragment's view. Subscriptions added to [disposable] and callbacks posted on
 * [handler] live until the view is destroyed, and the binding is released after that.
 */
abstract class BaseFragment<T : ViewBinding?> : Fragment() {

    /** The binding set by [initialiseBinding]; null before it runs, after onDestroyView, or for a headless fragment. */
    @JvmField
    protected var viewBindingInternal: T? = null

    /** The binding of the current view. Only valid between [initialiseBinding] and onDestroyView. */
    val viewBinding: T
        get() = viewBindingInternal!!

    val disposable = CompositeDisposable()

    val handler = Handler(Looper.getMainLooper())

    val bjnScheduler: BjnScheduler by inject()

    val analyticsManager: AnalyticsManager by inject()

    val windowInfoManager: WindowInfoManager by inject()

    /**
     * Shows the generic "no network" dialog on top of the hosting activity.
     */
    val showNetworkErrorDialog: () -> Unit = {
        activity?.let {
            BaseDialogFragment.builder(
                title = getString(R.string.nw_error_title),
                info = getString(R.string.nw_error_msg),
                positiveButtonTitle = context?.resources?.getString(android.R.string.ok),
                cancelable = true
            ).show(it.supportFragmentManager, "noNetworkDialog")
        }
    }

    /** Inflates the fragment's binding and passes it to [setViewBindingInternal]. */
    abstract fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)

    fun setViewBindingInternal(binding: T?) {
        viewBindingInternal = binding
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initialiseBinding(inflater, container, savedInstanceState)
        return viewBindingInternal?.root
    }

    /** True once the fragment's view is gone or the fragment is no longer added. */
    val FragmentIsDestroyed: Boolean
        get() = view == null || !isAdded

    /** Shows an indeterminate progress indicator over the hosting activity's content (once). */
    fun showLoading() {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        if (content.findViewWithTag<View>(LOADING_VIEW_TAG) != null) return
        content.addView(ProgressBar(content.context).apply {
            tag = LOADING_VIEW_TAG
            isIndeterminate = true
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Removes the indicator added by [showLoading]. */
    fun hideLoading() {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
        content.findViewWithTag<View>(LOADING_VIEW_TAG)?.let { content.removeView(it) }
    }

    fun showToast(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    /** Shows the message in a dialog with an OK button. */
    fun showError(message: String) {
        activity?.let {
            BaseDialogFragment.builder(
                title = getString(R.string.something_went_wrong),
                info = message,
                positiveButtonTitle = getString(android.R.string.ok),
                cancelable = true
            ).show(it.supportFragmentManager, "errorDialog")
        }
    }

    override fun onDestroyView() {
        disposable.clear()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        viewBindingInternal = null
    }
}

private const val LOADING_VIEW_TAG = "fragmentLoadingIndicator"
