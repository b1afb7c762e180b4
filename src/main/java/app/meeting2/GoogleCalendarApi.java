/*
 * Declares Google calendar and account calls as RxJava streams; getEventsPage takes a page token
 * and a batch size to continue a listing, and revokeToken reports only completion or an error.
 */
package app.meeting2;

import com.pelrarex.Base.services.model.google.Events;
import com.pelrarex.Base.services.model.google.UserInfo;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface GoogleCalendarApi {
    Observable<Events> getEvents(String calId, String calName);
    Observable<Events> getEventsPage(String pageToken, int batchSize);

    Observable<UserInfo> getUserInfo(String accessToken);
    Completable revokeToken(String accessToken);
}
