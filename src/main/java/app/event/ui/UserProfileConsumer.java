/*
 * Second step of the auto-login chain: copies the profile's full name into the event params as the
 * join name. It then requests account details by the profile's email id and passes them to
 * AccountDetailsConsumer.
 */
package app.event.ui;

import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.rest.model.user.UserBasicDetail;
import com.pelrarex.Base.rest.model.user.UserProfile;

import app.util.SchedulerTransformer;

import io.reactivex.rxjava3.functions.Consumer;

public final class UserProfileConsumer implements Consumer<UserProfile> {
    public final EventActivity eventActivity;
    public final UserBasicDetail userDetail;
    public final String joinUrl;
    public final String displayName;

    public UserProfileConsumer(final EventActivity eventActivity, final UserBasicDetail userDetail, final String joinUrl,
                        final String displayName) {
        this.eventActivity = eventActivity;
        this.userDetail = userDetail;
        this.joinUrl = joinUrl;
        this.displayName = displayName;
    }

    @Override
    public final void accept(final UserProfile userProfile) {
        // When the event params are absent, the name is not recorded and the chain continues
        // anyway.
        if (eventActivity.eventInitParams != null) {
            eventActivity.eventInitParams.setJoinName(userProfile.getFullName());
        }
        // The user id comes from the basic detail, not the profile. joinUrl and displayName become
        // AccountDetailsConsumer's email and meetingKey, which it joins into the save key.
        eventActivity.loginManager.getAccountDetailsById(userProfile.getEmailId())
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(new AccountDetailsConsumer(eventActivity, userDetail.getUserId(), joinUrl, displayName),
                        new AutoLoginFailConsumer(eventActivity));
    }
}
