/*
 * Turns name-screen actions into navigation. After a name is entered, it opens JoinFromUrlFragment
 * in main_container, but only when the arguments carry the join-from-URL source. It also shows the
 * join options sheet and sends back presses home through AppNavigator. Both dependencies are
 * resolved from Koin on first use.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting.namecollection

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinFromUrlFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinOptionsFragment
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * This key names the same argument NameCollectionFragment stores under "source".
 */
const val SOURCE = "source"
const val SOURCE_JOIN_FROM_URL = "joinFromUrl"
private const val JOIN_OPTIONS_TAG = "JoinOptionsFragment"

class NameCollectionNavigator : KoinComponent {
    private val appNavigator: AppNavigator by inject()
    private val windowInfoManager: WindowInfoManager by inject()

    /**
     * A null activity does nothing. A missing or different source only writes a log line. The
     * "Uri" argument is passed on as-is and may be null.
     */
    fun onEnterNameClick(activity: FragmentActivity?, arguments: Bundle?, joinName: String, joinEmail: String) {
        val source = arguments?.getString(SOURCE)
        if (source == SOURCE_JOIN_FROM_URL) {
            activity?.also {
                val fragment = JoinFromUrlFragment.newInstance(activity, arguments?.getParcelable<Uri>("Uri"), joinName, joinEmail, windowInfoManager)
                val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
                transaction.addDefaultAnimation()
                if (transaction.replace(R.id.main_container, fragment, "joinByUrlTag") == null) {
                    transaction.replace(R.id.main_container, fragment)
                }
                // commit schedules the replacement rather than running it immediately, and it
                // throws if the activity's state has already been saved.
                transaction.commit()
            }
        } else {
            Timber.tag("NameCollectionNavigator").i("No source found to navigate")
        }
    }

    /** The join options sheet (call me, dial in, screen share only) over the name screen. */
    fun showJoinOptions(activity: FragmentActivity?) {
        // The sheet shares this manager with NameCollectionFragment's JOIN_OPTION_RESULT listener.
        // Nothing is shown when the activity is null.
        activity?.supportFragmentManager?.let { JoinOptionsFragment().show(it, JOIN_OPTIONS_TAG) }
    }

    fun onBackPress(activity: FragmentActivity?) {
        appNavigator.onNavigateToHome(activity)
    }

    companion object
}
