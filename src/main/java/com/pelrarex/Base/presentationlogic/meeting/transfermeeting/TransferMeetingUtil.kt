/*
 * Turns a move into a breakout room or back to the main meeting into a localized in-app alert and
 * sends it through the client's notification manager.
 */
package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

import android.os.Bundle
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.meetingtransfer.ReJoinType
import com.rensatia.join.model.LiveMeetingInfo
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.pelrarex.Base.R

class TransferMeetingUtil(@JvmField val ralnoRenClient: RalnoRenClient) {

    fun sendMeetingJoinNotification(liveMeetingInfo: LiveMeetingInfo?, type: ReJoinType?) {
        // A null meeting info ends the call silently.
        val sender = liveMeetingInfo ?: return
        // Only BreakoutRoom and MainMeeting produce text, with the title filling the string's
        // format slot; any other or null type yields null and no notification.
        val alertMessage = if (type is ReJoinType.BreakoutRoom) ralnoRenClient.ralnoRenContext.context.getString(R.string.breakout_room_assigned).format(sender.title)
        else if (type is ReJoinType.MainMeeting) ralnoRenClient.ralnoRenContext.context.getString(R.string.main_room_assigned).format(sender.title) else null

        if (alertMessage != null) {
            val bundle = Bundle()
            bundle.putParcelable("BJN_NOTIFICATION_META_DATA", BreakOutRoomMessage(alertMessage))
            val notification = BJNotification(bundle, BJNotificationCategory.GENERAL, true)
            ralnoRenClient.bjNotificationManager.sendInAppNotification(notification)
        }
    }
}
