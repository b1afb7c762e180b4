/*
 * Drives the dial-out (call me) part of joining: it reads the stored phone-join choice, connects a
 * fragment's view to join results and to fragment results posted under two keys, and turns each
 * DialOutResult into either a success callback with an analytics event or an error dialog.
 * observeDialOutSupported must be called from a fragment whose view exists, since it observes on
 * viewLifecycleOwner. Join results then flow into JoinResultCallback, which may start dial-out
 * fragments. Every error branch in handleDialOutError ends in showErrorDialog, which needs a live
 * FragmentActivity.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.dialout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData

import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.join.JoinResult
import com.rensatia.join.dialout.DialOutResult
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.LiveEvent
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInformationUtil
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinResultInfo

import java.lang.ref.WeakReference

import timber.log.Timber

class DialOutHandler(
    val dataStore: DataStore,
    val ralnoRenClient: RalnoRenClient,
    val joinInformationUtil: JoinInformationUtil,
    val joinResultInfoLiveData: LiveData<LiveEvent<JoinResultInfo>>
) {

    /**
     * Read fresh from the data store on each access, so it reflects the latest value and may be
     * null before one is set.
     */
    val joinViaPhone: JoinViaPhone?
        get() = dataStore.joinViaPhone.value

    /**
     * True only for CallMe; a null or any other joinViaPhone gives false, which makes
     * JoinResultCallback show the dial-out dialog instead of starting the call.
     */
    val initiateCallDirectly: Boolean
        get() = joinViaPhone is JoinViaPhone.CallMe

    fun dialOutResultError(errorCode: String?, activity: FragmentActivity){
        // Picks a message by the string code and shows it; a null code or any code other than the
        // three listed falls to the generic call-me failure text.
        when (errorCode) {
            "103" -> {
                activity.getString(R.string.call_in_progress)
            }
            "106" -> {
                activity.getString(R.string.phone_not_supported_msg)
            }
            "115" -> {
                activity.getString(R.string.wait_for_moderator_for_call_me)
            }
            else -> {
                activity.getString(R.string.call_me_failed_generic_message)
            }
        }.also { showErrorDialog(activity, it) }

    }

    fun handleDialOutError(
        dialOutResult: DialOutResult,
        activityReference: WeakReference<FragmentActivity>,
        callInProgress: Boolean,
        callBack: (Boolean) -> Unit
    ) {
        // If the activity has been collected nothing happens, not even the callback.
        activityReference.get()?.let { activity ->
            if (dialOutResult is DialOutResult.Success) {
                callBack.invoke(true)
                // Only a switch made during an ongoing call is tracked as switchedAudio with
                // joinOption callMe.
                if (callInProgress) {
                    ralnoRenClient.analyticsManager.trackEvent(
                        AnalyticsEvent("switchedAudio", mapOf("joinOption" to "callMe")))
                } else {
                    Timber.tag("DialOutHandler").e("Not tracking any event as call is not in progress $callInProgress")
                }
            } else if (dialOutResult is DialOutResult.NotSupported) {
                showErrorDialog(activity, activity.getString(R.string.call_me_not_supported))
            } else if (dialOutResult is DialOutResult.InvalidPhoneNumber) {
                showErrorDialog(activity, activity.getString(R.string.call_me_invalid_phone_number))
            } else if (dialOutResult is DialOutResult.CountryCodeNotSupported) {
                showErrorDialog(activity, activity.getString(R.string.call_me_country_not_supported))
            } else if (dialOutResult is DialOutResult.NetworkError) {
                showErrorDialog(activity, activity.getString(R.string.nw_error_msg))
            } else if (dialOutResult is DialOutResult.Error) {
                // errorCode wins when non-null and customErrorCode is the fallback; if both are
                // null the generic message is shown.
                dialOutResultError(dialOutResult.errorCode ?: dialOutResult.customErrorCode, activity)
            }
        }
    }

    fun observeDialOutSupported(fragment: WeakReference<Fragment>,
                                fragmentManager: FragmentManager,
                                dialOutSupportedCallBack: ((isDialOutSupported: Boolean, joinResult : JoinResult) -> Unit)? = null,
                                enableUIOptions: ((Boolean) -> Unit)? = null,
                                dialInAndOutCallBack: ((Boolean, Boolean, Boolean) -> Unit)? = null) {
        // Tied to the view lifecycle, so the observer is removed when the fragment's view is
        // destroyed.
        fragment.get()?.let { fragmentReference ->
            joinResultInfoLiveData.observe(fragmentReference.viewLifecycleOwner, EventObserver(
                JoinResultCallback(dialOutSupportedCallBack, this, fragmentManager, enableUIOptions)))
        }
        // Listens on the activity's fragment manager for results under DialOutInitiateFragmentTag;
        // registering again for the same key replaces the earlier listener.
        fragment.get()?.let { fragmentReference ->
            fragmentReference.activity?.supportFragmentManager?.setFragmentResultListener(
                "DialOutInitiateFragmentTag",
                fragmentReference,
                DatePickedHandler(enableUIOptions))
        }

        // Each flag missing from the result bundle reads as false before being passed on in the
        // order enable, progress, retry.
        fragment.get()?.let { fragmentReference ->
            fragmentReference.activity?.supportFragmentManager?.setFragmentResultListener("keyCallMeNotSupported",
                fragmentReference,
                { _, result ->
                    val enable = result.getBoolean(CallMeNotSupportedFragment.BUNDLE_KEY_ENABLE_BUTTON, false)
                    val showProgress = result.getBoolean(CallMeNotSupportedFragment.SHOW_LOADING_PROGRESS, false)
                    val btnJoinRetry = result.getBoolean(CallMeNotSupportedFragment.BUNDLE_KEY_JOIN_CALL_RETRY, false)
                    dialInAndOutCallBack?.invoke(enable,showProgress,btnJoinRetry)
                })
        }


    }

    /**
     * A null activity shows nothing; the dialog is cancelable, has a single OK button and is
     * tagged ERROR_DIALOG.
     */
    fun showErrorDialog(activity : FragmentActivity?,message : String) {
        activity?.let {
            BaseDialogFragment.builder(
                message = message,
                positiveBtnLabel = activity.getString(android.R.string.ok),
                cancelable = true,
            ).show(activity.supportFragmentManager, "ERROR_DIALOG")
        }
    }

    companion object
}
