package com.brisario.mobileprotect.protection

import android.app.Application
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.model.EventList
import com.brisario.mobileprotect.model.SdkEvent
import com.brisario.mobileprotect.statuschecks.IntegrityChecks

/**
 * On a rooted device with the root config enabled, logs the block and closes the app. (Detection
 * alone is reported by IntegrityChecks on the first launch.)
 */
internal object RootProtection {

    private fun shouldBlock() =
        MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.ROOT_DETECTION)?.isEnabled == true

    fun protectFromRoot(hostApplication: Application) {
        if (shouldBlock() && IntegrityChecks.isRoot()) {
            SdkEvent.logNewEvent(EventList.ROOT_BLOCKED, null, hostApplication)
            hostApplication.crashApplication()
        }
    }
}
