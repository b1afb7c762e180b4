/*
 * Decides whether DAM assets apply to a waiting room and, if so, starts loading them through the
 * inherited fetchData. triggerDamService caches the given WaitingRoomInfo, and isDamEnabled then
 * checks that cached value. The API manager, scheduler and disposable container reach the base
 * class through overrides.
 */
package com.rensatia.inmeeting.telehealth.dam

import com.rensatia.di.waitingroom.WaitingRoomAttributes
import com.rensatia.di.waitingroom.WaitingRoomFeatures
import com.rensatia.inmeeting.telehealth.dam.api.DamApiManager
import com.rensatia.waitingroom.participant.model.WaitingRoomInfo
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable

class DamWaitingRoomManager(
    private val features: WaitingRoomFeatures,
    private val attributes: WaitingRoomAttributes,
    override val apiManager: DamApiManager,
    override val scheduler: BjnScheduler,
    private val disposables: CompositeDisposable
) : BaseDamManager() {

    override val disposable: CompositeDisposable
        get() = disposables

    var waitingRoomInfo: WaitingRoomInfo? = null

    /**
     * True only when both feature checks accept the cached info; it is false while no info has
     * been set, and the second check is skipped if the first fails.
     */
    val isDamEnabled: Boolean
        get() = waitingRoomInfo
            ?.let { features.isTeleHealthCustomWaitingRoomEnabled()(it) && features.isTeleHealthDamAllowed()(it) }
            ?: false

    fun triggerDamService(wrInfo: WaitingRoomInfo?, jwtToken: String) {
        // A null wrInfo does nothing and keeps the earlier cached info.
        wrInfo?.let {
            // The info must be stored before isDamEnabled is read, since that getter only looks at
            // the field.
            waitingRoomInfo = it
            if (isDamEnabled) {
                val response = attributes.teleHealthAttribute(it)
                // A missing enterprise turns into the text "null" through toString.
                fetchData(
                    jwtToken,
                    response?.whiteLogoResourceId,
                    it.oauthInfo.scope.waitingRoom.leaderId.toString(),
                    it.meetingInfo.leaderInfo.enterprise?.id.toString()
                )
            }
        }
    }
}
