package com.ralnoren.core.businesslogic.calendar.providers.outlook

import com.ralnoren.core.businesslogic.calendar.model.OutlookData
import com.google.api.client.util.DateTime

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query

interface OutlookApi {

    /**
     * Asks Microsoft Graph to return event bodies as plain text instead of HTML.
     */
    @Headers("Prefer: outlook.body-content-type=\"text\"")
    @GET("https://graph.microsoft.com/v1.0/me/calendarView")
    fun getInvitedData(@Header("Authorization") token: String?,
                       @Query("StartDateTime") timeMin: DateTime?,
                       @Query("EndDateTime") timeMax: DateTime?,
                       @Query("\$Select") select: String?,
                       @Query("\$top") top: Int,
                       @Query("\$filter") filter: String?,
                       @Query("\$orderby") orderby: String?): Single<OutlookData>
}
