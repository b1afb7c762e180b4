/*
 * Answers per-tile display questions from the client's meeting state: whether a tile gets a
 * border, which gradient the tele-health waiting room draws, and whether network quality bars
 * show. Each call reads the client again, so results follow the current meetingFeatures and
 * meetingAttributes.
 */
package com.rensatia.ui.util.sequin

import android.graphics.drawable.GradientDrawable

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.media.sequin.ParticipantsInfo
import com.rensatia.utils.TeleHealthGradientUtils

class ParticipantUtil(ralnoRenClient: RalnoRenClient) {

    private val client = ralnoRenClient

    //show border unless the first tile is shown in continuous presence layout
    //AND if call does not have single participant
    fun computeIsBorderToBeDisplayed(
        participantsInfo: ParticipantsInfo,
        index: Int
    ): Boolean {

        return (participantsInfo.participants.count() != 1 && !(participantsInfo.serverLayout == ServerLayout.ContinuousPresence && index == 0))
    }

    fun getTeleHealthGradientDrawable(): GradientDrawable? {
        // A null meetingFeatures counts as disabled, and a missing background color is passed on
        // as an empty string.
        return if (client.meetingFeatures?.isTeleHealthCustomWaitingRoomEnabled == true) {
            val meetingAttributes = client.meetingAttributes
            TeleHealthGradientUtils.createGradientDrawable(
                meetingAttributes?.teleHealthAttribute?.backgroundColor ?: ""
            )
        } else {
            null
        }
    }

    fun isNetworkBarEnabled(): Boolean {
        return client.meetingFeatures?.isNetworkQualityBarsEnabled ?: false
    }
}
