package com.pelrarex.Base.businesslogic.upcomingschedule.notify

import android.content.Context
import com.rensatia.RalnoRenClient

/**
 * Holds the client and context used for upcoming schedule notifications.
 */
class UpcomingScheduleNotificationUtil(
    val ralnoRenClient: RalnoRenClient,
    val context: Context
)
