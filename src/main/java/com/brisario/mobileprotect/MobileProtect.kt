/*
 * Initializes the protection library from the host Application: it parses the config, schedules
 * telemetry, registers lifecycle callbacks, runs debugger, root, bootloader, tamper and cheating
 * checks, and starts clipboard expiration. Setup that runs only on first launch is gated by a flag
 * in private shared preferences. A throwable at any step is caught and logged, and the steps after
 * it do not run. init is synchronized, so concurrent calls run one at a time.
 */
package com.brisario.mobileprotect

import android.app.Application
import android.content.Context
import android.util.Log
import com.brisario.mobileprotect.network.TelemetryServerSynchronizer
import com.brisario.mobileprotect.protection.CheatingProtection
import com.brisario.mobileprotect.protection.DebuggerProtection
import com.brisario.mobileprotect.protection.RootProtection
import com.brisario.mobileprotect.protection.TamperProtection
import com.brisario.mobileprotect.remediations.ClipboardExpirationService
import com.brisario.mobileprotect.remediations.activitylifecyclecallbackprotections.ActivityLifecycleCallbackManager
import com.brisario.mobileprotect.statuschecks.IntegrityChecks
import com.brisario.mobileprotect.statuschecks.VerifyAppsCheck

object MobileProtect {

    /**
     * Set only after the config parses, so a failed parse leaves earlier values in place.
     */
    @JvmField
    var _hostApplication: Application? = null
    @JvmField
    var _config: MobileProtectConfig? = null

    @JvmOverloads
    @JvmStatic
    @Synchronized
    fun init(hostApplication: Application,
             mobileProtectXmlConfigResId: Int,
             trustkitXmlConfigResId: Int = -1)
    {
        try
        {
            val config = MobileProtectConfig(hostApplication, mobileProtectXmlConfigResId, trustkitXmlConfigResId)
            _hostApplication = hostApplication
            _config = config
            val sharedPref = hostApplication.getSharedPreferences("mp_values", Context.MODE_PRIVATE)
            // The flag defaults to true when absent, so a fresh install runs the first-launch
            // block below.
            val isFirstLaunch: Boolean = sharedPref.getBoolean("isFirstRun", true)

            telemetryServer = TelemetryServerSynchronizer(hostApplication, config.getMobileProtectApiKey())

            synchronized(this) {
                try {
                    // A scheduling failure is swallowed so the protection checks below still run.
                    telemetryServer?.scheduleExecution()
                } catch (e: Exception) { // scheduling failures are ignored
                    var log = e.message
                }
            }

            ActivityLifecycleCallbackManager.initialize(hostApplication, config)
            // Call out to the protection modules
            DebuggerProtection.protectFromDebug(hostApplication)
            RootProtection.protectFromRoot(hostApplication)
            IntegrityChecks.checkUnlockedBootloader(hostApplication)
            TamperProtection.protectFromTampering(hostApplication)
            CheatingProtection.protectFromCheating(hostApplication)

            val clipboardExpirationService = ClipboardExpirationService(hostApplication, config)
            clipboardExpirationService.init()

            if (isFirstLaunch) {
                VerifyAppsCheck.initialize(hostApplication, config)
                IntegrityChecks.initialize(hostApplication)
                // Written only after both first-launch initializers return; if either throws, the
                // next init runs them again. apply writes asynchronously.
                sharedPref.edit().putBoolean("isFirstRun", false).apply();
            }
        }
        catch(t: Throwable)
        {
            t.printStackTrace()
            Log.e("MP_ANDROID", "Error in mobileprotect configuration file: ${Unit}")
        }
    }

    /**
     * Null until init builds it; while null, forceSendTelemetryEvents does nothing.
     */
    internal var telemetryServer: TelemetryServerSynchronizer? = null

    fun forceSendTelemetryEvents() {
        telemetryServer?.sendEvents()
    }
}
