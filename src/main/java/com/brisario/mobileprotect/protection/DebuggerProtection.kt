/*
 * Runs one debugger check each time it is called. If a debugger is attached, or the process is
 * waiting for one, it logs a detection event. Only when the debugger config entry is enabled does
 * it also log a blocked event and close the app.
 */
package com.brisario.mobileprotect.protection

import android.app.Application
import android.os.Debug
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.model.EventList
import com.brisario.mobileprotect.model.SdkEvent

/**
 * Reports an attached (or awaited) debugger; when the debugger config is enabled, also blocks it by
 * closing the app.
 */
internal object DebuggerProtection {

    /**
     * A missing config, a missing entry and a disabled entry all give false, so detection is then
     * only logged.
     */
    private fun shouldBlock() =
        MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.DEBUGGER_DETECTION)?.isEnabled == true

    fun protectFromDebug(hostApplication: Application) {
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            SdkEvent.logNewEvent(EventList.DEBUGGING_ATTEMPT_DETECTED, null, hostApplication)
            if (shouldBlock()) {
                SdkEvent.logNewEvent(EventList.DEBUGGING_ATTEMPT_BLOCKED, null, hostApplication)
                // The blocked event is logged before the app is closed, so it is recorded before
                // the process goes.
                hostApplication.crashApplication()
            }
        }
    }
}
