/*
 * Declares the account and session contract. Synchronous methods return their answer directly. The
 * other methods return RxJava 3 streams: Observable methods deliver typed models such as UserInfo
 * or AccountDetails, and Completable methods signal only success or an error. Threading, caching
 * and retries are left to whichever class implements it.
 */
package app.meeting2;

import android.content.Context;

import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.general.VersionDetails;
import com.pelrarex.Base.rest.model.user.BillingResponse;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.rest.model.user.SecurityProfile;
import com.pelrarex.Base.rest.model.user.UserAttribute;
import com.pelrarex.Base.rest.model.user.UserBasicDetail;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.services.model.AccountDetails;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.UserInfo;

import java.io.File;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

public interface AccountApi {
    boolean isLoggedIn();

    /**
     * A Completable carries no value, so the caller learns only that the call finished or failed.
     */
    Completable clearSession();

    /**
     * This returns at once, without a stream, whereas refreshUserInfo delivers the same UserInfo
     * type later through an Observable.
     */
    UserInfo getCurrentUser();

    Observable<UserInfo> refreshUserInfo();

    Observable<AccountDetails> createAccount(AccountDetails accountDetails);

    Observable<AccountDetails> getAccountDetails();

    Observable<AccountDetails> getAccountDetailsById(String id);

    Observable<UserInfo> saveAccount(String id, AccountDetails accountDetails);

    Observable<UserInfo> updateAccount(String id, String subscriptionId, AccountDetails accountDetails);

    Observable<AccountFeatures> getFeatures();

    Observable<ProfilePictureURL> uploadProfilePicture(File profilePicture);

    Observable<ProfilePictureURL> getProfilePicture();

    Observable<UserProfile> getUserProfile(UserToken userToken);

    Observable<UserBasicDetail> getTokenInfo(String token);

    Observable<SecurityProfile> validateEmail(String email, String token);

    Observable<UserProfile> updateProfile(UserProfile userProfile);

    Observable<VersionDetails> getVersionDetails();

    Observable<BillingResponse> getBillingInfo(UserToken userToken);

    boolean isGuest();

    Observable<List<UserAttribute>> getUserAttributes(long timeStamp, String lang, String attributeKey);

    Observable<PersonalMeetingRoom> updatePersonalMeetingRoom(PersonalMeetingRoom room);

    Completable uploadFile(Context context, String url, File file);

    boolean isAdmin();

    Completable dispatchMeetingOtp(String meetingId, String email);

    Completable registerDevice(Context context, String pnsType, String token);

    /**
     * RxJava 3 forbids null emissions, so an Observable of Void can never emit an item, and
     * subscribers see only completion or an error.
     */
    Observable<Void> logout();

    Observable<EventAccessToken> getAccessToken();
}
