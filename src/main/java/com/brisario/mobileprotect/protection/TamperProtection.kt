/*
 * Detects Xposed hooking in the running process and reacts according to the tamper-detection entry
 * of the SDK config. protectFromTampering first checks the calling thread's stack and asks the
 * system class loader whether the bridge class is loaded. It then scans the process memory map on
 * an IO coroutine. A positive result always logs a detection event. When the config entry is
 * enabled, it also logs a blocked event and calls crashApplication on the context.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import android.os.Process
import android.util.Log
import com.brisario.mobileprotect.IndividualConfig
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.model.SdkEvent
import java.io.File
import kotlin.reflect.jvm.isAccessible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object TamperProtection {

    /**
     * Read once, when the object is first accessed. If the SDK config is not set by then, this
     * stays null and blocking never happens.
     */
    private val tamperConfig: IndividualConfig? = MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.TAMPER_DETECTION)

    private fun shouldBlock(): Boolean = tamperConfig != null && tamperConfig!!.isEnabled

    private fun isXposedInStack(): Boolean {
        val stackTraceArray = Thread.currentThread().stackTrace
        val xposedInStack = stackTraceArray.any { stackTrace ->
            stackTrace.className.contains("de.robv.android.xposed.XposedBridge")
        }

        // Xposed frames coming from our own module are not reported
        val ownXposedModule = xposedInStack && stackTraceArray.any { stackTrace ->
            stackTrace.className.contains("com.brisario.android.xposed")
        }

        var xposedDetected = false
        // When frames from our own module are present, the class-loader check is skipped and the
        // result stays false even if the bridge frame was seen.
        if (!ownXposedModule) {
            val classLoader = ClassLoader.getSystemClassLoader()
            var loadedBridge: Any? = null
            try {
                // Reflection takes the first member named findLoadedClass on the loader's runtime
                // class. It returns the bridge class only if that loader has already loaded it,
                // otherwise null. Any failure is swallowed and leaves loadedBridge null.
                val hook2 = classLoader::class.members.firstOrNull { f -> f.name == "findLoadedClass" }
                hook2?.isAccessible = true
                loadedBridge = hook2?.call(classLoader, "de.robv.android.xposed.XposedBridge")
            } catch (e: Throwable) {

            }
            xposedDetected = xposedInStack || loadedBridge != null
        }

        return xposedDetected
    }

    private fun xposedLoaded(): Boolean {
        return try {
            var xposedFound = false
            // Any line of the maps file that contains "Xposed" sets the flag. A read failure is
            // logged and counts as not found.
            File("/proc/${Process.myPid()}/maps").forEachLine(action = lambda@ { line ->
                if (line.contains("Xposed")) {
                    xposedFound = true
                    return@lambda
                }
            })
            xposedFound
        } catch (ex: Throwable) {
            Log.e("MP_ANDROID", ex.message.toString())
            false
        }
    }

    fun protectFromTampering(appContext: Context) {
        // The stack check runs on the caller's thread, so isXposedInStack sees the caller's frames.
        val xposedInStack = isXposedInStack()
        // Each call creates its own scope, so the file read runs off the caller's thread and is
        // not cancelled along with the caller.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val xposedDetected = xposedInStack || xposedLoaded()
            if (xposedDetected) {
                SdkEvent.logNewEvent("TAMPERING_ATTEMPT_DETECTED", null, appContext)
                if (shouldBlock()) {
                    SdkEvent.logNewEvent("TAMPERING_ATTEMPT_BLOCKED", null, appContext)
                }
            }

            if (xposedDetected && shouldBlock()) {
                appContext.crashApplication()
            }
        }
    }
}
