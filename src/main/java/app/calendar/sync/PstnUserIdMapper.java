/*
 * For each token emission, writes a user id into the shared PstnRequestParams and returns the
 * result of the controller repository's requestPstnPairing call for those params.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.meeting.pstn.PstnRequestParams;
import com.pelrarex.Base.rest.model.user.UserToken;

import io.reactivex.rxjava3.functions.Function;

/**
 * Puts the user id of the token into the PSTN request, -1 when there is none.
 */
public final class PstnUserIdMapper implements Function {
    public final MeetingSessionController authRepo;
    public final PstnRequestParams params;
    
    public PstnUserIdMapper(MeetingSessionController authRepo, PstnRequestParams params) {
        this.authRepo = authRepo;
        this.params = params;
    }
    
    @Override
    public Object apply(Object o) {
        UserToken token = (UserToken) o;
        // Both the token and its scope are checked. params is changed in place, so each call
        // overwrites the user id that the previous call set.
        if (token != null && token.getScope() != null) {
            params.setUserId(token.getScope().getUserId());
        } else {
            params.setUserId(-1L);
        }
        return authRepo.meetingRepository.requestPstnPairing(params);
    }
}
