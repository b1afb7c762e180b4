/*
 * Read side of notification routing: UI code subscribes to per-category notification streams and
 * to selection events, and reports a user's choice through notifySelection, which feeds
 * selectedNotification.
 */
package com.pelrarex.Base.presentationlogic.notification

import com.rensatia.notification.model.BJNotification
import com.ralnoren.ucaas.common.presentationlogic.notification.Notify
import io.reactivex.rxjava3.core.Observable

interface AppNotificationObservableManager {
    val selectedNotification: Observable<Notify>
    fun notifySelection(data: Notify)

    val raiseHandNotifications: Observable<BJNotification>
    val rosterNotifications: Observable<BJNotification>
    val generalNotifications: Observable<BJNotification>

    val stickyNotifications: Observable<BJNotification>
}
