/*
 * A bottom-sheet dialog that collects a phone number and country code and asks the view model to
 * have the meeting call that number. Text fields and buttons are bound through Rx subscriptions
 * added to the base class's disposable. The view model's state drives three things: filling the
 * fields, locking the start button, and handing off to a waiting-for-moderator screen. One-shot
 * results go to an injected handler. The close button or a final view teardown ends the dial-out,
 * and closedByUser stops both paths from doing so in the same close.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.CallState
import com.rensatia.join.dialout.DialOutResult
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.ralnoren.core.businesslogic.login.UserType
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DialoutBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class DialOutFragment : BaseModalFragment<DialoutBinding>() {

    /**
     * Set only by the close button, just before dismissing, so that onDestroyView does not call
     * onDialOutClose a second time; nothing resets it.
     */
    private var closedByUser: Boolean = false

    private val navigator by inject<DialOutNavigator>()

    private val dialOutViewModel by viewModel<DialOutViewModel>()

    private val pstnViewModel: PSTNViewModel by viewModel()

    /**
     * Koin resolves this lazily, on the first dial-out result, and hands it the PSTN view model's
     * join-result LiveData as its constructor parameter.
     */
    private val dialOutHandler by inject<DialOutHandler> {
        parametersOf(pstnViewModel.joinResultInfoLiveData)
    }

    /**
     * Registered at construction because activity-result callbacks must be registered before the
     * fragment is created. Only RESULT_OK fills the phone field, with the picked credential's id.
     * A cancelled picker leaves the field as it was. Focus then moves to the country code so the
     * user can confirm it.
     */
    private val hintPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->

            result?.run {
                if (resultCode == Activity.RESULT_OK) {
                    val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
                    viewBinding.callMePhoneNumber.setText(credential?.id)
                    viewBinding.callMeCountryCode.requestFocus()
                }
            }
        }

    override fun initialiseBinding(context: Context) {
        // Inflated with the activity's inflater and no parent; the dialog hosts the root view.
        viewBindingInternal = DialoutBinding.inflate(requireActivity().layoutInflater)
    }

    /**
     * Fields and buttons are bound first, then the saved draft is restored and the state observers
     * attached. A PhoneNumberAndCountryCodeSet state arriving afterwards overwrites the draft
     * according to setPhoneNumber's priority.
     */
    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // Bind text fields
        viewBinding.callMePhoneNumber
            .textChanges()
            .subscribe(
                PhoneNumberChangeHandler(viewBinding)::handleTextChange,
                PhoneNumberErrorLogger.instance::logError
            )
            .addTo(disposable)

        viewBinding.callMeCountryCode
            .textChanges()
            .subscribe(
                CountryCodeChangeHandler(viewBinding)::handleTextChange,
                CountryCodeErrorLogger.instance::logError
            )
            .addTo(disposable)

        // Bind button click listeners
        viewBinding.btnStartCallMe
            .onClick(StartCallMeClickHandler(this))
            .addTo(disposable)

        viewBinding.ivClose
            .onClick(CloseClickHandler(this))
            .addTo(disposable)

        // Restores what onDestroyView saved, so a rotated dialog shows the text the user had
        // typed.
        viewBinding.callMePhoneNumber.setText(dialOutViewModel.draftedPhoneNumber)

        // Pre-select the set default option checkbox
        viewBinding.cbSetDefaultOption.isChecked = true

        dialOutViewModel.dialOutState.observe(this, DialOutStateObserver(DialOutStateHandler(this)::handleStateChange))
        dialOutViewModel.dialOutResult.observe(this,
            EventObserver(DialOutResultHandler(this)::handleResult)
        )

        // Expand the bottom sheet to full height
        if (dialog is BottomSheetDialog) {
            // Setting the height to MATCH_PARENT and the peek height to the full screen height
            // keeps the sheet from stopping at a half-open, collapsed position.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.peekHeight = resources.displayMetrics.heightPixels
        }

    }

    /**
     * Fills the phone field from the first non-null source: the last call-me number, then the
     * undialed draft, then the user's own number.
     */
    private fun setPhoneNumber() {
        viewBinding.callMePhoneNumber
            .setText(
                // First pref = phone number of the last call-me request
                dialOutViewModel.callMePhoneNumberAndCountryCode?.first
                    // Second pref = phone number entered by the user which wasn't dialed out
                    ?: dialOutViewModel.draftedPhoneNumber
                    // Third pref = the user's own phone number
                    ?: dialOutViewModel.phoneNumber
            )

        // The device hint picker is offered only when every source gave nothing. With no attached
        // activity, no picker is shown. The picked number arrives later through
        // hintPickerLauncher.
        if (viewBinding.callMePhoneNumber.text?.isEmpty() == true) {
            // Let the user pick one of the device's phone numbers
            val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
            activity?.run {
                val pendingIntent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
                hintPickerLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
            }
        }
    }

    /**
     * The last call-me request's code wins over the view model's default. When the last request
     * supplied a code, the field stays editable. Otherwise countryCode.second decides, so a
     * default paired with false locks the field.
     */
    private fun setCountryCode() {
        val countryCode = dialOutViewModel.callMePhoneNumberAndCountryCode?.second
            ?: dialOutViewModel.countryCode.first
        viewBinding.callMeCountryCode.setText(countryCode)
        viewBinding.callMeCountryCode.isEnabled =
            dialOutViewModel.callMePhoneNumberAndCountryCode?.second?.let { true } ?: dialOutViewModel.countryCode.second
    }

    /**
     * Clickable button and hidden in-progress banner always change together; disableControls does
     * the reverse.
     */
    private fun enableControls() {
        viewBinding.btnStartCallMe.isEnabled = true
        viewBinding.callMeInProgressNotification.callMeInProgressRootLayout.gone()
    }

    private fun disableControls() {
        viewBinding.btnStartCallMe.isEnabled = false
        viewBinding.callMeInProgressNotification.callMeInProgressRootLayout.visible()
    }

    /**
     * If the moderator container already holds a DialOutWaitingForModeratorFragment, it only gets
     * the current numbers, and a fragment of another type is left untouched. With an empty
     * container, the navigator opens a new one. It goes into containerWaitingForModerator only
     * when the meeting state is InMeeting and the call is Connected or Reconnected; every other
     * case uses main_container.
     */
    private fun startDialOutWaitingForModeratorFragment(fragment: Fragment?) {
        if (fragment != null) {
            if (fragment is DialOutWaitingForModeratorFragment) {
                fragment.countryCodeToDial = viewBinding.callMeCountryCode.text.toString()
                fragment.phoneNumberToDial = viewBinding.callMePhoneNumber.text.toString()
            }
        } else {
            val containerId = if (dialOutViewModel.meetingState.value is MeetingState.InMeeting) {
                when (dialOutViewModel.callState?.value) {
                    is CallState.Reconnected, is CallState.Connected -> R.id.containerWaitingForModerator
                    is CallState.Waiting -> R.id.main_container
                    else -> R.id.main_container
                }
            } else {
                R.id.main_container
            }
            navigator.onDialOutWaitingFrorModerator(
                activity?.supportFragmentManager,
                containerId,
                viewBinding.callMeCountryCode.text.toString(),
                viewBinding.callMePhoneNumber.text.toString()
            )
        }
    }

    /**
     * Sends the raw field text, unvalidated, to the view model, then logs a callMe join attempt
     * tagged by user type; the when covers both UserType values.
     */
    private fun initiateDialOut(viewBinding: DialoutBinding) {
        dialOutViewModel.initiateDialOut(
            viewBinding.callMeCountryCode.text.toString(),
            viewBinding.callMePhoneNumber.text.toString()
        )

        analyticsManager.trackEvent(
            AnalyticsEvent(
                "joinInitiated",
                mapOf(
                    "joinOption" to "callMe",
                    "userType" to when (dialOutViewModel.userType) {
                        UserType.LoggedIn -> "loggedIn"
                        UserType.LoggedOut -> "loggedOut"
                    }
                )
            )
        )
    }

    /**
     * The draft is saved on every view teardown, including rotation, so the fields can be refilled
     * when the view is rebuilt. onDialOutClose runs here only when the view is going away for good:
     * not on a configuration change, and not after the close button, which calls it itself (unless
     * the waiting screen has taken the dial-out over) and sets closedByUser before dismissing.
     */
    override fun onDestroyView() {

        dialOutViewModel.draftedPhoneNumber = viewBinding.callMePhoneNumber.text.toString()

        // With no attached activity, onDialOutClose is skipped as well.
        activity?.run {
            if (!isChangingConfigurations && !closedByUser) {
                dialOutViewModel.onDialOutClose()
            }
        }

        super.onDestroyView()
    }

    companion object {
        /**
         * Takes no arguments; all input comes from the view models.
         */
        fun newInstance(): DialOutFragment = DialOutFragment()
    }

    // ----------------------------------------------------------------------------
    // Handlers
    // ----------------------------------------------------------------------------
    private class DialOutStateObserver(private val listener: (DialOutState) -> Unit) :
        Observer<DialOutState> {
        /**
         * Adapts a plain function to LiveData's Observer interface.
         */
        override fun onChanged(state: DialOutState) = listener(state)
    }

    /**
     * Any edit clears the phone field's error; the new text itself is unused.
     */
    private class PhoneNumberChangeHandler(private val viewBinding: DialoutBinding) {
        fun handleTextChange(textChange: CharSequence): Unit {
            viewBinding.callMePhoneNumberLayout.run {
                isErrorEnabled = false
                error = null
            }
        }
    }

    /**
     * Same as for the phone field, applied to the country code layout.
     */
    private class CountryCodeChangeHandler(private val viewBinding: DialoutBinding) {
        fun handleTextChange(textChange: CharSequence): Unit {
            viewBinding.callMeCountryCodeLayout.run {
                isErrorEnabled = false
                error = null
            }
        }
    }

    /**
     * An error ends the Rx text-change subscription, so after logging, country-code edits no
     * longer clear errors while this view lasts.
     */
    private class CountryCodeErrorLogger {
        companion object {
            val instance = CountryCodeErrorLogger()
        }
        fun logError(throwable: Throwable): Unit {
            Timber.w(throwable, "Error with country code input")
        }
    }

    /**
     * Same as the country code logger; a logged error ends the phone-number text stream.
     */
    private class PhoneNumberErrorLogger {
        companion object {
            val instance = PhoneNumberErrorLogger()
        }
        fun logError(throwable: Throwable): Unit {
            Timber.w(throwable, "Error with phone number input")
        }
    }

    /**
     * Reads the host's current binding at click time, so the latest field text is dialed.
     */
    private class StartCallMeClickHandler(private val hostFragment: DialOutFragment) :
        () -> Unit {
        override fun invoke(): Unit = hostFragment.initiateDialOut(hostFragment.viewBinding)
    }

    private class CloseClickHandler(private val hostFragment: DialOutFragment) :
        () -> Unit {
        override fun invoke(): Unit {
            // Once the call is requested, the waiting screen takes the dial-out over and ends it.
            if (hostFragment.dialOutViewModel.dialOutState.value != DialOutState.WaitingFrorMeeting) {
                hostFragment.dialOutViewModel.onDialOutClose()
            }
            // Set before dismiss() so that the onDestroyView caused by dismissing skips its own
            // onDialOutClose call.
            hostFragment.closedByUser = true
            hostFragment.dismiss()
        }
    }

    private class DialOutStateHandler(private val hostFragment: DialOutFragment) {
        /**
         * PhoneNumberAndCountryCodeSet re-enables the controls and refills both fields.
         * DialOutInitiated only locks them. WaitingFrorMeeting locks them and passes the fragment
         * found in the moderator container, or null, to the hand-off. All other states are
         * ignored.
         */
        fun handleStateChange(state: DialOutState) {
            when (state) {
                is DialOutState.PhoneNumberAndCountryCodeSet -> {
                    hostFragment.enableControls()
                    hostFragment.setPhoneNumber()
                    hostFragment.setCountryCode()
                }
                is DialOutState.DialOutInitiated -> hostFragment.disableControls()
                is DialOutState.WaitingFrorMeeting -> {
                    hostFragment.disableControls()
                    hostFragment.startDialOutWaitingForModeratorFragment(
                        hostFragment.activity?.supportFragmentManager
                            ?.findFragmentById(R.id.containerWaitingForModerator)
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * requireActivity throws if the fragment is detached when a result arrives. The handler gets
     * only a weak reference to the activity, whether the meeting state is InMeeting, and an empty
     * completion callback.
     */
    private class DialOutResultHandler(private val hostFragment: DialOutFragment) {
        fun handleResult(result: DialOutResult) {
            hostFragment.dialOutHandler.handleDialOutError(
                result,
                java.lang.ref.WeakReference(hostFragment.requireActivity()),
                hostFragment.dialOutViewModel.meetingState.value is MeetingState.InMeeting
            ) {}
        }
    }
}
