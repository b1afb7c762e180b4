package com.pelrarex.Base.presentationlogic.base.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.pelrarex.Base.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * A [DialogFragment] that provides a builder for creating dialogs with customizable options.
 *
 * This fragment simplifies the process of creating and displaying dialogs.
 * It offers a builder function to set various properties like title, message, buttons, and custom layouts.
 *
 * Example Usage:
 * ```kotlin
 * val dialog = BaseDialogFragment.builder(
 * title = "Confirmation",
 * message = "Are you sure you want to delete this item?",
 * requestKey = "delete_confirmation",
 * positiveButtonText = "Delete",
 * negativeButtonText = "Cancel"
 * )
 * dialog.show(parentFragmentManager, "deleteDialog")
 * ```
 *
 * For custom layouts, use the `initView` property:
 * ```kotlin
 * val dialog = BaseDialogFragment.builder(layout = R.layout.my_custom_layout)
 * dialog.initView = { view ->
 * // Find views and set listeners as needed
 * view.findViewById<Button>(R.id.myButton).setOnClickListener { /* ... */ }
 * }
 * dialog.show(parentFragmentManager, "customDialog")
 * ```
 */
class BaseDialogFragment : DialogFragment() {

    /**
     * Resolved through Koin, so the scheduler, window manager and disposable container come from
     * its injection setup.
     */
    private val viewModel: BaseDialogViewModel by viewModel()

    @Suppress("VariableNaming")
    lateinit var initView: (view: View) -> Unit

    private val dialogDisposables = CompositeDisposable()

    override fun onDestroyView() {
        dialogDisposables.clear()
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // dismiss() only requests removal; the dialog is still built and returned because
        // onCreateDialog must return a Dialog.
        if (activity?.isInPictureInPictureMode == true) {
            dismiss()
        }

        val title = requireArguments().getString("title")
        val message = requireArguments().getString("message")
        // getInt yields 0 for a missing key, but builder() always stores a layout, -1 by default,
        // so -1 is the "no custom view" marker.
        val layout = requireArguments().getInt("layout")
        val positiveButtonText = requireArguments().getString("positiveButtonText")
        val negativeButtonText = requireArguments().getString("negativeButtonText")
        val neutralButtonText = requireArguments().getString("neutralButtonText")

        // Key spelling "RequestKey" must match the one written in builder(); a mismatch silently
        // yields null.
        val requestKey = requireArguments().getString("RequestKey")

        // Same literal as DIALOG_BUNDLE, so the two must stay equal.
        val dialogBundle = requireArguments().getBundle("dialogBundle")

        val builder = MaterialAlertDialogBuilder(
            requireActivity(),
            requireArguments().getInt("style")
        )
        builder.setTitle(title)
        builder.setMessage(message)

        // A null or empty label leaves that button off the dialog entirely; the same holds for the
        // negative and neutral buttons.
        if (!positiveButtonText.isNullOrEmpty()) {
            builder.setPositiveButton(
                positiveButtonText,
                PositiveClickAction(
                    requestKey,
                    this,
                    dialogBundle
                )
            )
        }

        if (!negativeButtonText.isNullOrEmpty()) {
            builder.setNegativeButton(
                negativeButtonText,
                NegativeClickAction(
                    requestKey,
                    this,
                    dialogBundle
                )
            )
        }

        if (!neutralButtonText.isNullOrEmpty()) {
            builder.setNeutralButton(
                neutralButtonText,
                NeutralClickAction(
                    requestKey,
                    this,
                    dialogBundle
                )
            )
        }

        if (layout != -1) {
            // Inflating with builder.context applies the chosen dialog style to the custom view;
            // the null root makes the builder own the layout.
            val view =
                LayoutInflater.from(builder.context).inflate(layout, null, false)

            builder.setView(view)
            // initView is not stored in the arguments, so a fragment recreated from saved state
            // has it unset; this logs instead of throwing on the uninitialised lateinit.
            if (this::initView.isInitialized) {
                initView.invoke(view)
            } else {
                Timber.tag("BaseDialogFragment").e("initView is not initialised")
            }
        }

        // The window exists only after create(), so gravity must be adjusted after this call.
        val alertDialog = builder.create()
        // focusOn: the positive button takes focus when the dialog shows (D-pad and keyboard use).
        if (requireArguments().getBoolean("focusOn")) {
            alertDialog.setOnShowListener { alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.requestFocus() }
        }
        // when device is in tabletop mode (hinge seams horizontally), show dialog at the bottom of screen
        if (this.viewModel.windowInfoManager.isDeviceTableTopFolded) {
            val window: Window? = alertDialog.window
            val windowParams: WindowManager.LayoutParams? = window?.attributes
            windowParams?.gravity = Gravity.BOTTOM
            // Changing the attributes object has no effect until it is set back on the window.
            if (window != null) window.setAttributes(windowParams)
        }

        // The subscription lives in this fragment's CompositeDisposable, so it lasts as long as
        // the fragment's view.
        if (viewModel.windowInfoManager.isFoldSupported) {
            viewModel.dismissMoreOptionForWindowLayoutInfo.rxObservable
                .compose(viewModel.bjnScheduler.applyUIScheduler())
                .subscribe(
                    ::handleDeviceStateChange,
                    { Timber.tag("BaseDialogFragment").e(it) }
                ).addTo(dialogDisposables)
        }
        return alertDialog
    }

    /**
     * Only true, a half-open fold posture, dismisses; false emissions, including the initial
     * value, are ignored.
     */
    private fun handleDeviceStateChange(deviceState: Boolean) {
        if (deviceState) {
            dismiss()
        }
    }

    companion object {
        /** A dialog showing only [layout], whose views [initView] sets up once it is inflated. */
        fun newInstance(layout: Int, initView: (view: View) -> Unit): BaseDialogFragment =
            builder(layout = layout).apply { this.initView = initView }

        /**
         * This method defines the builder pattern for the class.
         * @param title: title of the dialog box
         * @param message: message to be shown on dialog box
         * @param negativeButtonText: string to show on negative button
         * @param positiveButtonText: string to show on positive button
         * @param requestKey: key to get the BundleArgument from the Result callback
         * @param style: style for the dialogBox UI
         * The later parameters are other names callers use for these options; isDestructive is accepted and
         * has no effect on the Material dialog.
         */
        fun builder(
            title: String? = null,
            message: String? = null,
            buttonNegative: String? = null,
            buttonPositive: String? = null,
            neutralButtonText: String? = null,
            tag: String? = null,
            cancelable: Boolean = false,
            style: Int = R.style.DefaultDialogTheme,
            layout: Int = -1,
            bundle: Bundle = bundleOf(),
            // Other names the callers use for the same options.
            negativeButtonText: String? = null, negativeText: String? = null, negative: String? = null,
            startButtonLabel: String? = null, leftButtonText: String? = null, cancelButtonText: String? = null,
            positiveButtonText: String? = null, positiveText: String? = null, endButtonLabel: String? = null,
            positiveButtonLabel: String? = null, positiveButtonMessage: String? = null, positiveBtnText: String? = null,
            positiveBtnLabel: String? = null, positiveButtonTitle: String? = null, primaryButtonMessage: String? = null,
            rightButtonText: String? = null, okButtonText: String? = null, confirmTxt: String? = null,
            buttonText: String? = null, button1: String? = null, nutralButtonLabel: String? = null,
            subtitle: String? = null, description: String? = null, body: String? = null, bodyText: String? = null,
            info: String? = null, errorMsg: String? = null,
            requestKey: String? = null, tagValue: String? = null, resultKey: String? = null, resultId: String? = null,
            dialogResultKey: String? = null, dialogTag: String? = null, type: String? = null,
            isCancelable: Boolean? = null, isCancellable: Boolean? = null, requestCode: Boolean? = null,
            dialogTheme: Int? = null, layoutId: Int? = null, extras: Bundle? = null, userData: Bundle? = null,
            focusOn: Boolean = false, isDestructive: Boolean = false,
        ): BaseDialogFragment =
            BaseDialogFragment().apply {
                // These keys must match the strings read back in onCreateDialog.
                this.arguments = bundleOf(
                    "title" to title,
                    "message" to (message ?: subtitle ?: description ?: body ?: bodyText ?: info ?: errorMsg),
                    "positiveButtonText" to (buttonPositive ?: positiveButtonText ?: positiveText ?: endButtonLabel
                        ?: positiveButtonLabel ?: positiveButtonMessage ?: positiveBtnText ?: positiveBtnLabel
                        ?: positiveButtonTitle ?: primaryButtonMessage ?: rightButtonText ?: okButtonText ?: confirmTxt
                        ?: buttonText ?: button1),
                    "negativeButtonText" to (buttonNegative ?: negativeButtonText ?: negativeText ?: negative
                        ?: startButtonLabel ?: leftButtonText ?: cancelButtonText),
                    "neutralButtonText" to (neutralButtonText ?: nutralButtonLabel),
                    "RequestKey" to (tag ?: requestKey ?: tagValue ?: resultKey ?: resultId ?: dialogResultKey ?: dialogTag ?: type),
                    "style" to (dialogTheme ?: style),
                    "layout" to (layoutId ?: layout),
                    "focusOn" to focusOn,
                    DIALOG_BUNDLE to (extras ?: userData ?: bundle)
                )
                // Cancelability is set on the fragment itself, not passed through the arguments.
                this.isCancelable = isCancelable ?: isCancellable ?: requestCode ?: cancelable
            }
    }
}
