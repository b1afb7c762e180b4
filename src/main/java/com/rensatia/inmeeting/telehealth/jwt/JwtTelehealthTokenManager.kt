/*
 * Manages the JWT for a telehealth meeting, starting a fetch as soon as the manager is created.
 * The fetch uses the meeting token and the signed-in user's access token, if there is one. On
 * success the token is stored on the meeting session and starts the DAM and DES asset flows, plus
 * the consent flow for non-moderators. fetchToken fetches again on demand, updating the session
 * token and passing it to the caller without restarting those flows.
 */
package com.rensatia.inmeeting.telehealth.jwt

import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.telehealth.consent.ConsentManager
import com.rensatia.inmeeting.telehealth.dam.DamManager
import com.rensatia.inmeeting.telehealth.des.DesAssetManager
import com.rensatia.inmeeting.telehealth.jwt.api.JwtApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class JwtTelehealthTokenManager(private val meetingSession: MeetingSession,
                                         private val jwtApiManager: JwtApiManager,
                                         private val bjnScheduler: BjnScheduler,
                                         private val damManager: DamManager,
                                         private val consentManager: ConsentManager,
                                         private val desAssetManager: DesAssetManager,
                                         private val ralnoRenContext: RalnoRenContext,
                                         private val compositeDisposable: CompositeDisposable): BaseJwtTokenManager() {

    init {
        // The subclass init runs after the constructor properties are assigned, so the overridden
        // apiManager, disposable and scheduler getters already return these values.
        fetchJwtToken(meetingSession.meetingToken, ralnoRenContext.userToken?.accessToken)
    }

    fun fetchToken(callApi: (String) -> Unit) {
        // The session token is updated before callApi runs, so code reading meetingSession inside
        // the callback sees the new token.
        fetchJwtToken(meetingSession.meetingToken, ralnoRenContext.userToken?.accessToken) { token ->
            meetingSession.jwtToken = token
            callApi(token)
        }
    }

    override val apiManager: JwtApiManager
        get() = jwtApiManager

    override val disposable: CompositeDisposable
        get() = compositeDisposable

    override val scheduler: BjnScheduler
        get() = bjnScheduler

    override fun proceedWithJwtToken(jwtToken: String) {
        meetingSession.jwtToken = jwtToken
        damManager.triggerDamService(jwtToken)
        desAssetManager.triggerDesAssetManager(jwtToken)
        // Moderators get the DAM and DES asset flows but never trigger the consent string.
        if (!meetingSession.isModerator) {
            consentManager.triggerConsentString(jwtToken)
        }
    }

}
