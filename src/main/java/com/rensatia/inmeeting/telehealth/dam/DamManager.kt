/*
 * Binds the shared DAM fetch to the current meeting. triggerDamService takes the caller's
 * telehealth JWT and reads the logo resource id, leader id and enterprise id from the meeting at
 * call time.
 */
package com.rensatia.inmeeting.telehealth.dam

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.model.MeetingAttributes
import com.rensatia.inmeeting.telehealth.dam.api.DamApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * DAM lookup inside a telehealth meeting: the logo named by the leader's telehealth attribute and
 * the leader's custom assets.
 */
class DamManager(
    private val meetingSession: MeetingSession,
    private val meetingAttributes: MeetingAttributes,
    override val apiManager: DamApiManager,
    override val scheduler: BjnScheduler,
    private val disposables: CompositeDisposable
) : BaseDamManager() {

    /**
     * Forwards to the constructor's disposable, so the base class subscribes into it.
     */
    override val disposable: CompositeDisposable
        get() = disposables

    /**
     * When the meeting has no telehealth attribute, the logo id is null and only assets are
     * fetched.
     */
    fun triggerDamService(jwtToken: String) {
        fetchData(
            jwtToken,
            meetingAttributes.teleHealthAttribute?.whiteLogoResourceId,
            meetingSession.leaderId.toString(),
            meetingSession.enterPriseId.toString()
        )
    }
}
