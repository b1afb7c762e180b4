/*
 * Builds a consent sentence with two bold, white, underlined links, one for the terms of service
 * and one for the privacy policy, and sets it on a TextView. setTermsAndConditionTextWithLink
 * makes a ClickableSpan for each link, styles both through SpanUtil and inserts them into a
 * template string. Each span calls a private extension on its weak activity reference. That
 * extension logs the action and hands a fixed address to LoginNavigator.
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
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.login.LoginNavigator
import java.lang.ref.WeakReference
import timber.log.Timber

class TermsAndConditionsUtil(
    private val spanUtil: SpanUtil,
    private val loginNavigator: LoginNavigator
) {

    /**
     * Does nothing once the activity has been collected, so a tap after the screen is gone is
     * ignored.
     */
    private fun WeakReference<FragmentActivity?>.onTermsOfServiceClick() {
        this.get()?.let {
            Timber.tag(TERMS_CONDITIONS_TAG).i("Launching the Acmeconf Terms of service in Webview")
            loginNavigator.onTermsOfServiceUrlClick(
                it,
                "https://www.acmeconf.example/legal/terms-of-service"
            )
        }
    }

    private fun WeakReference<FragmentActivity?>.openPrivacy() {
        this.get()?.let {
            Timber.tag(TERMS_CONDITIONS_TAG).i("Launching the Acmeconf privacy policy in Webview")
            loginNavigator.onPrivacyPolicyClick(
                it,
                "https://www.acmeconf.example/privacy-policy"
            )
        }
    }

    fun setTermsAndConditionTextWithLink(
        view: TextView,
        activity: FragmentActivity?
    ) {
        // Each span keeps its own weak reference to the same activity, so neither keeps the
        // activity alive through the view's text.
        val termsSpanClick = object : ClickableSpan() {
            val weakActivityReference = WeakReference<FragmentActivity?>(activity)

            override fun onClick(textView: View) {
                weakActivityReference.onTermsOfServiceClick()
            }

            // Forces the underline on after the base ClickableSpan styling, the same as for the
            // privacy link below.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }

        val privacySpanClick = object : ClickableSpan() {
            val weakActivityReference = WeakReference<FragmentActivity?>(activity)

            override fun onClick(textView: View) {
                weakActivityReference.openPrivacy()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
        val spannableStringTerms = spanUtil.setSpanOnText(
            view.resources.getString(R.string.terms),
            view.resources.getColor(android.R.color.white, null),
            Typeface.BOLD,
            termsSpanClick
        )

        val spannableStringPrivacy = spanUtil.setSpanOnText(
            view.resources.getString(R.string.privacy),
            view.resources.getColor(android.R.color.white, null),
            Typeface.BOLD,
            privacySpanClick
        )

        // The template needs ^1 for the terms link and ^2 for the privacy link. Swapping the
        // argument order would swap which link appears in which place. expandTemplate keeps the
        // spans of both inserted pieces.
        val finalText: CharSequence = TextUtils.expandTemplate(
            view.resources.getString(R.string.implicit_consent),
            spannableStringTerms,
            spannableStringPrivacy
        )
        view.apply {
            text = finalText
            // The content description is the plain text of the whole sentence, without span
            // styling.
            contentDescription = finalText.toString()
            // Default implementation of ClickableSpan is to highlight the color,
            // setting the movementMethod calls the onClick function of the span
            movementMethod = LinkMovementMethod.getInstance()
            // Need to remove the highlight after the click
            highlightColor = Color.TRANSPARENT
        }

    }

    companion object {
        private const val TERMS_CONDITIONS_TAG = "TermsAndConditionsUtil"
    }

}
