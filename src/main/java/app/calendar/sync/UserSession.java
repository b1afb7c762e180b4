/*
 * Keeps the user info and profile picture in BehaviorSubjects that are handed out as observables.
 * For admin accounts, hasFeatureFlag refreshes the user info and picture, each with
 * SchedulerTransformer, and zips them through ProfileUpdateCombiner bound to this session.
 * refreshUser disposes the current disposables and replaces all three fields with new objects.
 * getProfile and getProfilePictureUrl return the subjects held at call time, so a subscription
 * made before refreshUser stays on the replaced subject.
 */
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
    /**
     * A BehaviorSubject replays its latest value to each new subscriber.
     */
    public io.reactivex.rxjava3.subjects.BehaviorSubject<ProfilePictureURL> pictureSubject;
    public io.reactivex.rxjava3.subjects.BehaviorSubject<UserInfo> userInfoSubject;
    public AccountApi sessionSource;
    public io.reactivex.rxjava3.disposables.CompositeDisposable disposables;

    @Inject
    public UserSession(AccountApi sessionSource) {
        this.sessionSource = sessionSource;
        this.userInfoSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create();
        this.pictureSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create();
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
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
        // Non-admin accounts get an empty observable that completes without emitting.
        if (this.sessionSource.isAdmin()) {
            Observable userInfo = this.sessionSource.refreshUserInfo();
            String tag = LogUtil.TAG;
            SchedulerTransformer transformer = SchedulerTransformer.INSTANCE;
            // zip emits only when both sources have emitted, pairing them in order. An error from
            // either source ends the combined stream.
            return Observable.zip(userInfo.compose(transformer), this.sessionSource.getProfilePicture().compose(transformer), new ProfileUpdateCombiner(this));
        }
        return Observable.empty();
    }

    @Override
    public void refreshUser() {
        io.reactivex.rxjava3.disposables.CompositeDisposable disposables = this.disposables;
        String tag = LogUtil.TAG;
        if (disposables != null) {
            // A disposed CompositeDisposable disposes anything added to it later, so a new one is
            // created below.
            disposables.dispose();
        }
        this.userInfoSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create();
        this.pictureSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create();
        this.disposables = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    }
}
