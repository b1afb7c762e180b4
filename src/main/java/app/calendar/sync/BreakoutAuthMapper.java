/*
 * RxJava function that ignores the item it receives and, for each one, sends the same stored
 * BreakoutAuthRequest to authorizeBreakout on the controller's meetingRepository, returning that
 * call's result.
 */
package app.calendar.sync;

import com.pelrarex.Base.push.model.BreakoutAuthRequest;

import io.reactivex.rxjava3.functions.Function;

public final class BreakoutAuthMapper implements Function {
    public final MeetingSessionController authRepo;
    public final BreakoutAuthRequest request;
    
    public BreakoutAuthMapper(MeetingSessionController authRepo, BreakoutAuthRequest request) {
        this.authRepo = authRepo;
        this.request = request;
    }
    
    @Override
    public Object apply(Object o) {
        return authRepo.meetingRepository.authorizeBreakout(request);
    }
}
