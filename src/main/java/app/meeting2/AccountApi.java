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

import s.b.m.b.d;
import s.b.m.b.r_2;

/**
 * isLoggedIn, getCurrentUser, isGuest and isAdmin return directly, so they only reflect state
 * already held. refreshUserInfo returns r_2 instead.
 */
public interface AccountApi {
    boolean isLoggedIn();

    d clearSession();

    UserInfo getCurrentUser();

    r_2<UserInfo> refreshUserInfo();

    r_2<AccountDetails> createAccount(AccountDetails accountDetails);

    r_2<AccountDetails> getAccountDetails();

    r_2<AccountDetails> getAccountDetailsById(String id);

    /**
     * saveAccount and updateAccount return UserInfo, while createAccount returns AccountDetails.
     */
    r_2<UserInfo> saveAccount(String id, AccountDetails accountDetails);

    r_2<UserInfo> updateAccount(String id, String subscriptionId, AccountDetails accountDetails);

    r_2<AccountFeatures> getFeatures();

    r_2<ProfilePictureURL> uploadProfilePicture(File profilePicture);

    r_2<ProfilePictureURL> getProfilePicture();

    r_2<UserProfile> getUserProfile(UserToken userToken);

    r_2<UserBasicDetail> getTokenInfo(String token);

    r_2<SecurityProfile> validateEmail(String email, String token);

    r_2<UserProfile> updateProfile(UserProfile userProfile);

    r_2<VersionDetails> getVersionDetails();

    r_2<BillingResponse> getBillingInfo(UserToken userToken);

    boolean isGuest();

    r_2<List<UserAttribute>> getUserAttributes(long timeStamp, String lang, String attributeKey);

    r_2<PersonalMeetingRoom> updatePersonalMeetingRoom(PersonalMeetingRoom room);

    d uploadFile(Context context, String url, File file);

    boolean isAdmin();

    d dispatchMeetingOtp(String meetingId, String email);

    d registerDevice(Context context, String pnsType, String token);

    /**
     * logout returns r_2<Void>, while clearSession returns d. Callers cannot treat them as the
     * same type.
     */
    r_2<Void> logout();

    r_2<EventAccessToken> getAccessToken();
}
