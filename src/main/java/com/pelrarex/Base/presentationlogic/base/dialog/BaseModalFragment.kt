/*
 * Base bottom-sheet fragment that builds its dialog around a view binding supplied by the
 * subclass. onCreateDialog has the subclass create the binding from the activity. It then wraps
 * the binding's root in a plain MAMDialog on tablets that are not table-top folded, or in a
 * BottomSheetDialog otherwise, and both send back presses to onBackPress. onCreateView sizes or
 * expands that dialog, hands it to onDialogCreated and returns no view. onDestroyView clears the
 * injected disposables and drops the binding, so viewBinding is only usable between creation and
 * destruction.
 */
package com.pelrarex.Base.presentationlogic.base.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.rensatia.analytics.AnalyticsManager
import com.rensatia.ui.util.extensions.isTablet
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.microsoft.intune.mam.client.app.MAMDialog
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

abstract class BaseModalFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Assigned by subclasses inside initialiseBinding; null before onCreateDialog runs and after
     * onDestroyView.
     */
    var viewBindingInternal : T? = null

    open val style: Int get() = R.style.BottomSheetDialogTheme

    private val analyticsManagerLazy = inject<AnalyticsManager>()
    val analyticsManager get() = analyticsManagerLazy.value

    private val windowInfoManagerLazy = inject<WindowInfoManager>()
    val windowInfoManager get() = windowInfoManagerLazy.value

    private val disposableLazy = inject<CompositeDisposable>()
    val disposable get() = disposableLazy.value

    /**
     * Must assign viewBindingInternal. It is called with the hosting activity before the dialog is
     * built, and its root becomes the dialog content.
     */
    abstract fun initialiseBinding( context: Context)

    /**
     * Throws if read before initialiseBinding or after onDestroyView.
     */
    val viewBinding: T get() = viewBindingInternal!!

    private val bjnSchedulerLazy = inject<BjnScheduler>()
    val bjnScheduler get() = bjnSchedulerLazy.value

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

    /**
     * Both dialog variants call this instead of the default back handling, so an override decides
     * whether back closes the dialog.
     */
    open fun onBackPress() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity
        // In picture-in-picture mode the fragment is dismissed, but a dialog is still built and
        // returned below.
        activity?.run {
            if (isInPictureInPictureMode) {
                dismiss()
            }
        }

        // Tablets use a regular dialog, phones and table-top folded devices a bottom sheet.
        activity?.run {
            initialiseBinding(this)
            val dialog = if(isTablet() && !windowInfoManager.isDeviceTableTopFolded) {
                object : MAMDialog(this, this@BaseModalFragment.theme) {
                    @SuppressLint("MissingSuperCall")
                    override fun onBackPressed() {
                        onBackPress()
                    }
                }
            } else {
                object : BottomSheetDialog(this, style) {
                    @SuppressLint("MissingSuperCall")
                    override fun onBackPressed() {
                        onBackPress()
                    }
                }
            }
            viewBindingInternal?.root?.let { dialog.setContentView(it) }
            return dialog
        }

        // Reached only when no activity is attached, so no binding is created and no content is
        // set.
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
        // The plain dialog's width becomes three sevenths of the screen, so a 1400 px wide screen
        // gives 600 px, and its height wraps the content.
        if (dialog !is BottomSheetDialog) {
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            dialog?.window?.setLayout(screenWidth * 3 / 7, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            // The parent of the binding root carries the BottomSheetBehavior, and setting
            // STATE_EXPANDED opens the sheet fully instead of at its peek height.
            viewBindingInternal?.root?.parent.run {
                (this as View).run {
                    BottomSheetBehavior.from(this).apply { state = BottomSheetBehavior.STATE_EXPANDED }
                }
            }
        }

        // Subclasses fill in the dialog here. Returning null keeps the content set through
        // setContentView in onCreateDialog.
        onDialogCreated(requireDialog(), savedInstanceState)
        return null
    }

    abstract fun onDialogCreated(dialog : Dialog, savedInstanceState: Bundle?)

    override fun onDestroyView() {
        // clear disposes current subscriptions but leaves the container usable if the view is
        // created again.
        disposable.clear()
        viewBindingInternal = null
        super.onDestroyView()
    }

    companion object
}
