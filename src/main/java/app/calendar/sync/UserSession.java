package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.services.model.UserInfo;

import app.meeting2.AccountApi;
import app.meeting2.UserApi;

import app.util.LogUtil;
import app.util.SchedulerTransformer;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Inject;

public class UserSession implements UserApi {
    public s.b.m.k.a<ProfilePictureURL> pictureSubject;
    public s.b.m.k.a<UserInfo> userInfoSubject;
    public AccountApi sessionSource;
    public s.b.m.c.a disposables;

    @Inject
    public UserSession(AccountApi sessionSource) {
        this.sessionSource = sessionSource;
        this.userInfoSubject = s.b.m.k.a.a();
        this.pictureSubject = s.b.m.k.a.a();
        this.disposables = new s.b.m.c.a();
    }

    @Override
    public Observable<UserInfo> getProfile() {
        return this.userInfoSubject;
    }

    @Override
    public Observable<ProfilePictureURL> getProfilePictureUrl() {
        return this.pictureSubject;
    }

    @Override
    public Observable<Boolean> hasFeatureFlag() {
        // Only admins trigger the refresh; others get an empty stream that completes at once. zip
        // pairs the user info and picture results one to one.
        if (this.sessionSource.isAdmin()) {
            Observable userInfo = this.sessionSource.refreshUserInfo();
            String tag = LogUtil.TAG;
            SchedulerTransformer transformer = SchedulerTransformer.INSTANCE;
            return Observable.zip(userInfo.compose(transformer), this.sessionSource.getProfilePicture().compose(transformer), new ProfileUpdateCombiner(this));
        }
        return Observable.empty();
    }

    @Override
    public void refreshUser() {
        s.b.m.c.a disposables = this.disposables;
        String tag = LogUtil.TAG;
        // Replacing both streams leaves old subscribers on the previous objects. Callers must call
        // getProfile and getProfilePictureUrl again to see new values.
        if (disposables != null) {
            disposables.dispose();
        }
        this.userInfoSubject = s.b.m.k.a.a();
        this.pictureSubject = s.b.m.k.a.a();
        this.disposables = new s.b.m.c.a();
    }
}
