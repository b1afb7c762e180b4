/*
 * Every login flow ends in fetchUserInfo, which zips five requests into one UserInfo that
 * updateUserInfo holds in memory and mirrors to the preferences. Most authenticated calls start
 * from tokenManager.observe(), which reads the stored token at subscription time, so each
 * subscription uses whatever token is stored then. The cached user info and picture URL are seeded
 * from the preferences at construction and dropped by clearSession; logout clears them and only
 * then the stored token.
 */
package app.calendar.sync;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.rest.api.GeneralAPI;
import com.pelrarex.Base.rest.api.UserAPI;
import com.pelrarex.Base.rest.model.a2m.EventAccessToken;
import com.pelrarex.Base.rest.model.a2m.EventAccessTokenRequest;
import com.pelrarex.Base.rest.model.general.GenTokenParams;
import com.pelrarex.Base.rest.model.general.VersionDetails;
import com.pelrarex.Base.rest.model.user.BillingResponse;
import com.pelrarex.Base.rest.model.user.PersonalMeeting;
import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;
import com.pelrarex.Base.rest.model.user.ProfilePictureURL;
import com.pelrarex.Base.rest.model.user.SAMLAuthReq;
import com.pelrarex.Base.rest.model.user.SecurityProfile;
import com.pelrarex.Base.rest.model.user.UserAttribute;
import com.pelrarex.Base.rest.model.user.UserBasicDetail;
import com.pelrarex.Base.rest.model.user.UserProfile;
import com.pelrarex.Base.rest.model.user.UserToken;
import com.pelrarex.Base.rest.model.user.UserTokenParams;
import com.pelrarex.Base.services.model.AccountDetails;
import com.pelrarex.Base.services.model.AccountFeatures;
import com.pelrarex.Base.services.model.UserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.meeting2.AccountApi;
import app.meeting2.ResponseTransformerProvider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The signed-in user's session: logs in (password, SAML token), keeps the UserInfo in memory and
 * in the preferences, and fetches the user's profile, room, features, branding and picture.
 * Someone is logged in while a user token and user info are stored.
 */
public class LoginRepository implements AccountApi {
    /**
     * BrandInfoFallback and MobileBrandInfoFallback also log under this tag.
     */
    public static final String TAG = "LoginRepository";

    public final UserAPI userApi;
    public final GeneralAPI generalApi;
    public final TokenManager tokenManager;
    public final UserPreferences sessionStore;
    public final ObjectMapper objectMapper;
    public final ResponseTransformerProvider transformerProvider;
    /**
     * Written by updateUserInfo, nulled by clearSession and reread by getCurrentUser when null;
     * DialogUtils changes it in place and then stores it back.
     */
    public UserInfo userInfo;
    public ProfilePictureURL profilePictureURL;
    public String genToken;

    public LoginRepository(UserAPI userApi, GeneralAPI generalApi, TokenManager tokenManager,
                           UserPreferences sessionStore, ObjectMapper objectMapper,
                           ResponseTransformerProvider transformerProvider) {
        this.userApi = userApi;
        this.generalApi = generalApi;
        this.tokenManager = tokenManager;
        this.sessionStore = sessionStore;
        this.objectMapper = objectMapper;
        this.transformerProvider = transformerProvider;
        // Seeding from the preferences lets isLoggedIn answer right after a restart, without a
        // network call.
        this.userInfo = sessionStore.getUserInfo();
        this.profilePictureURL = sessionStore.getProfilePictureUrl();
    }

    @Override
    public boolean isLoggedIn() {
        // A stored token alone is not enough; getCurrentUser must also find user info in memory or
        // in the preferences.
        return tokenManager.getAccessToken() != null && getCurrentUser() != null;
    }

    @Override
    public Completable clearSession() {
        // Deferred: nothing is cleared until the Completable is subscribed. The stored user token
        // is left alone here; logout removes it afterwards.
        return Completable.fromAction(() -> {
            userInfo = null;
            profilePictureURL = null;
            genToken = null;
            sessionStore.clearSession();
        });
    }

    @Override
    public UserInfo getCurrentUser() {
        // Rereads the preferences after clearSession nulled the field, so the result depends on
        // what they still hold.
        if (userInfo == null) {
            userInfo = sessionStore.getUserInfo();
        }
        return userInfo;
    }

    @Override
    public Observable<UserInfo> refreshUserInfo() {
        return tokenManager.observe().concatMap(this::fetchUserInfo)
                .doOnNext(new UserInfoConsumer(this));
    }

    /** Profile, personal meeting and room of the token's user, with event token and features. */
    public Observable<UserInfo> fetchUserInfo(UserToken token) {
        // Id and header come from the token passed in, so saveAccount can use a token it has just
        // received; getFeatures() in the zip still reads the stored token.
        long userId = token.getUserId();
        String auth = DateFormats.authorizationHeader(token.getAccessToken());
        // zip waits for one item from each of the five sources before calling
        // PersonalMeetingCombiner; an error in any source fails the whole result.
        return Observable.zip(userApi.getPersonalMeeting(userId, auth),
                userApi.getPersonalMeetingRoom(userId, auth),
                userApi.getUserProfile(userId, auth),
                getAccessToken(), getFeatures(), new PersonalMeetingCombiner(this));
    }

    /** SAML accounts: fetches the identity provider's login URL into the account details. */
    @Override
    public Observable<AccountDetails> createAccount(AccountDetails accountDetails) {
        return samlLogin(accountDetails);
    }

    public Observable<AccountDetails> samlLogin(AccountDetails details) {
        // Without a FiberMessageHandler instance the array is empty. Missing entries become null,
        // so a one-element array gives GenTokenParams(params[0], null).
        String[] params = FiberMessageHandler.instance != null
                ? FiberMessageHandler.instance.fiberManager.getGenTokenParams() : new String[0];
        GenTokenParams tokenParams = new GenTokenParams(params.length > 0 ? params[0] : null,
                params.length > 1 ? params[1] : null);
        // The general access token comes first; SamlRequester then runs for it. The SAMLAuthReq it
        // yields fills the IdP URL, and the same details object is changed and emitted.
        return generalApi.getGeneralAccessToken(tokenParams)
                .concatMap(new SamlRequester(this, details))
                .map(authReq -> {
                    details.setIdpLoginURL(((SAMLAuthReq) authReq).getIdPLoginUrl());
                    return details;
                });
    }

    /** Account details of the login id last used on this device. */
    @Override
    public Observable<AccountDetails> getAccountDetails() {
        // The id is the one saveAccount or updateAccount stored after a successful login.
        return getAccountDetailsById(sessionStore.getLoggedInUserName());
    }

    @Override
    public Observable<AccountDetails> getAccountDetailsById(String id) {
        return userApi.getSecurityProfile(id).concatMap(new SamlLoginMapper(this, id));
    }

    /** Login with the token string an SSO redirect hands back (JSON or "access,refresh"). */
    @Override
    public Observable<UserInfo> saveAccount(String id, AccountDetails accountDetails) {
        // For each token, SamlTokenSubscriber emits it, fetchUserInfo builds the user info and
        // DoOnNextTransformer is applied. The login id is recorded only when a result is emitted,
        // so a failed login keeps the last used id.
        return Observable.create(new SamlTokenSubscriber(this, id, accountDetails))
                .concatMap(token -> fetchUserInfo((UserToken) token))
                .compose(new DoOnNextTransformer(this))
                .doOnNext(info -> sessionStore.setLoggedInUserName(id));
    }

    /** Password login. */
    @Override
    public Observable<UserInfo> updateAccount(String id, String subscriptionId, AccountDetails accountDetails) {
        // The second argument is sent as the password.
        UserTokenParams params = new UserTokenParams();
        params.setUsername(id);
        params.setPassword(subscriptionId);
        // As in saveAccount, the login id is stored only after LoginResponseFunction has produced
        // user info.
        return userApi.login(params).concatMap(new LoginResponseFunction(this))
                .doOnNext(info -> sessionStore.setLoggedInUserName(id));
    }

    @Override
    public Observable<AccountFeatures> getFeatures() {
        // The token is read at subscription time, which matters because fetchUserInfo subscribes
        // to this inside its zip.
        return tokenManager.observe().concatMap(new UserFeaturesMapper(this));
    }

    @Override
    public Observable<ProfilePictureURL> uploadProfilePicture(File profilePicture) {
        // The file is sent as one image/png body; ProfilePictureConsumer receives the URL that
        // comes back.
        return tokenManager.observe().concatMap(token -> userApi.updateUserProfilePicture(token.getUserId(),
                        RequestBody.create(profilePicture, MediaType.parse("image/png")),
                        DateFormats.authorizationHeader(token.getAccessToken())))
                .doOnNext(new ProfilePictureConsumer(this));
    }

    @Override
    public Observable<ProfilePictureURL> getProfilePicture() {
        return tokenManager.observe().concatMap(new ProfilePictureUrlMapper(this))
                .doOnNext(new ProfilePictureConsumer(this));
    }

    @Override
    public Observable<UserProfile> getUserProfile(UserToken userToken) {
        return userApi.getUserProfile(userToken.getUserId(),
                DateFormats.authorizationHeader(userToken.getAccessToken())).map(new UserProfileMapper(this));
    }

    @Override
    public Observable<UserBasicDetail> getTokenInfo(String token) {
        return userApi.getTokenInfo(DateFormats.authorizationHeader(token));
    }

    @Override
    public Observable<SecurityProfile> validateEmail(String meetingId, String email) {
        // andThen requests the security profile only after validateEmail completes; a failed
        // validation makes no profile request.
        return userApi.validateEmail(meetingId, email).andThen(userApi.getSecurityProfile(email));
    }

    @Override
    public Observable<UserProfile> updateProfile(UserProfile userProfile) {
        return tokenManager.observe().concatMap(new UserProfileUpdateFunction(this, userProfile));
    }

    @Override
    public Observable<VersionDetails> getVersionDetails() {
        return generalApi.getVersionDetails();
    }

    @Override
    public Observable<BillingResponse> getBillingInfo(UserToken userToken) {
        return userApi.getBillingInfo(userToken.getUserId(),
                DateFormats.authorizationHeader(userToken.getAccessToken()));
    }

    @Override
    public boolean isGuest() {
        // The exact negation of isLoggedIn; isAdmin returns isLoggedIn itself.
        return !isLoggedIn();
    }

    @Override
    public Observable<List<UserAttribute>> getUserAttributes(long timeStamp, String lang, String attributeKey) {
        return tokenManager.observe().concatMap(token ->
                userApi.getUserAttributes(token.getUserId(), attributeKey, token.getAccessToken()));
    }

    @Override
    public Observable<PersonalMeetingRoom> updatePersonalMeetingRoom(PersonalMeetingRoom room) {
        return tokenManager.observe().concatMap(token -> userApi.updateRoomInfo(room, token.getUserId(),
                        DateFormats.authorizationHeader(token.getAccessToken())))
                .map(new PersonalMeetingRoomMapper(this, room));
    }

    @Override
    public Completable uploadFile(Context context, String url, File file) {
        Map<String, RequestBody> parts = new HashMap<>();
        // The quotes in the key are meant to end the part name and add a filename when the key is
        // written inside the quoted name. Example: "log.txt" would give name="file";
        // filename="log.txt".
        parts.put("file\"; filename=\"" + file.getName(),
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        return generalApi.uploadLogFile(url, parts);
    }

    /** A logged-in (account) user, as opposed to a guest. */
    @Override
    public boolean isAdmin() {
        return isLoggedIn();
    }

    @Override
    public Completable dispatchMeetingOtp(String meetingId, String email) {
        return userApi.dispatchMeetingOtp(meetingId, email);
    }

    @Override
    public Completable registerDevice(Context context, String pnsType, String token) {
        // Only stores the push token in the preferences; no request is sent.
        return Completable.fromAction(() -> sessionStore.setDeviceToken(token));
    }

    @Override
    public Observable<Void> logout() {
        // doFinally runs after completion, error or dispose, so local cleanup happens even if the
        // server logout fails. The stored token is removed only after clearSession completes.
        return tokenManager.observe()
                .concatMap(token -> userApi.logout(DateFormats.authorizationHeader(token.getAccessToken())))
                .doFinally(() -> clearSession().doOnComplete(() -> tokenManager.storeUserToken(null)).subscribe());
    }

    /** Requests an event (primetime) access token from the event host's API base URL. */
    public Observable<EventAccessToken> requestPtAccessToken(String apiUrl, EventAccessTokenRequest request) {
        // With apiUrl "A" the request goes to "A/security/v1/oauth/accesstoken".
        return userApi.getPTAccessToken(String.format("%1$s/security/v1/oauth/accesstoken", apiUrl), request)
                .compose(transformerProvider.getResponseTransformer());
    }

    /** The stored event (primetime) access token; an empty one when none is stored. */
    @Override
    public Observable<EventAccessToken> getAccessToken() {
        // fromCallable cannot emit null, so a missing token becomes an empty EventAccessToken. A
        // failed read is handed to EventTokenFallback.
        return Observable.fromCallable(() -> {
            EventAccessToken token = sessionStore.getEventAccessToken();
            return token != null ? token : new EventAccessToken();
        }).onErrorReturn(e -> (EventAccessToken) EventTokenFallback.INSTANCE.apply(e));
    }

    public UserInfo buildUserInfo(PersonalMeeting meeting, PersonalMeetingRoom room, UserProfile profile,
                                  EventAccessToken eventAccessToken) {
        UserInfo info = new UserInfo();
        // The user id comes from the stored token, which therefore has to be stored before this
        // runs.
        info.setUserId(tokenManager.currentToken().getUserId());
        info.setUserVerified(true);
        info.mapPersonalMeeting(meeting).mapPersonalMeetingRoom(room).mapUserProfile(profile);
        // Side effect: the event access token is stored here, even though the info itself is not.
        sessionStore.setEventAccessToken(eventAccessToken);
        return info;
    }

    /** After a login: builds the user info from the login response and stores it. */
    public UserInfo saveLoginDetails(PersonalMeeting meeting, PersonalMeetingRoom room, UserProfile profile,
                                     EventAccessToken eventAccessToken) {
        UserInfo info = buildUserInfo(meeting, room, profile, eventAccessToken);
        updateUserInfo(info);
        return info;
    }

    public void updateUserInfo(UserInfo info) {
        // Keeps the field and the preferences in step; DialogUtils and IdpLoginConsumer also store
        // through here.
        this.userInfo = info;
        sessionStore.setUserInfo(info);
    }
}
