/*
 * Builds the SDK's join inputs, for meetings from the screens' JoinInfo and for events from
 * explicit arguments. Both builders get the access token from accessToken(), so the login check
 * and the token lookup run on every call. A user who is not logged in sends a null token.
 */
package com.pelrarex.Base.presentationlogic.joinmeeting

import com.rensatia.RalnoRenContext
import com.rensatia.events.join.EventJoinInformation
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinMode
import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.rxextensions.ObservableVariable

/**
 * Turns the screens' [JoinInfo] into the SDK's join inputs. A signed-in user joins with the stored
 * access token and user id; a guest joins with neither.
 */
class JoinInformationUtil(
    private val ralnoRenContext: RalnoRenContext,
    private val userTokenManager: UserTokenManager,
    private val userManager: UserManager,
    private val dataStore: DataStore
) {

    /**
     * Also null for a logged-in user when no userToken is stored.
     */
    private fun accessToken(): String? =
        if (userManager.isLoggedIn()) dataStore.userToken?.accessToken else null

    /**
     * When getUserInfo returns null, userId becomes -1, and the call still builds a
     * JoinInformation.
     */
    fun createMeetingJoinInformation(joinInfo: JoinInfo, joinName: ObservableVariable<String>): JoinInformation =
        JoinInformation(
            meetingId = joinInfo.joinId,
            passCode = joinInfo.passcode,
            meetingTitle = joinInfo.meetingTitle,
            endPointType = ralnoRenContext.endPointType,
            userAccessToken = accessToken(),
            joinName = joinName,
            joinMode = joinInfo.joinMode,
            userId = userManager.getUserInfo()?.userId ?: -1L,
            autoConnectForWaitingRoom = joinInfo.autoConnectForWaitingRoom,
            enableDNR = joinInfo.enableDNR
        )

    /**
     * Unlike the meeting input, this one carries no userId, and userEmail is null unless the
     * caller passes it.
     */
    fun createEventJoinInformation(
        eventId: String,
        joinName: ObservableVariable<String>,
        regToken: String?,
        joinMode: JoinMode,
        enableDNR: Boolean,
        userEmail: String? = null
    ): EventJoinInformation =
        EventJoinInformation(
            eventId = eventId,
            userEmail = userEmail,
            userAccessToken = accessToken(),
            joinName = joinName,
            regToken = regToken,
            joinMode = joinMode,
            enableDNR = enableDNR
        )
}
