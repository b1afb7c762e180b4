package com.pelrarex.Base.presentationlogic.notification

import com.rensatia.RalnoRenClient
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.notification.FirebaseNotificationManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import timber.log.Timber

/**
 * Service that receives messages from FCM push framework and passes it over to FirebaseNotificationManager in
 * client core for processing. This service is started automatically when new FCM tokens are generated and when
 * push notifications are sent out for this app.
 */

class FirebaseNotificationService : FirebaseMessagingService() {
    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        Timber.tag("FirebaseNotificationService").i("On Message received:{${message.data}} ")
        // Dependencies are resolved from Koin on each message rather than held as fields.
        val notifMgr = get<FirebaseNotificationManager>()
        val userProvisioningMgr = get<UserProvisioningManager>()
        val coreScope = get<CoroutineScope>()
        val userMgr = get<UserManager>()
        val bjnClient = get<RalnoRenClient>()
        val moduleManager = get<UcaasModuleManager>()

        // Messages that arrive while no user is logged in are dropped. Neither branch runs, so
        // nothing reaches the notification manager.
        if (userMgr.userType.value is UserType.LoggedIn) {
            if (!userProvisioningMgr.isProvisioningSynced.value) {
                // If user info is missing, the check falls back to user 0 and enterprise "0". The
                // message is passed on only after the check succeeds, inside ProvisioningSyncJob.
                var disposable: Disposable? = null
                disposable = userProvisioningMgr
                    .getCheckUserProvisioning()
                    .invoke(
                        userMgr.userInfo?.userId ?: 0L,
                        (userMgr.userInfo?.enterpriseId ?: "0").toLong()
                    )
                    .compose(bjnClient.bjnScheduler.applySingleScheduler())
                    .subscribe({ provisioningResult ->
                        coreScope.launch {

                            //run this in the context of the core Couroutine scope instead of the service's
                            //this ensures that the job will continue even if the service is terminated
                            ProvisioningSyncJob(
                                userProvisioningMgr,
                                provisioningResult,
                                moduleManager,
                                notifMgr,
                                message,
                                this@FirebaseNotificationService
                            )
                        }
                    }, { error ->
                        Timber.tag("FirebaseNotificationService").e("error occurred in checkUserProvisioning subscription ${error.stackTraceToString()}")
                        // Only this message's subscription is dropped; checks still pending for
                        // earlier messages continue. The failed message is not forwarded.
                        disposable?.let { disposables.remove(it) }
                    })

                // This is kept so that the error path can remove it.
                disposables += disposable
            } else {
                Timber.tag("FirebaseNotificationService").i("message received. provisioning check not required")
                //just call the FCM onMessageReceived as  normal
                notifMgr.onMessageReceived(message)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        val notifMgr = get<FirebaseNotificationManager>()
        Timber.tag("FirebaseNotificationService").d("new token generated:${token}")
        // FCM calls this whenever the token changes, and each new token goes to the manager.
        notifMgr.onTokenReceived(token)
    }
}
