/*
 * Shows a waiting screen while a call-me dial-out is pending, and closes itself as the dial-out
 * and meeting states change. The country code and phone number arrive as newInstance arguments and
 * are read back in onViewCreated. onViewCreated also registers fragment result listeners for the
 * three dialogs. Two inputs decide when to pop the back stack or show an error dialog: the
 * dial-out state stream from the waiting view model, and the result events from the shared
 * dial-out view model. Confirming cancel pops the screen, retrying re-dials, and acknowledging an
 * error pops it too.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.join.dialout.DialOutResult
import com.rensatia.join.dialout.DialOutState
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.onBackPressed
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.login.UserType
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DialOutWaitingForModeratorBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class DialOutWaitingForModeratorFragment : BaseFragment<DialOutWaitingForModeratorBinding>() {

    private val logTag = "DialOutWaitingForModeratorFragment"

    private val dialOutViewModel: DialOutViewModel by viewModel()

    private val dialOutWaitForModViewModel:
        DialOutWaitingForModeratorViewModel by viewModel()

    /* ktlint-disable no-multi-spaces */
    var countryCodeToDial:  String? = null
    /**
     * This field and countryCodeToDial are filled from arguments in onViewCreated, and
     * initiateDialOut dials only when both are non-null.
     */
    var phoneNumberToDial:  String? = null
    /* ktlint-enable*/

    companion object {
        /**
         * Request keys route each dialog's result to the listener registered in onViewCreated. The
         * dialogs are shown on the activity's fragment manager, so the listeners are registered
         * there too.
         */
        private const val REQUEST_KEY_CANCEL_REQUEST = "REQUEST_KEY_CANCEL_REQUEST"
        private const val REQUEST_KEY_ERROR_CONNECTING = "REQUEST_KEY_ERROR_CONNECTING"
        private const val KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE"
        private const val KEY_PHONE_NUMBER = "KEY_PHONE_NUMBER"
        private const val DIAL_OUT_RESULT_ACK_KEY = "DIAL_OUT_RESULT_ACK_KEY"
        private const val ACK_DIALOG_TAG = "DIAL_OUT_RESULT_ACK_DIALOG"

        /**
         * Either value may be null; a missing one stops a retry from dialing, but the analytics
         * event is still sent.
         */
        fun newInstance(countryCode: String?, phoneNumberToDial: String?) =
            DialOutWaitingForModeratorFragment().apply {
                arguments = bundleOf(
                    KEY_COUNTRY_CODE to countryCode,
                    KEY_PHONE_NUMBER to phoneNumberToDial
                )
            }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        val binding = DialOutWaitingForModeratorBinding.inflate(inflater, container, false)
        setViewBindingInternal(binding)
    }

    override fun onDestroyView() {
        Timber.tag(logTag).d(
            "Destroying this fragment. activity?.isChangingConfigurations: ${activity?.isChangingConfigurations}"
        )
        // onDialOutClose is skipped while the activity is changing configurations, so rotation
        // does not close the dial-out; any other view teardown, such as popping this screen,
        // closes it.
        if (activity?.isChangingConfigurations == false) {
            dialOutViewModel.onDialOutClose()
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        countryCodeToDial = arguments?.getString(KEY_COUNTRY_CODE)
        phoneNumberToDial = arguments?.getString(KEY_PHONE_NUMBER)

        with(viewBinding.btnCancelCallRequest) {
            // The cancel button opens the same confirmation dialog as the back press.
            onClick { showCancelRequestDialog() }.addTo(disposable)
        }

        // Listener for cancel call request dialog
        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_CANCEL_REQUEST, this
        ) { _, result ->
            val hasUserConfirmedCancel = result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE
            // Only a positive answer leaves the screen, and popping it reaches onDestroyView,
            // which closes the dial-out.
            if (hasUserConfirmedCancel) {
                parentFragmentManager.popBackStack()
            }
        }

        // Listener for call failed dialog
        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_ERROR_CONNECTING, this
        ) { _, result ->
            val hasUserRetried = result.getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE
            if (hasUserRetried) {
                initiateDialOut()
            }
        }

        // States are handled on the UI scheduler because each branch touches views or the fragment
        // manager.
        dialOutWaitForModViewModel.dialOutState
            .subscribe(
                bjnScheduler.applyUIScheduler(),
                { state ->
                    when (state) {
                        is DialOutState.Active -> {
                            // An active dial-out while already in a meeting sets the main
                            // background, pops this screen and then dispatches a back press to the
                            // activity as well.
                            if (dialOutWaitForModViewModel.isCallInProgress) {
                                viewBinding.parentContainer.setBackgroundResource(R.drawable.background_main)
                                parentFragmentManager.popBackStack()
                                activity?.onBackPressedDispatcher?.onBackPressed()
                            }
                        }

                        // An empty optional is treated like a finished dial-out and closes the
                        // screen.
                        null -> {
                            parentFragmentManager.popBackStack()
                        }

                        // NotActive closes the screen only when no meeting is under way; for
                        // example, if the meeting state is InMeeting, the screen stays.
                        DialOutState.NotActive -> {
                            if (!dialOutWaitForModViewModel.isCallInProgress) {
                                parentFragmentManager.popBackStack()
                            }
                        }

                        else -> Unit
                    }
                },
                { throwable ->
                    Timber.tag(logTag).e(throwable)
                    // A stream error is logged and the screen is closed.
                    parentFragmentManager.popBackStack()
                }
            )
            .addTo(disposable)

        // Error shows an acknowledgement dialog whose message falls back from errorMessage to
        // errorMsg to a generic string. Any result that is neither Error nor Success shows the
        // retryable error-connecting dialog, and Success shows nothing here.
        dialOutViewModel.dialOutResult.observe(viewLifecycleOwner, EventObserver<DialOutResult> { result ->
            // A positive answer in the error-connecting dialog re-dials through its listener.
            if (result is DialOutResult.Error) showErrorDialog(result.errorMessage ?: result.errorMsg ?: getString(R.string.call_me_failed_generic_message))
            else if (result !is DialOutResult.Success) showErrorConnectingDialog()
        })

        // Dismissing the acknowledgement dialog leaves the screen whatever the result bundle
        // holds.
        activity?.supportFragmentManager?.setFragmentResultListener(
            DIAL_OUT_RESULT_ACK_KEY, this
        ) { _, _ ->
            parentFragmentManager.popBackStack()
        }

        // Default background while a meeting is in progress, replaced just below otherwise.
        viewBinding.parentContainer.setBackgroundResource(R.color.self_view_background)

        // isCallInProgress is read once here, so the background and back-press handler reflect the
        // meeting state at view creation.
        if (!dialOutWaitForModViewModel.isCallInProgress) {
            viewBinding.parentContainer.setBackgroundResource(R.drawable.background_main)

            // Back press asks to cancel the call request
            // only when there is no call in progress
            onBackPressed { showCancelRequestDialog() }
        }
    }

    /**
     * Re-dials with the stored numbers, then records a joinInitiated event tagged callMe with the
     * user type. The event is sent even when a number is missing and no dial happens.
     */
    private fun initiateDialOut() {
        phoneNumberToDial?.let { phoneNumber ->
            countryCodeToDial?.let { countryCode ->
                dialOutViewModel.initiateDialOut(countryCode, phoneNumber)
            }
        }
        val userType = when (dialOutViewModel.userType) {
            UserType.LoggedIn -> "loggedIn"
            UserType.LoggedOut -> "loggedOut"
        }
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "joinInitiated",
                mapOf("joinOption" to "callMe", "userType" to userType)
            )
        )
    }

    /**
     * The dialog is not cancelable, so it ends through its OK button, whose result under
     * DIAL_OUT_RESULT_ACK_KEY pops this screen.
     */
    fun showErrorDialog(message: String) {
        activity?.let { activity ->
            BaseDialogFragment.builder(
                description = message,
                buttonText = getString(android.R.string.ok),
                dialogResultKey = DIAL_OUT_RESULT_ACK_KEY,
                cancelable = false
            ).show(activity.supportFragmentManager, ACK_DIALOG_TAG)
        }
    }

    /**
     * The dialog's result under REQUEST_KEY_ERROR_CONNECTING re-dials when positive.
     */
    private fun showErrorConnectingDialog() {
        val title = getString(R.string.something_went_wrong)
        val description = getString(R.string.error_connecting_call_me)
        val positiveButton = context?.resources?.getString(android.R.string.ok)
        val errorDialog = BaseDialogFragment.builder(
            title = title,
            description = description,
            buttonText = positiveButton,
            dialogResultKey = REQUEST_KEY_ERROR_CONNECTING,
            cancelable = true
        )
        activity?.supportFragmentManager?.let {
            errorDialog.show(it, "TAG_ERROR_DIALOG")
        }
    }

    private fun showCancelRequestDialog() {
        val title = getString(R.string.cancel_call_request)

        val description = getString(R.string.cancel_call_request_description)
        val positiveButton = context?.resources?.getString(R.string.yes)
        val negativeButton = context?.resources?.getString(R.string.no)
        // Title and description are passed positionally, followed by the no and yes labels; a
        // positive result under REQUEST_KEY_CANCEL_REQUEST pops the screen.
        val cancelRequestDialog = BaseDialogFragment.builder(
            title, description, negativeButton, positiveButton,
            dialogResultKey = REQUEST_KEY_CANCEL_REQUEST,
            cancelable = true
        )
        activity?.supportFragmentManager?.let {
            cancelRequestDialog.show(it, "TAG_CANCEL_REQUEST")
        }
    }
}
