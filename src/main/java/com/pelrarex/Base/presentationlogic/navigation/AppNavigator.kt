/*
 * Swaps the screens shown in an activity's main container and reacts to account events. The
 * constructor subscribes to user-type changes, refresh-token expiry and network-type changes, all
 * observed on the UI scheduler and held by the caller's CompositeDisposable. User-type changes,
 * back presses and permission completion all lead into onNavigateToHome, which picks a screen from
 * login state, a pending session-expiry flag, provisioning and permission-onboarding state.
 * initialize must supply the activity before events can show anything; clear drops it again.
 */
package com.pelrarex.Base.presentationlogic.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.RalnoRenClient
import com.rensatia.token.UserTokenManager
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.clearSecureFlag
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.login.UserType
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.pelrarex.Base.presentationlogic.ftux.permission.PermissionFTUXFragment
import com.pelrarex.Base.presentationlogic.guest.GuestFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.joinmeeting.ReJoinMeetingFragment
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment
import com.pelrarex.Base.presentationlogic.upsell.FreeTrialPromoDialogFragment
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransaction
import com.pelrarex.Base.presentationlogic.util.passwordexpired.PasswordExpiredUIManager
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.lang.ref.WeakReference
import timber.log.Timber

private const val TAG = "AppNavigator"

class AppNavigator(
    private val userManager: UserManager,
    private val userProvisioningManager: UserProvisioningManager,
    private val ralnoRenClient: RalnoRenClient,
    private val windowInfoManager: WindowInfoManager,
    private val passwordExpiredUIManager: PasswordExpiredUIManager,
    private val crashlyticsManager: CrashlyticsManager,
    private val dataStore:DataStore,
    private val ucaasModuleManager: UcaasModuleManager,
    compositeDisposable: CompositeDisposable
    ){
    /**
     * Held weakly so the navigator does not keep a finished activity alive; events that arrive
     * before initialize or after clear find no activity and do nothing visible.
     */
    var activity: WeakReference<FragmentActivity>? = null
    /**
     * Records an expiry that could not be shown yet; while set, onNavigateToHome shows the expiry
     * dialog instead of a screen.
     */
    private var sessionExpired : Boolean = false

    /**
     * All three subscriptions live in the caller's CompositeDisposable, so disposing it stops
     * every listener here.
     */
    init {
        // register for user type changed
        registerUserTypeChangeListener(userManager, ralnoRenClient, compositeDisposable)

        // register for refresh token expired
        registerTokenRefreshListener(ralnoRenClient.userTokenManager, compositeDisposable)
        // register for network change
        registerNetworkChangeListener(ralnoRenClient, compositeDisposable)
    }

    private fun registerNetworkChangeListener(
        ralnoRenClient: RalnoRenClient,
        compositeDisposable: CompositeDisposable
    ) {
        // Network changes are only logged; no navigation depends on them.
        compositeDisposable += ralnoRenClient.networkUtilities.networkType.rxObservable
            .compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            .subscribe({ networkType ->
                Timber.tag(TAG).i("Network type changed: $networkType")
            }, {
                Timber.tag(TAG).e("Error observing network type: $it")
            })
    }

    private fun registerTokenRefreshListener(
        userTokenManager: UserTokenManager,
        compositeDisposable: CompositeDisposable
    ){
        // A true emission means the password expired and false means the session ended, each with
        // its own dialog.
        compositeDisposable += userTokenManager.refreshTokenExpired.compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            .subscribe({ passwordExpired: Boolean ->
                // the refresh token expires either because the password expired or because the session ended
                if (passwordExpired) onPasswordExpire() else onSessionExpired()
            }, {
                Timber.tag(TAG).e("Error observing refresh token expiry: $it")
            })
    }

    private fun registerUserTypeChangeListener(
        userManager: UserManager,
        ralnoRenClient: RalnoRenClient,
        compositeDisposable: CompositeDisposable
    ){
        // skip(1) ignores the first emitted user type, so only later changes trigger navigation.
        compositeDisposable += userManager.userType.rxObservable.skip(1).compose(ralnoRenClient.bjnScheduler.applyUIScheduler())
            .subscribe(this::onUserTypeChanged, {
                Timber.tag(TAG).e(it, "Error observing user type")
            })
    }

    /**
     * The argument is not read; onNavigateToHome takes the current type from userManager.
     */
    private fun onUserTypeChanged(userType: UserType) {
        Timber.tag(TAG).i("User type changed. Navigating to home page")
        onNavigateToHome(activity?.get())
    }

    /**
     * The activity may be null here; what happens then is up to PasswordExpiredUIManager.
     */
    private fun onPasswordExpire() {
        Timber.tag(TAG).i("Password expired dialog showed")
        ucaasModuleManager.onLogout()
        passwordExpiredUIManager.showPasswordExpiryDialog(activity?.get())
    }

    /**
     * The flag is reset first, so the next home navigation shows a screen rather than this dialog
     * again.
     */
    private fun showSessionExpiryDialog(){
        Timber.tag(TAG).i("Session expired dialog showed")
        sessionExpired = false
        ucaasModuleManager.onLogout()
        Timber.tag(TAG).i("showSessionExpiryDialog called")
        // The type check also fails when the weak reference is empty, which leads to the error
        // log.
        if (activity?.get() is FragmentActivity){
            (activity?.get() as FragmentActivity).apply {
                BaseDialogFragment.builder(
                    resources.getString(R.string.session_expiry_title),
                    resources.getString(R.string.session_expiry_msg),
                    null,
                    resources.getString(android.R.string.ok)
                )
                    .show(supportFragmentManager, "SessionExpiryDialog")
            }
        }
        else{
            Timber.tag(TAG).e("Cannot display the dialog ,activity reference is null")
        }
    }


    /**
     * The flag is set even when the dialog shows at once; showSessionExpiryDialog then resets it
     * straight away.
     */
    private fun onSessionExpired() {
        Timber.tag(TAG).i("onSessionExpired")
        sessionExpired = true
        // Without an activity the dialog is shown on the next navigation to home
        if (activity?.get() != null) {
            showSessionExpiryDialog()
        }
    }

    fun onPermissionCheckComplete(activity: FragmentActivity?) {
        onNavigateToHome(activity)
    }

    /**
     * With a null activity no fragment is shown.
     */
    fun onNavigateToRejoinFragment(activity: FragmentActivity?,joinInfo: JoinInfo){
        activity?.let { showFragment(ReJoinMeetingFragment.newInstance(joinInfo),it)}
    }

    /**
     * Back navigation always returns to the home screen, passing the optional source bundle
     * through.
     */
    fun onBackPress(activity:FragmentActivity?,ucaasSource: Bundle? = null){
        onNavigateToHome(activity,ucaasSource)
    }

    /**
     * This empties the weak reference rather than nulling the field, so get() returns null from
     * then on.
     */
    fun clear() {
        activity?.clear()
    }

    fun initialize(activity: WeakReference<FragmentActivity>) {
        this.activity = activity
    }

    /**
     * The fragment replaces whatever is in main_container, and safeFragmentTransaction commits the
     * transaction.
     */
    private fun showFragment(fragment: Fragment, activity: FragmentActivity) {
        activity.supportFragmentManager.beginTransaction()
            .apply {
                addDefaultAnimation()
                replace(R.id.main_container, fragment)
                activity.supportFragmentManager.safeFragmentTransaction(this)
            }
    }

      companion object

    /**
     * Example: a logged-in user with no pending expiry, without meeting-only provisioning and with
     * onboarding unfinished gets PermissionFTUXFragment; onPermissionCheckComplete later comes
     * back here and shows the home page once dataStore reports onboarding complete.
     */
    fun onNavigateToHome(activity: FragmentActivity?,ucaasSource:Bundle? = null) {
        activity?.apply {
            if (userManager.userType.value is UserType.LoggedIn) {
                if (sessionExpired){
                    Timber.tag(TAG).i("Session expired was recorded. onSessionExpire called from onNavigateToHome")
                    showSessionExpiryDialog()
                }else{
                    // A missing accountFeatures counts as not secure, so the flag is cleared then
                    // too.
                    if (userManager.accountFeatures?.isScreenshotSecure != true){
                        clearSecureFlag()
                    }

                    // Meeting-only accounts skip permission onboarding and go straight to the home
                    // page.
                    if (!userProvisioningManager.isMeetingOnlyFeature()){
                        if (dataStore.isPermissionFTUXCompleted){
                            showFragment(UcaasHomePageFragment.newInstance(ucaasSource), this)
                        }else{
                            showFragment(PermissionFTUXFragment(), this)
                        }
                    }
                    else {
                        showFragment(UcaasHomePageFragment.newInstance(ucaasSource), this)
                    }
                }
            } else {
                // Guests always have the secure flag cleared.
                clearSecureFlag()
                showFragment(GuestFragment.newInstance(this, windowInfoManager), this)
            }
        }
    }

    /**
     * Home is shown first and the promo dialog then opens over it; a null activity skips both.
     */
    fun onNavigateToHomeWithFreeTrialPromoEnabled(activity: FragmentActivity?,ecomPromoUrl:String, ucaasSource: Bundle? = null) {
        onNavigateToHome(activity, ucaasSource)
        activity?.supportFragmentManager?.let {
            FreeTrialPromoDialogFragment.newInstance(ecomPromoUrl).show(it,null)
        }
    }

}
