package com.pelrarex.Base.presentationlogic.joinmeeting

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE
import com.pelrarex.Base.presentationlogic.login.LOGIN_RESULT_FOR_EVENTS
import com.pelrarex.Base.presentationlogic.login.LOGIN_RESULT_FOR_MEETING
import com.pelrarex.Base.presentationlogic.login.LoginFragment
import com.pelrarex.Base.presentationlogic.web.WebViewFragment
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * Results of the sign-in and registration dialogs of [JoinUiErrorHandler]. Only the end
 * (positive) button acts; Cancel just closes the dialog. The screen opened goes over the join
 * screen with a back-stack entry, so Back or a finished login returns to it for another try.
 */
private fun Fragment.showOverJoinScreen(screen: Fragment, joinSource: JoinSource, requestKey: String) {
    if (!isAdded) return
    val fragmentManager = activity?.supportFragmentManager ?: return
    Timber.tag("JoinUiErrorHandler").i("$requestKey answered from $joinSource")
    fragmentManager.beginTransaction()
        .addDefaultAnimation()
        .add(R.id.main_container, screen)
        .addToBackStack(requestKey)
        .commit()
}

private fun Bundle.isPositiveAnswer() = getString(DIALOG_INTERACTION) == DIALOG_INTERACTION_POSITIVE

/** "Verify": the user signs in, then can join the meeting with the expired passcode again. */
class PasscodeExpiredResultListener(
    fragment: Fragment,
    private val joinSource: JoinSource,
    private val handler: JoinUiErrorHandler
) : FragmentResultListener {
    private val fragmentRef = WeakReference(fragment)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (!result.isPositiveAnswer()) return
        Timber.tag("JoinUiErrorHandler").i("Passcode expired for ${handler.currentMeetingId}")
        fragmentRef.get()?.showOverJoinScreen(
            LoginFragment.newInstance(LOGIN_RESULT_FOR_MEETING), joinSource, requestKey)
    }
}

/**
 * "Sign in" on a restricted event: the event's SAML page when the event gave one (its address
 * travels under [JoinUiErrorHandler.EVENT_SAML_AUTH_URL]), else the app's sign-in screen.
 */
class RestrictedEventLoginResultListener(
    fragment: Fragment,
    private val joinSource: JoinSource,
    private val handler: JoinUiErrorHandler
) : FragmentResultListener {
    private val fragmentRef = WeakReference(fragment)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (!result.isPositiveAnswer()) return
        Timber.tag("JoinUiErrorHandler").i("Restricted event ${handler.currentMeetingId}")
        val samlUrl = result.getString(JoinUiErrorHandler.EVENT_SAML_AUTH_URL)
        val screen = if (samlUrl.isNullOrEmpty()) {
            LoginFragment.newInstance(LOGIN_RESULT_FOR_EVENTS)
        } else {
            WebViewFragment.newInstance(bundleOf("loadUrl" to samlUrl, "clearCache" to true))
        }
        fragmentRef.get()?.showOverJoinScreen(screen, joinSource, requestKey)
    }
}

/** "Sign in" when the meeting forces moderators to log in. */
class FmlLoginResultListener(
    private val handler: JoinUiErrorHandler,
    fragment: Fragment,
    private val joinSource: JoinSource
) : FragmentResultListener {
    private val fragmentRef = WeakReference(fragment)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (!result.isPositiveAnswer()) return
        Timber.tag("JoinUiErrorHandler").i("Moderator login for ${handler.currentMeetingId}")
        fragmentRef.get()?.showOverJoinScreen(
            LoginFragment.newInstance(LOGIN_RESULT_FOR_MEETING), joinSource, requestKey)
    }
}

/**
 * "Register" on an event that admits registered attendees only: the sign-in screen, which also
 * offers the sign-up link, so the attendee joins under a registered account.
 */
class RegisterRequiredResultListener(
    fragment: Fragment,
    private val joinSource: JoinSource,
    private val handler: JoinUiErrorHandler
) : FragmentResultListener {
    private val fragmentRef = WeakReference(fragment)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (!result.isPositiveAnswer()) return
        Timber.tag("JoinUiErrorHandler").i("Registration required for ${handler.currentMeetingId}")
        fragmentRef.get()?.showOverJoinScreen(
            LoginFragment.newInstance(LOGIN_RESULT_FOR_EVENTS), joinSource, requestKey)
    }
}
