package com.ralnoren.core.businesslogic.login

import android.net.Uri
import com.rensatia.RalnoRenClient
import com.rensatia.token.ACCESS_TOKEN
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.model.AccountDetails
import com.ralnoren.core.businesslogic.login.model.AccountFeatures
import com.ralnoren.core.businesslogic.login.model.LoginParams
import com.ralnoren.core.businesslogic.login.model.PersonalMeeting
import com.ralnoren.core.businesslogic.login.model.PersonalMeetingRoom
import com.ralnoren.core.businesslogic.login.model.SSOLoginParams
import com.ralnoren.core.businesslogic.login.model.UserInfo
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.core.businesslogic.sync.UserDataManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * The signed-in user: runs a login through the named provider, then syncs the user's details
 * (profile, personal meeting, billing) through UserDataManager and flips DataStore's logged-in
 * flag; logout clears all of it. userType follows DataStore.isUserLoggedIn.
 */
class UserManager(
    private val userDataManager: UserDataManager,
    private val activeLoginProviders: ActiveLoginProviders,
    private val userApiManager: UserApiManager,
    private val loginErrorHandler: LoginErrorHandler,
    private val compositeDisposable: CompositeDisposable,
    private val dataStore: DataStore,
    private val ralnoRenClient: RalnoRenClient
) {
    private val tag = "UserManager"
    private val loginResultEvent = ObservableEvent<LoginResult>(false)
    private val profilePictureURLInternal = ObservableVariableWithOptional<String?>(dataStore.profilePictureURL)
    private val personalMeetingInfoInternal =
        ObservableVariableWithOptional<PersonalMeeting?>(dataStore.userInfo?.personalMeetingInfo)

    /** Every login outcome, success or failure, in the order logins finish. */
    val loginResult: Observable<LoginResult> = loginResultEvent.readOnly()

    @get:JvmName("userTypeValue")
    val userType: ObservableValue<UserType> = ObservableComputed.create(dataStore.isUserLoggedIn) { loggedIn ->
        if (loggedIn) UserType.LoggedIn else UserType.LoggedOut
    }

    fun getUserType(): ObservableValue<UserType> = userType

    @get:JvmName("userInfoValue")
    val userInfo: UserInfo?
        get() = dataStore.userInfo

    fun getUserInfo(): UserInfo? = userInfo

    fun getCurrentUser(): UserInfo? = userInfo

    fun hasUser(): Boolean = userInfo != null

    fun isLoggedIn(): Boolean = dataStore.isUserLoggedIn.value == true

    val accountFeatures: AccountFeatures?
        get() = dataStore.accountFeatures

    val profilePictureURL: ObservableValueWithOptional<String?> = profilePictureURLInternal

    @get:JvmName("personalMeetingInfoValue")
    val personalMeetingInfo: ObservableValueWithOptional<PersonalMeeting?> = personalMeetingInfoInternal

    fun getPersonalMeetingInfo(): ObservableValueWithOptional<PersonalMeeting?> = personalMeetingInfo

    /** Looks up how the account signs in (password or SSO) with the given provider. */
    fun preLogin(loginProviderName: String, preLoginParam: String): Single<AccountDetails> =
        provider(loginProviderName).preLogin(preLoginParam)

    /**
     * Signs in through the named provider. On success the provider's token is stored, the user's
     * details are synced and the user becomes LoggedIn; the outcome is posted to loginResult.
     */
    fun login(loginProviderName: String, loginParams: LoginParams): Single<LoginResult> {
        val provider = provider(loginProviderName)
        return provider.login(loginParams)
            .flatMap { userToken ->
                dataStore.userToken = userToken
                dataStore.loginProviderName = loginProviderName
                userDataManager.syncUserDetails()
            }
            .map<LoginResult> {
                provider.postLogin()
                profilePictureURLInternal.setValue(dataStore.profilePictureURL)
                personalMeetingInfoInternal.setValue(dataStore.userInfo?.personalMeetingInfo)
                dataStore.isUserLoggedIn.setValue(true)
                LoginResult.LoginSuccess
            }
            .onErrorReturn { loginErrorHandler.handleError(it) }
            .doOnSuccess { loginResultEvent.postEvent(it) }
    }

    /**
     * The SSO web page finished at [url], whose query carries access_token and refresh_token (or
     * error_description on failure); the tokens complete the login with the named provider.
     */
    fun onSSOLoginSuccess(url: String?, loginProviderName: String) {
        val uri = url?.let { Uri.parse(it) }
        val accessToken = uri?.getQueryParameter(ACCESS_TOKEN)
        if (accessToken == null) {
            val message = uri?.getQueryParameter("error_description") ?: "SSO login failed"
            Timber.tag(tag).w("SSO login without token: $message")
            loginResultEvent.postEvent(LoginResult.SSOFailure(message))
            return
        }
        val params = SSOLoginParams(
            accessToken,
            uri.getQueryParameter("refresh_token"),
            uri.getQueryParameter("RelayState"),
            ssoAccountDetails
        )
        compositeDisposable.add(login(loginProviderName, params).subscribe({ }, { Timber.tag(tag).e(it) }))
    }

    /** Account details of the SSO login under way, kept from preLogin for onSSOLoginSuccess. */
    var ssoAccountDetails: AccountDetails? = null

    /** Signs out with the provider used to sign in and clears the stored user. */
    fun logout() {
        dataStore.loginProviderName?.let { activeLoginProviders.loginProviderMap[it] }?.logout()
        userDataManager.clearUserData()
        dataStore.logoutUser()
        profilePictureURLInternal.setValue(null)
        personalMeetingInfoInternal.setValue(null)
    }

    /** Whether the "meet now" add-on is usable: Enabled unless the MeetMe plan is inactive. */
    fun meetMeBillingStatus(): BillingStatus {
        val plans = dataStore.billingDetails?.addOnPlans ?: return BillingStatus.NotAvailable
        val meetMe = plans.firstOrNull { it.planName == PLAN_MEET_ME } ?: return BillingStatus.NotAvailable
        return if (meetMe.status == BILLING_STATUS_INACTIVE) BillingStatus.Disabled else BillingStatus.Enabled
    }

    /** Saves the edited profile on the server, then in DataStore and the user info. */
    fun updateProfile(userProfile: UserProfile): Single<UserProfile> =
        userApiManager.updateUserProfile(userProfile, userInfo?.userId).doOnSuccess { updated ->
            dataStore.userProfile.value = updated
            userInfo?.let { info -> info.userProfile = updated; dataStore.userInfo = info }
        }

    /** Saves the personal meeting room (numeric id, passcode) and keeps it in the user info. */
    fun updatePersonalMeetingRoom(personalMeetingRoom: PersonalMeetingRoom): Single<PersonalMeetingRoom> =
        userApiManager.updatePersonalMeetingRoomInfo(personalMeetingRoom, userInfo?.userId).doOnSuccess { updated ->
            userInfo?.let { info -> info.personalMeetingRoom = updated; dataStore.userInfo = info }
        }

    private fun provider(name: String): LoginProvider =
        activeLoginProviders.loginProviderMap[name]
            ?: throw IllegalArgumentException("No login provider named $name")
}
