/*
 * Routes the app's first launch intent and later VIEW intents either to a notification handler or
 * to a screen. Every screen change goes through observeOnce. It attaches a temporary EventObserver
 * to the shared singleLiveEvent, with the activity as lifecycle owner, then posts a lambda that
 * detaches that observer and runs the action. launchApp handles the starting intent, and
 * onNewIntent handles later ones. Links that are not notifications pass checks for a running
 * meeting or event before reaching the splash screen or showJoinByUrlScreen. That method chooses
 * between the interpreter dialog, name collection and the join-from-URL screen.
 */
package com.pelrarex.Base.presentationlogic.navigation

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.rensatia.ui.util.EventObserver
import com.rensatia.ui.util.LiveEvent
import com.rensatia.ui.util.extensions.postEvent
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.ucaas.common.presentationlogic.notification.Notify
import com.ralnoren.ucaas.common.presentationlogic.notification.UcaasNotificationManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.home.SplashScreenFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinFromUrlFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.LinkParser
import com.pelrarex.Base.presentationlogic.joinmeeting.namecollection.NameCollectionFragment
import com.pelrarex.Base.presentationlogic.notification.AppNotificationObservableManager
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import com.rensatia.RalnoRenClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Helper class to handle applications launch flow
 */
class LaunchNavigator(
    private val ralnoRenClient: RalnoRenClient,
    private val linkParser: LinkParser,
    private val singleLiveEvent: MutableLiveData<LiveEvent<() -> Unit>>,
    private val appNotificationManager: AppNotificationObservableManager,
    private val ucaasNotificationManager: UcaasNotificationManager,
    private val dataStore: DataStore,
    private val userManager: UserManager
) : KoinComponent {

    /**
     * Injected lazily through Koin and only read when a JoinFromUrlFragment is built.
     */
    private val windowInfoManager by inject<WindowInfoManager>()

    companion object {
        // Compares the whole URI string against three marker values, so a null uri or any real
        // link gives false; "chat_notification_data", which onNewIntent handles, is not one of
        // them.
        fun isNotificationLaunch(uri: Uri?): Boolean {
            return when (uri?.toString()) {
                "MESSAGE_NOTIFICATION_DATA", "MEETING_JOIN_DATA", "CALLING_NOTIFICATION_DATA" -> true
                else -> false
            }
        }
    }

    fun observeOnce(activity: FragmentActivity, callback: () -> Unit) {

        // The observer simply runs whatever lambda the event carries.
        val observer = EventObserver<() -> Unit> { method -> method.invoke() }
        singleLiveEvent.observe(activity, observer)

        // The posted lambda removes the observer before running the callback, so this observer
        // serves exactly this one event, and later posts on the shared LiveData are not replayed
        // into it.
        singleLiveEvent.postEvent {
            singleLiveEvent.removeObserver(observer)
            callback.invoke()
        }
    }

    fun launchSplashWithAction(uri: Uri?, action: String?, activity: AppCompatActivity) {
        Timber.tag("LaunchNavigator").d("Action...: {$action}")
        val fragment = SplashScreenFragment.newInstance(uri, action)
        // LaunchFragmentAction is passed where a () -> Unit callback is expected, so it is run as
        // the callback once the event is delivered.
        observeOnce(activity, LaunchFragmentAction(activity = activity, fragment = fragment))
    }

    fun launchApp(intent: Intent, activity: AppCompatActivity) {
        Timber.tag("LaunchNavigator").i("App launch with ${intent.action}")
        when {
            // A link the parser treats as a plain app launch has its data dropped, and the splash
            // screen opens with ACTION_MAIN.
            linkParser.isLaunchApp(intent.data) -> launchSplashWithAction(
                null, Intent.ACTION_MAIN, activity
            )

            else -> {
                // A notification launch goes to ucaasNotificationManager first, and then still
                // reaches the splash screen with its original data and action.
                if (isNotificationLaunch(intent.data)) {
                    // Forward the notification launch data to the UcaasNotificationManager.
                    ucaasNotificationManager.onNotificationDataReceive(
                        Notify(
                            intent.data.toString(), intent
                        )
                    )
                }
                launchSplashWithAction(intent.data, intent.action, activity)
            }
        }
    }

    fun onNewIntent(intent: Intent, activity: AppCompatActivity) {
        // Only ACTION_VIEW intents are handled; any other action is ignored.
        when (intent.action) {
            Intent.ACTION_VIEW -> {
                Timber.tag("LaunchNavigator").i("Intent Data: ${intent.data}")
                // toString on null data gives the text "null", which falls to the else branch.
                // Each of the four markers is forwarded to appNotificationManager and returns
                // early, so no navigation follows.
                when (intent.data.toString()) {
                    "chat_notification_data" -> {
                        appNotificationManager.notifySelection(
                            Notify(
                                intent.data.toString(), intent
                            )
                        )
                        return
                    }

                    "MESSAGE_NOTIFICATION_DATA" -> {
                        Timber.tag("LaunchNavigator").d("MESSAGING_DATA")
                        appNotificationManager.notifySelection(
                            Notify(
                                intent.data.toString(), intent
                            )
                        )
                        return
                    }

                    "MEETING_JOIN_DATA" -> {
                        Timber.tag("LaunchNavigator").d("MEETING_INVITE_DATA")
                        appNotificationManager.notifySelection(
                            Notify(
                                intent.data.toString(), intent
                            )
                        )
                        return
                    }

                    "CALLING_NOTIFICATION_DATA" -> {
                        appNotificationManager.notifySelection(
                            Notify(
                                intent.data.toString(), intent
                            )
                        )
                        return
                    }
                    else -> {}
                }

                when {
                    // The order matters: a running meeting, then a running event, stop the link
                    // from being acted on before the launch-app and join checks are reached; a
                    // null eventJoinManager or callback counts as no event.
                    ralnoRenClient.isMeetingInProgress() -> {
                        observeOnce(activity, MeetingInProgressAction(activity = activity))
                        Timber.tag("LaunchNavigator").i("Meeting already in progress")
                    }

                    ralnoRenClient.eventJoinManager?.isEventInProgress?.invoke() == true -> {
                        observeOnce(activity, EventInProgressAction(activity = activity))
                        Timber.tag("LaunchNavigator").i("Event already in progress")
                    }

                    linkParser.isLaunchApp(intent.data) -> {
                        Timber.tag("LaunchNavigator").d("isLaunchApp true")
                        val fragment = SplashScreenFragment.newInstance(null, Intent.ACTION_MAIN)
                        observeOnce(
                            activity, LaunchFragmentAction(activity = activity, fragment = fragment)
                        )
                    }

                    else -> {
                        Timber.tag("LaunchNavigator").d("showJoinByUrlScreen")
                        showJoinByUrlScreen(activity, intent.data)
                    }
                }
            }

            else -> {

            }
        }
    }

    /**
     * Launch Join from Url Screen.
     * Falls back to the name collection screen when no usable user name is known.
     */
    fun showJoinByUrlScreen(activity: FragmentActivity?, uri: Uri?) {

        // Both values are parsed even when activity is null, in which case nothing else happens.
        val parsedName = linkParser.parseUsername(uri)

        val isInterpreter = linkParser.isInterpreterUrl(uri)

        activity?.let {
            if (isInterpreter) {
                showJoinedAsInterpreterDialog(activity)
            } else {
                val fragmentByTag =
                    activity.supportFragmentManager.findFragmentByTag(JOIN_FROM_URL_TAG)
                // When a join-from-URL screen already exists, the current meeting is left and any
                // event is ended before a new join starts.
                if (fragmentByTag != null) {
                    ralnoRenClient.joinManager.leaveMeeting()
                    val eventManager = ralnoRenClient.eventJoinManager
                    eventManager?.endEvent()
                }
                // Dismissal is posted to the UI handler, so it runs after this method returns
                // rather than immediately.
                ralnoRenClient.androidDependencyManager.uiHandler.post(
                    DismissJoinFragmentRunnable(activity)
                )
                val name = dataStore.userName.value
                // Guest test, ignoring case: a stored name of null, "" or "guestUser" counts as
                // guest, while "Alice" does not. For the parsed name, null does not count as
                // guest, but "" does.
                val isGuest = name.isNullOrEmpty() || name.contains("Guest", true)
                val isParsedNameGuest =
                    parsedName != null && (parsedName.isEmpty() || parsedName.contains("Guest", true))

                // Name collection is also forced for a logged-out user following an event link,
                // even when a usable name is known.
                if (isGuest || isParsedNameGuest
                    || (userManager.userType.value is UserType.LoggedOut && linkParser.isEventId(
                        uri
                    ))
                ) {
                    val fragment = NameCollectionFragment.newInstance(activity, uri, "joinFromUrl")
                    observeOnce(activity, LaunchFragmentAction(activity = activity, fragment = fragment))
                } else {
                    val fragment = JoinFromUrlFragment.newInstance(
                        activity = activity, uri = uri, windowInfoManager = windowInfoManager
                    )
                    // Only this branch adds a fragment under JOIN_FROM_URL_TAG, which is the tag
                    // the lookup above finds when the next link arrives.
                    observeOnce(
                        activity, LaunchFragmentAction(
                            activity = activity, tag = JOIN_FROM_URL_TAG, fragment = fragment
                        )
                    )
                }
            }
        }
    }

    fun showJoinedAsInterpreterDialog(activity: FragmentActivity) {
        val dialogFragment = BaseDialogFragment.builder(
            title = activity.getString(R.string.joined_as_interpreter),
            description = activity.getString(R.string.joined_as_interpreter_description),
            positiveButtonLabel = activity.getString(android.R.string.ok),
            focusOn = true
        )
        // The dialog is shown directly, not through observeOnce, so it does not wait for the
        // shared event.
        dialogFragment.show(
            activity.supportFragmentManager,
            "JOINED_AS_INTERPRETER"
        )
    }
}
