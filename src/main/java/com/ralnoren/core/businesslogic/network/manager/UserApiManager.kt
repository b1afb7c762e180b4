/*
 * Thin facade over UserApi for account, profile, meeting-room, provisioning and login calls. Most
 * methods read the current auth token from UserTokenManager and pass it with the request. The
 * token-info, SAML, login and security-profile calls take no stored token. Most results are
 * composed with BjnScheduler's transformer, but the provisioning and update calls return UserApi's
 * Single unchanged, which leaves threading to the caller.
 */
package com.ralnoren.core.businesslogic.network.manager

import com.rensatia.contact.model.ProvisioningDetail
import com.rensatia.token.UserTokenManager
import com.ralnoren.core.businesslogic.login.model.BillingDetails
import com.ralnoren.core.businesslogic.login.model.BrandInfo
import com.ralnoren.core.businesslogic.login.model.ConsentRequest
import com.ralnoren.core.businesslogic.login.model.EnterpriseProvisioningDetail
import com.ralnoren.core.businesslogic.login.model.PasswordLoginResponse
import com.ralnoren.core.businesslogic.login.model.PersonalMeeting
import com.ralnoren.core.businesslogic.login.model.PersonalMeetingRoom
import com.ralnoren.core.businesslogic.login.model.ProfilePictureURL
import com.ralnoren.core.businesslogic.login.model.SAMLAuthResponse
import com.ralnoren.core.businesslogic.login.model.SecurityProfileResponse
import com.ralnoren.core.businesslogic.login.model.SelfProvisioningDetail
import com.ralnoren.core.businesslogic.login.model.UserBasicDetailResponse
import com.ralnoren.core.businesslogic.login.model.UserFeatures
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.login.model.UserTokenRequest
import com.ralnoren.core.businesslogic.network.api.UserApi
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * userTokenManager.authToken is read when a method is invoked, not when the returned Single is
 * subscribed, so a Single built before a token change still carries the old token.
 */
class UserApiManager(private val userApi: UserApi, private val userTokenManager: UserTokenManager, private val bjnScheduler: BjnScheduler) {

    companion object

    fun getBillingDetails(userId: Long): Single<BillingDetails> = userApi.getBillingDetails(userId, userTokenManager.authToken).compose(bjnScheduler.applySingleScheduler())

    fun getBrandInfo(userId: Long, attributeName: String?): Single<List<BrandInfo>> = userApi.getBrandInfo(userId, attributeName, userTokenManager.authToken).compose(bjnScheduler.applySingleScheduler())

    /**
     * UserApi takes enterpriseId first and category last, so the arguments are reordered here; no
     * scheduler transformer is applied.
     */
    fun getEnterpriseProvisioningDetail(category: String, enterpriseId: Long): Single<EnterpriseProvisioningDetail> = userApi.getEnterpriseProvisioningDetail(enterpriseId, userTokenManager.authToken, category)

    fun getPersonalMeeting(userId: Long): Single<PersonalMeeting> = userApi.getPersonalMeeting(userId, userTokenManager.authToken).compose(bjnScheduler.applySingleScheduler())

    fun getPersonalMeetingRoom(userId: Long): Single<PersonalMeetingRoom> = userApi.getPersonalMeetingRoom(userId, userTokenManager.authToken).compose(bjnScheduler.applySingleScheduler())

    /**
     * userIds are sent as one comma-joined string, for example [12, 34, 56] becomes "12,34,56";
     * the arguments are reordered as in the enterprise call.
     */
    fun getRemoteProvisioningDetail(category: String, enterpriseId: Long, userIds: Array<Long>): Single<ProvisioningDetail> = userApi.getRemoteProvisioning(enterpriseId, userTokenManager.authToken, category, userIds.joinToString(","))

    /**
     * Uses the access token supplied by the caller rather than the stored one, so it does not
     * depend on UserTokenManager's state.
     */
    fun getSamlAuthReq(enterpriseId: String?, accessToken: String?): Single<SAMLAuthResponse> = userApi.getSAMLAuthReq(enterpriseId, accessToken).compose(bjnScheduler.applySingleScheduler())

    fun getSelfProvisioningDetail(category: String, userId: Long): Single<SelfProvisioningDetail> = userApi.getProvisioningDetail(userId, userTokenManager.authToken, category)

    fun getTokenInfo(accessToken: String?): Single<UserBasicDetailResponse> = userApi.getTokenInfo(accessToken).compose(bjnScheduler.applySingleScheduler())

    /**
     * Only the login ID is sent, with no auth token attached.
     */
    fun getUserAccountDetails(loginId: String): Single<SecurityProfileResponse> = userApi.getSecurityProfile(loginId).compose(bjnScheduler.applySingleScheduler())

    fun getUserFeatures(userId: Long): Single<List<UserFeatures>> = userApi.getUserFeatures(userId, userTokenManager.authToken).compose(bjnScheduler.applySingleScheduler())

    fun getUserProfile(userId: Long): Single<UserProfile> = userApi.getUserProfile(userId, userTokenManager.authToken).compose(bjnScheduler.applySingleScheduler())

    fun getUserProfilePictureURL(userId: Long): Single<ProfilePictureURL> = userApi.getUserProfilePictureURL(userId, userTokenManager.authToken).compose(bjnScheduler.applySingleScheduler())

    /**
     * Credentials travel inside userTokenParams; no stored token is attached.
     */
    fun login(userTokenParams: UserTokenRequest): Single<PasswordLoginResponse> = userApi.login(userTokenParams).compose(bjnScheduler.applySingleScheduler())

    /**
     * Logout has no body to return, so it uses the Completable variant of the scheduler
     * transformer.
     */
    fun logout(): Completable = userApi.logout(userTokenManager.authToken).compose(bjnScheduler.applyCompletableScheduler())

    fun recordConsent(userId: Long, location: ConsentRequest): Single<Unit> = userApi.recordConsent(userId, userTokenManager.authToken, location).compose(bjnScheduler.applySingleScheduler())

    /**
     * A null userId is passed through to UserApi as is, and the result is not composed with the
     * scheduler.
     */
    fun updatePersonalMeetingRoomInfo(personalMeetingRoom: PersonalMeetingRoom, userId: Long?): Single<PersonalMeetingRoom> = userApi.updateRoomInfo(personalMeetingRoom, userId, userTokenManager.authToken)

    fun updateProfilePic(bitmapFile: File, userId: Long?): Single<ProfilePictureURL> {
        val requestBody = bitmapFile.asRequestBody("image/*".toMediaTypeOrNull())

        // Returned without the scheduler transformer, like the other update calls.
        return userApi.updateUserProfilePicture(userId, requestBody, userTokenManager.authToken)
    }

    fun updateUserProfile(userProfile: UserProfile, userId: Long?): Single<UserProfile> = userApi.updateUserProfile(userProfile, userId, userTokenManager.authToken)
}
