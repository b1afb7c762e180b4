/*
 * Fills a TextView with a sign-up prompt in which the sign-up word is a bold, white, underlined
 * link. setSignUpWithLink builds the link span through SpanUtil and inserts it into one of two
 * template strings, chosen by a remote config flag. It then sets the view up so that taps reach
 * the span. A tap records an analytics event and asks LoginNavigator to open the given url.
 */
package com.pelrarex.Base.presentationlogic.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.utils.firebase.RemoteConfigManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.login.LoginNavigator
import java.lang.ref.WeakReference
import timber.log.Timber

class SignUpUtil(
    private val remoteConfigManager: RemoteConfigManager,
    private val spanUtil: SpanUtil,
    private val analyticsManager: AnalyticsManager,
    private val loginNavigator: LoginNavigator
) {
    fun setSignUpWithLink(
        view: TextView,
        activity: FragmentActivity?,
        url: String
    ) {
        val signUpSpanClick = object : ClickableSpan() {
            // Only a weak reference is kept, so the span stored in the view does not keep the
            // activity alive. If the activity has been collected, the tap does nothing.
            val weakActivityReference = WeakReference<FragmentActivity?>(activity)

            override fun onClick(textView: View) {
                weakActivityReference.get()?.let { notNullActivityReference ->
                    analyticsManager.trackEvent("sign_up_option")
                    Timber.tag(SIGN_UP_UTIL_TAG).i("Launching the Acmeconf Sign Up in Browser")
                    loginNavigator.onSignUpClick(notNullActivityReference, url)
                }

            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The underline is forced on after the base styling.
                ds.isUnderlineText = true
            }
        }
        val spannableString = spanUtil.setSpanOnText(
            view.resources.getString(R.string.sign_up),
            view.resources.getColor(android.R.color.white, null),
            Typeface.BOLD,
            signUpSpanClick
        )
        // expandTemplate replaces the ^1 placeholder with the link text and keeps its spans, so
        // the link survives in the final text.
        val finalText: CharSequence = if (remoteConfigManager.shouldEnableNewSignUpText) {
            TextUtils.expandTemplate(
                view.resources.getString(R.string.new_dont_have_account),
                spannableString
            )
        } else {
            TextUtils.expandTemplate(
                view.resources.getString(R.string.dont_have_account),
                spannableString
            )
        }
        view.apply {
            text = finalText
            // Screen readers get the plain sentence without span styling.
            contentDescription = finalText.toString()
            // Default implementation of ClickableSpan is to highlight the color,
            // setting the movementMethod calls the onClick function of the span
            movementMethod = LinkMovementMethod.getInstance()
            // Need to remove the highlight after the click
            highlightColor = Color.TRANSPARENT
        }
    }

    companion object {
        private const val SIGN_UP_UTIL_TAG = "SignUpUtil"
    }
}
