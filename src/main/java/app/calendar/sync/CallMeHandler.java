/*
 * Receives a call-me response in an RxJava chain, logs its connection GUID, stores the response on
 * the controller and re-emits it as a one-item Observable. Because it returns an Observable, it
 * fits a flatMap or concatMap step.
 */
package app.calendar.sync;

import android.util.Log;

import app.util.text.TextHelper;

import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

public final class CallMeHandler implements Function {
    public final MeetingSessionController first;

    public CallMeHandler(MeetingSessionController meetingSessionController) {
        this.first = meetingSessionController;
    }

    @Override
    public final Object apply(Object obj) {
        MeetingSessionController controller = this.first;
        CallMeResponse response = (CallMeResponse) obj;
        // A null controller throws NullPointerException before anything is logged.
        Objects.requireNonNull(controller);
        Log.i(MeetingSessionController.TAG, TextHelper.newBuilderWith("API Response Connectionguid ").append(response.getConnectionGuid()).toString());
        // Only the latest response is kept, so each new one replaces the previous value of
        // callMeResponse.
        controller.callMeResponse = response;
        return Observable.just(response);
    }
}
