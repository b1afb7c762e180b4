package com.pelrarex.Base.presentationlogic.notification

import android.content.Context
import com.ralnoren.core.businesslogic.notification.FirebaseNotificationManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.sync.model.ProvisioningResult
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

/**
 * A push that arrives before this process has synced the user's provisioning: the fetched
 * provisioning is applied to the UCaaS modules first (unless a sync finished meanwhile), then the
 * message is handed on, so it is handled with the user's current features.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ProvisioningSyncJob(
    userProvisioningManager: UserProvisioningManager,
    provisioningResult: ProvisioningResult,
    moduleManager: UcaasModuleManager,
    notificationManager: FirebaseNotificationManager,
    message: RemoteMessage,
    context: Context
) {
    if (!userProvisioningManager.isProvisioningSynced.value) {
        moduleManager.onProvisioningResult(provisioningResult)
    }
    Timber.tag("ProvisioningSyncJob").i("Provisioning synced, forwarding message")
    notificationManager.onMessageReceived(message)
}
