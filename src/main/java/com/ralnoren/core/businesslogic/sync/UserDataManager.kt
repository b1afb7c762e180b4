/*
 * Loads the signed-in user's details through UserApiManager and stores them in DataStore.
 * syncUserDetails zips eight request Singles, and each of them replaces a failed request with an
 * empty default object, so a failed request does not fail the sync by itself. The zip step writes
 * the profile, picture URL, features, brand value and billing details, then builds a UserInfo and
 * sets its verified flag from the meeting room and billing add-on plans. The UserInfo is then
 * stored and syncUserDetailsEvent is posted. Each request uses the user id from the stored token,
 * or -1 when there is none.
 */
package com.ralnoren.core.businesslogic.sync

import com.rensatia.token.model.UserToken
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.model.AccountFeatures
import com.ralnoren.core.businesslogic.login.model.BillingDetails
import com.ralnoren.core.businesslogic.login.model.BrandInfo
import com.ralnoren.core.businesslogic.login.model.BrandValue
import com.ralnoren.core.businesslogic.login.model.ConsentRequest
import com.ralnoren.core.businesslogic.login.model.PersonalMeeting
import com.ralnoren.core.businesslogic.login.model.PersonalMeetingRoom
import com.ralnoren.core.businesslogic.login.model.ProfilePictureURL
import com.ralnoren.core.businesslogic.login.model.UserInfo
import com.ralnoren.core.businesslogic.login.model.UserProfile
import com.ralnoren.core.businesslogic.network.manager.UserApiManager
import com.ralnoren.rxextensions.ObservableEvent
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

class UserDataManager(
    private val userApiManager: UserApiManager,
    private val userProvisioningManager: UserProvisioningManager,
    private val dataStore: DataStore,
) {
    private val tag = "UserDataManager"

    private val syncUserDetailsEventInternal = ObservableEvent<Unit>(false)
    val syncUserDetailsEvent: Observable<Unit> = syncUserDetailsEventInternal.readOnly()

    // Fetches all user details in parallel and stores the combined result
    val syncUserDetails: () -> Single<Unit> = {
        val userToken = dataStore.userToken
        Single.zip(
            getPersonalMeetings(userToken),
            getPersonalMeetingRoom(userToken),
            getUserProfile(userToken),
            getProfilePicUrl(userToken),
            getAccountFeatures(userToken),
            getBrandInfo(userToken),
            recordConsent(userToken),
            billingDetails,
        ) { personalMeeting, personalMeetingRoom, userProfile, profilePictureURL, accountFeatures, brandInfo, _, billingDetails ->
            dataStore.userProfile.value = userProfile
            dataStore.profilePictureURL = profilePictureURL.url
            dataStore.accountFeatures = accountFeatures
            // getBrandValue catches parse exceptions, so a malformed brand payload stores an empty
            // BrandValue instead of failing the sync.
            dataStore.brandValue = getBrandValue(brandInfo)
            dataStore.billingDetails = billingDetails
            val userInfo = createUserInfo(personalMeeting, personalMeetingRoom, userProfile)
            // A verified user is downgraded when the room has no numericId and the MeetMe add-on
            // is INACTIVE: true && !true gives false.
            userInfo.userVerified =
                userInfo.userVerified && !isMeetingIdNotValid(personalMeetingRoom, billingDetails)
            userInfo
        }
            .flatMap { userInfo ->
                dataStore.userInfo = userInfo
                Single.just(Unit)
            }
            .map {
                // This runs only after dataStore.userInfo was written in the previous step, so
                // observers of syncUserDetailsEvent read the new data.
                syncUserDetailsEventInternal.postEvent(Unit)
                Unit
            }
    }

    /**
     * Resets the stored user info, profile, picture URL, feature flags, enterprise fields and
     * login provider; it does not touch the brand value or billing details.
     */
    fun clearUserData() {
        dataStore.userInfo = null
        dataStore.userProfile.value = null
        dataStore.profilePictureURL = null
        dataStore.accountFeatures = null
        dataStore.enterpriseId = null
        dataStore.loginProviderName = null
        dataStore.enterpriseAccessKey = null
    }

    /**
     * Each read builds a new request for the current token's user id, or -1. A failed request
     * yields an empty BillingDetails instead of an error.
     */
    val billingDetails: Single<BillingDetails>
        get() {
            return userApiManager.getBillingDetails(dataStore.userToken?.scope?.userId ?: -1)
                .onErrorReturn {
                    Timber.tag(tag).e(it)
                    BillingDetails()
                }
        }

    private fun createUserInfo(
        personalMeeting: PersonalMeeting?,
        personalMeetingRoom: PersonalMeetingRoom?,
        userProfile: UserProfile,
    ): UserInfo {
        val userInfo = UserInfo(userProfile, personalMeeting, personalMeetingRoom)
        // The enterprise id is copied only when one is stored; otherwise UserInfo keeps its own
        // value.
        userInfo.userId = dataStore.userToken?.scope?.userId ?: -1
        dataStore.enterpriseId?.let { userInfo.enterpriseId = it }
        // Inside syncUserDetails both arguments come from Single results, which are never null, so
        // there the final flag depends on isMeetingIdNotValid.
        userInfo.userVerified = personalMeeting != null && personalMeetingRoom != null
        return userInfo
    }

    private fun getBrandValue(brandInfo: BrandInfo): BrandValue {
        // brandInfo.value holds a JSON string that is parsed into BrandValue; parse exceptions are
        // logged and become an empty BrandValue.
        val brandValue = try {
            brandInfo.value?.let {
                Moshi.Builder().build().adapter(BrandValue::class.java).fromJson(it)
            }
        } catch (e: Exception) {
            Timber.tag(tag).e("Failed to parse BrandValue")
            BrandValue()
        }
        // A missing value, or a JSON null that makes fromJson return null, also ends as an empty
        // BrandValue.
        return brandValue ?: BrandValue()
    }

    /**
     * Returns true only when the room has no numericId and the add-on list holds a plan named
     * MeetMe with status INACTIVE. A room with a numericId, a null add-on list, or a list without
     * MeetMe all give false.
     */
    private fun isMeetingIdNotValid(
        personalMeetingRoom: PersonalMeetingRoom,
        billingDetails: BillingDetails,
    ): Boolean {
        Timber.tag(tag).d("BillingDetails $billingDetails")
        val numericId = personalMeetingRoom.numericId
        if (numericId != null) {
            Timber.tag(tag).i("NumericId is not null:{$numericId}")
        } else {
            val addOnPlans = billingDetails.addOnPlans
            if (addOnPlans != null) {
                // Only the first plan named MeetMe is checked, so any later duplicate is ignored.
                val meetMePlan = addOnPlans.firstOrNull { it.planName == "MeetMe" }
                if (meetMePlan != null) {
                    Timber.tag(tag).i("AddOnPlan status ${meetMePlan.status}")
                    return meetMePlan.status == "INACTIVE"
                }
                Timber.tag(tag).i("Not MeetMe type Meeting")
                return false
            }
            Timber.tag(tag).i("MeetingIdNotValid as No addOnPlans available")
        }
        return false
    }

    /**
     * Each fetch helper below follows the same pattern: the user id comes from the token or is -1,
     * and an error is logged and replaced by an empty model so the zip in syncUserDetails is not
     * aborted.
     */
    private fun getPersonalMeetings(userToken: UserToken?): Single<PersonalMeeting> {
        val userId = userToken?.scope?.userId ?: -1
        return userApiManager.getPersonalMeeting(userId)
            .onErrorReturn {
                Timber.tag(tag).e(it)
                PersonalMeeting()
            }
    }

    private fun getPersonalMeetingRoom(userToken: UserToken?): Single<PersonalMeetingRoom> {
        val userId = userToken?.scope?.userId ?: -1
        return userApiManager.getPersonalMeetingRoom(userId)
            .onErrorReturn {
                Timber.tag(tag).e(it)
                PersonalMeetingRoom()
            }
    }

    private fun getUserProfile(userToken: UserToken?): Single<UserProfile> {
        val userId = userToken?.scope?.userId ?: -1
        return userApiManager.getUserProfile(userId)
            .onErrorReturn {
                Timber.tag(tag).e(it)
                UserProfile()
            }
    }

    private fun getProfilePicUrl(userToken: UserToken?): Single<ProfilePictureURL> {
        val userId = userToken?.scope?.userId ?: -1
        return userApiManager.getUserProfilePictureURL(userId)
            .onErrorReturn {
                Timber.tag(tag).e(it)
                ProfilePictureURL()
            }
    }

    /**
     * parseFeatureList fills a fresh AccountFeatures from the raw response. An exception thrown
     * while parsing is routed as an error too, so it also ends in the empty fallback.
     */
    private fun getAccountFeatures(userToken: UserToken?): Single<AccountFeatures> {
        val userId = userToken?.scope?.userId ?: -1
        return userApiManager.getUserFeatures(userId)
            .flatMap { Single.just(AccountFeatures().apply { parseFeatureList(it) }) }
            .onErrorReturn {
                Timber.tag(tag).e(it)
                AccountFeatures()
            }
    }

    private fun getBrandInfo(userToken: UserToken?): Single<BrandInfo> {
        // For the eventNonBjnSSO login provider no request is made and an empty BrandInfo is
        // returned.
        return if (dataStore.loginProviderName == "eventNonBjnSSO") {
            Single.just(BrandInfo())
        } else {
            val userId = userToken?.scope?.userId ?: -1
            // Only the first entry of the returned list is used. An empty list makes first()
            // throw, and the fallback turns that into an empty BrandInfo.
            userApiManager.getBrandInfo(userId, "mobile_custom_branding")
                .flatMap { Single.just(it.first()) }
                .onErrorReturn {
                    Timber.tag(tag).e(it)
                    BrandInfo()
                }
        }
    }

    /**
     * Sends a default ConsentRequest, and the zip ignores its result.
     */
    private fun recordConsent(userToken: UserToken?): Single<Unit> {
        val userId = userToken?.scope?.userId ?: -1
        return userApiManager.recordConsent(userId, ConsentRequest())
            .onErrorReturn {
                // The log call returns Unit, so a failure becomes a Unit value and does not block
                // the sync.
                Timber.tag(tag).e("Error while recording consent $it")
            }
    }

    companion object {}
}
