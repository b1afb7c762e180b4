/*
 * Declares one Retrofit call that reads the signed-in user's calendar view from Microsoft Graph
 * for a time window, with select, top and filter query options passed through as given.
 */
package com.pelrarex.Base.rest.api;

import com.pelrarex.Base.services.model.outlook.Events;
import com.google.api.client.util.DateTime;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

/**
 * Microsoft Graph and other Outlook API's
 */
public interface OutlookApi {

    /**
     * The absolute URL overrides the Retrofit base URL, and the Prefer header asks Graph to return
     * event bodies as plain text.
     */
    @Headers({
            "Prefer: outlook.body-content-type=\"text\"",
            "api_type: O365"
    })
    @GET("https://graph.microsoft.com/v1.0/me/calendarView")
    Observable<Events> getCalendarView(@Header("Authorization") String authorizationToken,
                                @Query("StartDateTime") DateTime startDateTime,
                                @Query("EndDateTime") DateTime endDateTime,
                                @Query("$Select") String select,
                                @Query("$top") int top,
                                @Query("$filter") String filter
    );

}
