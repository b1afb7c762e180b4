/*
 * Picks the first screen after startup from the launch Uri and action, then swaps the window
 * background to the main drawable. Interpreter links take priority over the action. ACTION_MAIN
 * goes home, with or without a free-trial promo, and ACTION_VIEW goes home for notification
 * launches or to join-by-URL otherwise. Any other action navigates nowhere. onFtuxSkip follows the
 * same route without a promo URL.
 */
package com.pelrarex.Base.presentationlogic.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.joinmeeting.LinkParser
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.navigation.LaunchNavigator
import timber.log.Timber

class SplashScreenNavigator(
    private val appNavigator: AppNavigator,
    private val launchNavigator: LaunchNavigator,
    private val linkParser: LinkParser
) {
    private val logTag: String =
        SplashScreenNavigator::class.java.simpleName

    fun onUserDataSyncComplete(
        activity: FragmentActivity?,
        context: Context?,
        launchAction: String?,
        uri: Uri?,
        ecomPromoUrl: String? = null
    ) {
        when {
            // Checked first, so an interpreter Uri is handled this way whatever the launch action;
            // with a null activity this branch does nothing.
            this.linkParser.isInterpreterUrl(uri) -> {
                activity?.let {
                    launchNavigator.showJoinedAsInterpreterDialog(it)
                    appNavigator.onNavigateToHome(it)
                }
            }
            Intent.ACTION_MAIN == launchAction -> {
                Timber.tag(logTag).d("ACTION_MAIN")
                // A null or empty promo URL goes to plain home; the later null check only narrows
                // the type, since isEmpty already treats null as empty.
                if (TextUtils.isEmpty(ecomPromoUrl)) {
                    appNavigator.onNavigateToHome(activity)
                } else if (ecomPromoUrl != null) {
                    appNavigator.onNavigateToHomeWithFreeTrialPromoEnabled(activity, ecomPromoUrl)
                }
            }
            Intent.ACTION_VIEW == launchAction -> {
                Timber.tag(logTag).d("ACTION_VIEW")
                if (LaunchNavigator.isNotificationLaunch(uri)) {
                    appNavigator.onNavigateToHome(activity)
                } else {
                    launchNavigator.showJoinByUrlScreen(activity, uri)
                }
            }
        }
        // Runs after whichever branch matched, or none; posting to the decor view delays the
        // background change until the queued work ahead of it has run.
        context?.let { context ->
            val background = ContextCompat.getDrawable(context, R.drawable.background_main)
            if (activity != null) {
                activity.window.decorView.post {
                    activity.window.setBackgroundDrawable(background)
                }
            }
        }
    }

    fun onFtuxSkip(
        activity: FragmentActivity?,
        context: Context?,
        launchAction: String?,
        uri: Uri?
    ) {
        // Passes no promo URL, so an ACTION_MAIN start always lands on plain home.
        onUserDataSyncComplete(activity, context, launchAction, uri)
    }
}
