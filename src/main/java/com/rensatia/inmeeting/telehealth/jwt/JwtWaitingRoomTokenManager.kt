/*
 * Fetches a JWT for a waiting room and passes it to the DAM waiting-room manager. The waiting
 * room's OAuth access token goes in as the meeting-token argument. The details are saved in a
 * field because the base-class hook receives only the token string.
 */
package com.rensatia.inmeeting.telehealth.jwt

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.telehealth.dam.DamWaitingRoomManager
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApiManager
import com.rensatia.join.model.Details
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

class JwtWaitingRoomTokenManager(private val jwtApiManager: JwtApiManager,
                                          private val bjnScheduler: BjnScheduler,
                                          private val damWaitingRoomManager: DamWaitingRoomManager,
                                          private val ralnoRenContext: RalnoRenContext,
                                          private val compositeDisposable: CompositeDisposable) : BaseJwtTokenManager() {

    /**
     * This field is read only when a response arrives, so a later fetchToken call that overwrites
     * it pairs an earlier response with the newer details.
     */
    private var waitingRoomDetails: Details? = null

    fun fetchToken(waitingRoomDetails: Details?) {
        // The field is overwritten even when the details are null or have no waitingRoomInfo, in
        // which case no fetch is started.
        this.waitingRoomDetails = waitingRoomDetails
        waitingRoomDetails?.let {
            it.waitingRoomInfo?.let { waitingRoomInfo ->
                fetchJwtToken(waitingRoomInfo.oauthInfo.accessToken, ralnoRenContext.userToken?.accessToken)
            }
        }
    }

    override val apiManager: JwtApiManager
        get() = jwtApiManager

    override val disposable: CompositeDisposable
        get() = compositeDisposable

    override val scheduler: BjnScheduler
        get() = bjnScheduler

    override fun proceedWithJwtToken(jwtToken: String) {
        // waitingRoomInfo can be null here if the details were replaced with null or with details
        // lacking waitingRoomInfo before the response arrived.
        damWaitingRoomManager.triggerDamService(waitingRoomDetails?.waitingRoomInfo, jwtToken)
    }
}
