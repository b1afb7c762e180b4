/*
 * Five singleton categories; because the class is sealed, a when over them can omit an else
 * branch.
 */
package com.rensatia.notification.model

sealed class BJNotificationCategory {
  object RAISEHAND : BJNotificationCategory()
  object ROSTER : BJNotificationCategory()
  object GENERAL : BJNotificationCategory()
  object STICKY : BJNotificationCategory()
  object CLICKABLE : BJNotificationCategory()
}
