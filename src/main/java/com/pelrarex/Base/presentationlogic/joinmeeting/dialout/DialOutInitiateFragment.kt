/*
 * A fragment with no view of its own that drives a "call me" dial-out join. While binding, it
 * watches the dial-out state and result on DialOutViewModel through callback objects that are
 * given this fragment. initiateDialOut shows a progress dialog, starts the call with the stored
 * country code and number, and logs analytics. From there, the fragment can signal completion and
 * remove itself, or open the waiting-for-moderator screen. When its view is torn down, it closes
 * the dial-out unless told to skip that.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.CallState
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.EventObserver
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.PSTNViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import androidx.viewbinding.ViewBinding

class DialOutInitiateFragment : BaseFragment<ViewBinding>() {

    private val dialOutViewModel: DialOutViewModel by viewModel()

    private val dialOutNavigator by inject<DialOutNavigator>()

    private val pstnViewModel: PSTNViewModel by viewModel()

    /**
     * Built lazily, with pstnViewModel's join result LiveData passed as the injection parameter,
     * so the first access also creates pstnViewModel.
     */
    internal val dialOutEventHandler by inject<DialOutHandler> { parametersOf(pstnViewModel.joinResultInfoLiveData) }

    /**
     * Setting this to true keeps onDestroyView from calling onDialOutClose, so the dial-out can
     * outlive this fragment.
     */
    var skipDialOutClose = false

    companion object {
        const val DIAL_OUT_INITIATE_FRAGMENT_TAG = "DialOutInitiateFragmentTag"
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // There is no layout, so the binding stays null and the fragment works only through its
        // observers.
        setViewBindingInternal(null)

        // Both observers use the fragment as lifecycle owner, not the view lifecycle.
        dialOutViewModel.dialOutState.observe(this, DialOutStateCallback(this))

        dialOutViewModel.dialOutResult.observe(this, EventObserver(DialOutResultCallback(this)))
    }

    internal fun initiateDialOut() {
        val joinViaPhone = dialOutViewModel.joinViaPhone
        // Any other JoinViaPhone kind makes this do nothing: no dialog, no call and no analytics.
        if (joinViaPhone is JoinViaPhone.CallMe) {
            DialProgressDialog().show(childFragmentManager, "DialInProgress")
            dialOutViewModel.initiateDialOut(joinViaPhone.countryCode, joinViaPhone.phoneNumber)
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
    }

    internal fun setFragmentResult() {
        // An empty bundle under the tag serves only as a completion signal; the fragment then
        // removes itself.
        activity?.supportFragmentManager?.setFragmentResult(DIAL_OUT_INITIATE_FRAGMENT_TAG, bundleOf())
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    internal fun startDialOutWaitingForModeratorFragment(waitingFragment: Fragment?) {
        val joinViaPhone = dialOutViewModel.joinViaPhone
        if (joinViaPhone is JoinViaPhone.CallMe) {
            // If the waiting screen already exists, only its number is updated, so a second screen
            // is not added.
            if (waitingFragment != null) {
                if (waitingFragment is DialOutWaitingForModeratorFragment) {
                    waitingFragment.countryCodeToDial = joinViaPhone.countryCode
                    waitingFragment.phoneNumberToDial = joinViaPhone.phoneNumber
                }
            } else {
                // While connected to a meeting the waiting screen goes into its own container
                val containerViewId = if (dialOutViewModel.meetingState.value is MeetingState.InMeeting) {
                    // For example, InMeeting with Connected uses containerWaitingForModerator,
                    // while InMeeting with a null call state falls to main_container.
                    when (dialOutViewModel.callState?.value) {
                        is CallState.Reconnected, is CallState.Connected -> R.id.containerWaitingForModerator
                        is CallState.Waiting -> R.id.main_container
                        else -> R.id.main_container
                    }
                } else {
                    R.id.main_container
                }
                dialOutNavigator.onDialOutWaitingFrorModerator(
                    activity?.supportFragmentManager,
                    containerViewId,
                    joinViaPhone.countryCode,
                    joinViaPhone.phoneNumber
                )
            }
        }
    }

    override fun onDestroyView() {
        activity?.let {
            // This skips closing during rotation and similar configuration changes, so the
            // dial-out survives the fragment being recreated.
            if (!it.isChangingConfigurations && !skipDialOutClose) {
                dialOutViewModel.onDialOutClose()
            }
        }
        super.onDestroyView()
    }
}
