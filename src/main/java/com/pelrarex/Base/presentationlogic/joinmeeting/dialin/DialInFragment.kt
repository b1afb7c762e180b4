/*
 * Shows a bottom-sheet list of dial-in numbers and places a phone call to the chosen number, with
 * the pairing code appended. newInstance packs the numbers, the pairing code and a show-more flag
 * into arguments. onDialogCreated reads them back, builds the adapter and sizes the sheet. Taps on
 * a number reach dialNumber through the adapter callback. Close and "more numbers" taps go to the
 * activity's fragment manager as results under DIAL_IN_FRAGMENT_RESULT. Click subscriptions and
 * the adapter share the inherited disposable.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialin

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.join.dialIn.model.DialInNumbers
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.login.UserType
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.DialInListBinding
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.base.dialog.BaseModalFragment
import com.pelrarex.Base.presentationlogic.ftux.permission.PermissionFragmentResultListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class DialInFragment : BaseModalFragment<DialInListBinding>() {

    /**
     * OPEN_MORE_DIAL_NUMBERS and DIAL_IN_ACKNOWLEDGED both equal 1, so a receiver tells results
     * apart by bundle key (MORE_DIAL_NUMBERS or DIAL_IN_ACKNOWLEDGEMENT), not by value.
     * MORE_DIAL_NUMBERS is also the argument key for the show-more flag.
     */
    companion object {
        const val DIAL_IN_FRAGMENT_RESULT = "DIAL_IN_FRAGMENT_RESULT"
        const val DIAL_IN_ACKNOWLEDGEMENT = "DIAL_IN_ACKNOWLEDGEMENT"
        const val OPEN_MORE_DIAL_NUMBERS = 1
        const val DIAL_IN_ACKNOWLEDGED = 1
        const val DIAL_IN_NOT_ACKNOWLEDGED = 2
        const val REQUEST_KEY_CALL_REQUEST = "REQUEST_KEY_CALL_REQUEST"
        const val MORE_DIAL_NUMBERS = "SHOW_MORE_DIAL_NUMBERS"

        /**
         * The argument keys here must match the ones read in onDialogCreated.
         */
        fun newInstance(
            dialInNumbers: DialInNumbers,
            pairingCode: String?,
            showMoreDialInNumbers: Boolean
        ): DialInFragment {
            return DialInFragment().apply {
                arguments = bundleOf(
                    "DIAL_IN_NUMBERS" to dialInNumbers,
                    "PAIRING_CODE" to pairingCode,
                    MORE_DIAL_NUMBERS to showMoreDialInNumbers
                )
            }
        }
    }

    val viewModel: DialInViewModel by viewModel()
    var dialInNumbers: DialInNumbers? = null
    var pairingCode: String? = null
    private val ralnoRenClient: RalnoRenClient by inject()

    override fun initialiseBinding(context: Context) {
        viewBindingInternal = DialInListBinding.inflate(requireActivity().layoutInflater)
    }

    override fun onDialogCreated(dialog: Dialog, savedInstanceState: Bundle?) {
        // The non-null cast throws if arguments or the numbers entry are missing, so the fragment
        // must be created through newInstance.
        dialInNumbers = arguments?.get("DIAL_IN_NUMBERS") as DialInNumbers
        pairingCode = arguments?.getString("PAIRING_CODE")
        // The link shows only when the caller asked for it and there are extra numbers. A true
        // flag with an empty or null more list hides it.
        val isMoreDialNumbersShown =
            arguments?.getBoolean(MORE_DIAL_NUMBERS) == true && (dialInNumbers?.more.isNullOrEmpty().not())

        viewBinding.tvDialInMoreNumbers.isVisible = isMoreDialNumbersShown

        // The current country name decides how the numbers are split between the adapter's two
        // lists.
        val currentCountry = viewModel.getCurrentCountryName(requireContext(),dialInNumbers?.numbers)

        viewBinding.recyclerNumberList.adapter = DialInNumbersAdapter(
            requireContext(),
            currentCountry,
            viewModel.getAllNumbersForCountryName(dialInNumbers?.numbers, currentCountry),
            viewModel.getAllNumbersExceptForCountryName(dialInNumbers?.numbers, currentCountry),
            ::dialNumber,
            disposable
        )

        // This makes the sheet full height, opens it expanded and sets its peek height to the
        // screen height, so it never rests half-open. Any other dialog type keeps its default
        // sizing.
        if (dialog is BottomSheetDialog) {
            val bottomSheetContainer: FrameLayout = dialog.findViewById(R.id.design_bottom_sheet)!!
            bottomSheetContainer.layoutParams?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val behavior = BottomSheetBehavior.from(bottomSheetContainer)
            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                peekHeight = resources.displayMetrics.heightPixels
            }
        }

        addListeners()

        // Registered with this fragment as lifecycle owner. Answers posted under
        // REQUEST_KEY_CALL_REQUEST go to PermissionFragmentResultListener.
        activity?.supportFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_CALL_REQUEST,
            this,
            PermissionFragmentResultListener(
                this,
                1
            )
        )
    }

    private fun addListeners() {
        // Close reports DIAL_IN_NOT_ACKNOWLEDGED; the more link reports OPEN_MORE_DIAL_NUMBERS.
        viewBinding.ivClose.onClick { sendFragmentResult(DIAL_IN_NOT_ACKNOWLEDGED, DIAL_IN_ACKNOWLEDGEMENT) }.addTo(disposable)

        viewBinding.tvDialInMoreNumbers.onClick { sendFragmentResult(OPEN_MORE_DIAL_NUMBERS, MORE_DIAL_NUMBERS) }.addTo(disposable)
    }

    /**
     * The result key matches the listener from onDialogCreated. It is shown on the activity's
     * fragment manager so that activity-level listener receives the answer.
     */
    private fun showRequestDialog() {
        val requestDialog = BaseDialogFragment.builder(
            null,
            getString(R.string.proceed_call_request_description),
            context?.resources?.getString(R.string.cancel_btn_label),
            context?.resources?.getString(R.string.ok),
            null,
            REQUEST_KEY_CALL_REQUEST,
            true
        )
        activity?.supportFragmentManager?.let {
            requestDialog.show(it, "TAG_CALL_REQUEST")
        }
    }

    /**
     * Without CALL_PHONE permission it logs, shows an error dialog on the child fragment manager
     * and returns early, with no call and no analytics.
     */
    private fun dialNumber(number: String) {

        if (
            ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.CALL_PHONE
            )!= PackageManager.PERMISSION_GRANTED
        ){
            Timber.tag("DialInFragment")
                .e("${android.Manifest.permission.CALL_PHONE} Permission not granted")
            activity?.let {
                BaseDialogFragment.builder(
                    null,
                    "${android.Manifest.permission.CALL_PHONE}${it.getString(R.string.permission_not_granted)}",
                    null,
                    it.getString(R.string.ok),
                    null,
                    null,
                    true
                ).show(childFragmentManager, "ErrorDialog")
            }
            return
        }

        val intent = Intent(Intent.ACTION_CALL)

        // The commas make the dialer pause before sending the pairing code
        val uri = Uri.parse(
            "tel:${Uri.encode("${viewModel.extractNumber(number)},,,$pairingCode#")}"
        )
        Timber.tag("DialInFragment").d("Dialing: $uri")

        intent.data = uri
        // Pinning the telecom package makes startActivity throw ActivityNotFoundException when
        // that package is absent. The catch then retries without a package so any handler can take
        // the call.
        intent.setPackage("com.android.server.telecom")

        activity?.let {
            try {
                Timber.tag("DialInFragment").i("Dialing the requested PSTN code")
                it.startActivity(intent)
                // Dismissal happens only on this first path. After the fallback, the sheet stays
                // open.
                dismiss()
            } catch (e: ActivityNotFoundException) {
                Timber.tag("DialInFragment").e("System Dialer not found")
                val intent = Intent(Intent.ACTION_CALL)
                val uri = Uri.parse(
                    "tel:${Uri.encode("${viewModel.extractNumber(number)},,,$pairingCode#")}"
                )
                Timber.tag("DialInFragment").d("Dialing: by firing an ACTION_CALL Intent")
                intent.data = uri
                try {
                    it.startActivity(intent)
                } catch (noHandler: ActivityNotFoundException) {
                    Timber.tag("DialInFragment").e(noHandler, "No activity handles the call intent")
                }
            }
        }

        // This when is exhaustive over UserType, so a new user type forces a change here.
        val userTypeVal = when (viewModel.userType) {
            UserType.LoggedIn -> "loggedIn"
            UserType.LoggedOut -> "loggedOut"
        }

        // These events are tracked after any successful permission check, even when neither intent
        // found a handler.
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "joinInitiated", mapOf(
                    "joinOption" to "dialIn", "userType" to userTypeVal
                )
            )
        )
        // The extra switchedAudio event is sent only while the client reports channel switching
        // enabled.
        if(ralnoRenClient.isSwitchChannelEnabled) {
            analyticsManager.trackEvent(
                AnalyticsEvent(
                    "switchedAudio", mapOf(
                        "joinOption" to "dialIn"
                    )
                )
            )
        }

    }

    /**
     * The bundle holds one entry, dialInAckLabel mapped to position. Nothing is sent if the
     * fragment is detached from its activity.
     */
    private fun sendFragmentResult(position: Int, dialInAckLabel: String) {
        activity?.let {
            val fragmentResult = bundleOf(dialInAckLabel to position)
            it.supportFragmentManager.setFragmentResult(DIAL_IN_FRAGMENT_RESULT, fragmentResult)
        }
    }
}
