/*
 * Serves as the helper that a home activity hands its lifecycle and input callbacks to. initialize
 * wires up calendar providers, window info and the navigator, logs recent exit reasons on newer
 * Android, and records root status for analytics. onStop records whether the activity is being
 * recreated for a configuration change. That flag then decides whether onCreateWithSavedInstance
 * starts module loading and whether onDestroy cancels it, so onStop must run before the other two.
 */
package com.pelrarex.Base.presentationlogic.home

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.view.KeyEvent
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.rensatia.RalnoRenClient
import com.rensatia.utils.RootIdentifierUtils
import com.ralnoren.core.businesslogic.calendar.CalendarManager
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.pelrarex.Base.businesslogic.ucaas.UcaasModuleManager
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import timber.log.Timber
import java.lang.ref.WeakReference

class HomeActivityHelper(
    private val appNavigator: AppNavigator,
    private val ucaasModuleManager: UcaasModuleManager,
    private val ralnoRenClient: RalnoRenClient,
    private val calendarManager: CalendarManager,
    private val windowInfoManager: WindowInfoManager,
    private val pipManager: PIPManager
) : KoinComponent {

    @SuppressLint("ForegroundServiceType")
    fun initialize(fragmentActivity: FragmentActivity) {
        calendarManager.initialiseProviders(fragmentActivity)
        windowInfoManager.initialize(fragmentActivity)
        // The navigator only gets a weak reference to the activity, and onDestroy calls clear on
        // it.
        appNavigator.initialize(WeakReference(fragmentActivity))
        // getHistoricalProcessExitReasons exists only from API 30 (R), which is why this call is
        // guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            logExitReason(fragmentActivity)
        }

        ralnoRenClient.analyticsManager.trackPersistedProperty(
            "isDeviceRooted"
            , RootIdentifierUtils.isDeviceRooted()
        )
    }

    @RequiresApi(Build.VERSION_CODES.R)
    fun logExitReason(fragmentActivity : FragmentActivity) {
        val activityManager = fragmentActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A null package means this app's own package, pid 0 means any process, and 3 caps the
        // result at the most recent records.
        val exitReasons =
            activityManager.getHistoricalProcessExitReasons(null, 0, 3)
        for (exitReasonInfo in exitReasons) {
            // Only user-requested exits are logged, and every other reason is skipped.
            if (exitReasonInfo.reason == ApplicationExitInfo.REASON_USER_REQUESTED) {
                Timber.tag("HomeActivityHelper").i("Exited due to user request ${exitReasonInfo.description}")
            }
        }
    }

    /**
     * Written only by onStop, read by onCreateWithSavedInstance and onDestroy, and reset to false
     * after a skipped reload.
     */
    private var changingConfigurations = false
    private var loadJob: Job? = null

    // Modules are not reloaded when the activity is recreated after a configuration change.
    fun onCreateWithSavedInstance() {
        if (!changingConfigurations) {
            val component: KoinComponent = this
            // Uses this component's own Koin scope if it has one, and otherwise the root scope.
            val scope =
                if (component is KoinScopeComponent) component.scope else getKoin().scopeRegistry.rootScope
            // The job runs in a Koin-provided scope rather than the activity's, so onDestroy must
            // cancel it unless the activity is being recreated for a configuration change.
            loadJob = scope.get<CoroutineScope>().launch {
                Timber.tag("HomeActivityHelper").i("Calling ucaasModuleManager.loadModules")
                ucaasModuleManager.loadModules()
            }
        }
        else {
            // Resetting the flag means the next recreation that is not a configuration change
            // loads modules again. For example, on rotation onStop sets the flag to true,
            // onDestroy keeps the job, this branch skips the reload and clears the flag.
            changingConfigurations = false
        }
    }

    fun onDestroy() {
        appNavigator.clear()
        if (!changingConfigurations) {
            loadJob?.cancel()
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?) {
        ralnoRenClient.keyPressManager.getOnKeyDown().invoke(keyCode, event)
    }

    fun onKeyUp(keyCode: Int, event: KeyEvent?) {
        ralnoRenClient.keyPressManager.getOnKeyUp().invoke(keyCode, event)
    }

    fun onStop(fragmentActivity : FragmentActivity?) {
        // A null activity counts as not changing configurations, so the next onDestroy cancels the
        // load.
        changingConfigurations = fragmentActivity?.isChangingConfigurations?: false
    }

    /**
     * The NewApi lint is suppressed, and no API level check is made here before entering
     * picture-in-picture.
     */
    @SuppressLint("NewApi")
    fun onUserLeaveHint(fragmentActivity : FragmentActivity) {
        pipManager.enterPictureInPicture(fragmentActivity)
    }

    companion object
}
