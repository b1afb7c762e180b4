/*
 * Wraps the general token endpoint of GeneralApi so callers get the token response as a Single
 * already composed with BjnScheduler's single-scheduler transformer.
 */
package com.ralnoren.core.businesslogic.network.manager

import com.rensatia.token.model.GeneralTokenResponse
import com.ralnoren.core.businesslogic.login.model.GeneralTokenRequest
import com.ralnoren.core.businesslogic.network.api.GeneralApi
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Single

class GeneralApiManager(private val generalApi: GeneralApi, private val bjnScheduler: BjnScheduler) {

    fun getGeneralAccessToken(generalTokenParams: GeneralTokenRequest): Single<GeneralTokenResponse> = generalApi.getGeneralAccessToken(generalTokenParams).compose(bjnScheduler.applySingleScheduler())
}
