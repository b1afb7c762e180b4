/*
 * Zip function over five sources that passes the personal meeting, meeting room, user profile and
 * event access token to LoginRepository.buildUserInfo and returns its result.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.user.PersonalMeeting;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.services.model.AccountFeatures;

import io.reactivex.rxjava3.functions.Function5;

public final class PersonalMeetingCombiner implements Function5 {
    public final LoginRepository owner;

    public PersonalMeetingCombiner(LoginRepository owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object meeting, Object room, Object profile, Object eventAccessToken, Object accountFeatures) {
        // The account features value is cast but not passed on, so only the first four inputs
        // shape the result.
        AccountFeatures features = (AccountFeatures) accountFeatures;
        return this.owner.buildUserInfo((PersonalMeeting) meeting, (PersonalMeetingRoom) room, (UserProfile) profile, (EventAccessToken) eventAccessToken);
    }
}
