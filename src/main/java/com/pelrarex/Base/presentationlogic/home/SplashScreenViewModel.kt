/*
 * Runs the splash screen's steps: requestAllPermissions forwards to PermissionManager, then
 * onPermissionCheckComplete either reports Success at once for guests or starts the user data
 * sync, and the outcome reaches the fragment through userDataSyncState. The getters below read
 * DataStore, UserManager and FreeTrialPromoManager afresh on every access, so the fragment gets
 * current facts when it picks the next screen. The sync subscription goes into the same
 * CompositeDisposable the base class is given.
 */
package com.pelrarex.Base.presentationlogic.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.analytics.AnalyticsManager
import com.ralnoren.core.businesslogic.analytics.IS_FOLD_SUPPORTED_DEVICE
import com.ralnoren.core.businesslogic.analytics.KEY_DEVICE_FOLD_TYPE
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.BILLING_STATUS_INACTIVE
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.sync.UserDataManager
import com.ralnoren.core.businesslogic.upsell.FreeTrialPromoManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.windowmanager.DevicesType
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

private const val TAG = "SplashScreenViewModel"
/**
 * Compared with the stored enterpriseBillingType in isTrialExpired.
 */
private const val TRIAL_BILLING_TYPE = "ENTERPRISE_TRIAL"

/** Result of the user data sync that runs once the permission check is over. */
sealed class UserDataSyncState {
    object Success : UserDataSyncState()
    object Failure : UserDataSyncState()
}

/**
 * Splash screen logic: the permission check, then the user data sync (logged-in users only), then
 * the facts the fragment needs to choose the next screen.
 */
class SplashScreenViewModel(
    private val permissionManager: PermissionManager,
    private val userManager: UserManager,
    private val userDataManager: UserDataManager,
    private val dataStore: DataStore,
    private val freeTrialPromoManager: FreeTrialPromoManager,
    private val analyticsManager: AnalyticsManager,
    private val windowInfoManager: WindowInfoManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Written only by onPermissionCheckComplete; the fragment observes the read-only view below.
     */
    private val userDataSyncStateInternal = MutableLiveData<UserDataSyncState>()
    val userDataSyncState: LiveData<UserDataSyncState> = userDataSyncStateInternal

    val isPermissionCheckRequired: Boolean
        get() = permissionManager.isPermissionCheckRequired()

    fun requestAllPermissions(callback: () -> Unit, dialog: (String, String) -> Unit) {
        permissionManager.requestAllPermissions(callback, dialog)
    }

    /** Guests have no user data to sync, so they go on at once. */
    fun onPermissionCheckComplete() {
        // Uses setValue rather than postValue, so the guest answer is delivered synchronously,
        // which LiveData allows only on the main thread.
        if (!userManager.isLoggedIn()) {
            userDataSyncStateInternal.value = UserDataSyncState.Success
            return
        }
        // Each call starts a fresh sync and adds its subscription, so calling twice can deliver
        // two results.
        compositeDisposable += userDataManager.syncUserDetails()
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                // Uses postValue because the scheduler transformer decides the callback thread.
                // postValue hands the value to the main thread, and when several posts land before
                // dispatch, only the last one reaches observers.
                userDataSyncStateInternal.postValue(UserDataSyncState.Success)
            }, {
                Timber.tag(TAG).e(it, "User data sync failed")
                userDataSyncStateInternal.postValue(UserDataSyncState.Failure)
            })
    }

    fun setLBMDisabledForCurrentMeeting(isDisabled: Boolean) {
        dataStore.isLBMDisabledForCurrentMeeting = isDisabled
    }

    /**
     * Nothing is tracked on devices without fold support; otherwise both properties are persisted,
     * with windowSize.name as the fold type.
     */
    fun sendAnalyticsEventForFoldSupportedDevice(windowSize: DevicesType) {
        if (windowInfoManager.isFoldSupported) {
            analyticsManager.trackPersistedProperties(
                mapOf(IS_FOLD_SUPPORTED_DEVICE to true, KEY_DEVICE_FOLD_TYPE to windowSize.name)
            )
        }
    }

    /** The signed-in user's own trial is over. */
    val isTrialExpired: Boolean
        get() {
            // Read once into a local so the null check and both comparisons see the same object. A
            // logged-in user with type ENTERPRISE_TRIAL and status BILLING_STATUS_INACTIVE gives
            // true; null billing makes the type comparison false, so the result is false.
            val billing = dataStore.billingDetails
            return userManager.isLoggedIn() &&
                billing?.enterpriseBillingType == TRIAL_BILLING_TYPE &&
                billing.billingStatus == BILLING_STATUS_INACTIVE
        }

    /**
     * The == true check turns a missing accountFeatures or a null flag into false.
     */
    val isScreenshotSecure: Boolean
        get() = userManager.accountFeatures?.isScreenshotSecure == true

    val isFTUXCompleted: Boolean
        get() = dataStore.isFTUXCompleted

    val shouldShowFreeTrialPromo: Boolean
        get() = freeTrialPromoManager.shouldShowFreeTrialPromoInOOM()

    fun getFreeTrialCTAUrl(): String = dataStore.trialExpiredLinks.seePlans
}
