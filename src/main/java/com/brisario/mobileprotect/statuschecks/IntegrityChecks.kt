/*
 * Checks for signs of a rooted device, an emulator or a device whose ro.secure property is not
 * "1", and records each finding as an SdkEvent for the host application. initialize runs the root
 * check and then the emulator check, logging one event for each that is positive.
 * checkUnlockedBootloader is separate, so callers must invoke it themselves. Every check is a
 * heuristic over file paths, Build fields or one system property.
 */
package com.brisario.mobileprotect.statuschecks

import android.app.Application
import android.os.Build
import com.brisario.mobileprotect.model.SdkEvent
import com.brisario.mobileprotect.readProp
import java.io.File
import java.io.IOException
import java.util.Locale

object IntegrityChecks {

    @JvmStatic
    fun initialize(hostApplication: Application) {
        // The root check runs before the emulator check, so a rooted emulator logs both events,
        // root first.
        if (isRoot()) {
            SdkEvent.logNewEvent("ROOT_DETECTED", null, hostApplication)
        }
        if (isEmulator()) {
            SdkEvent.logNewEvent("EMULATOR_DETECTED", null, hostApplication)
        }
    }

    @JvmStatic
    @Throws(IOException::class, InterruptedException::class)
    fun checkUnlockedBootloader(hostApplication: Application) {
        // The declared IOException and InterruptedException are not caught here, so they reach the
        // caller and no event is logged.
        val ro_secure = readProp("ro.secure")

        // Any value other than exactly "1", such as "0", logs the event.
        if (ro_secure != "1") {
            SdkEvent.logNewEvent("UNLOCKED_BOOTLOADER_DETECTED", null, hostApplication)
        }
    }

    private fun isEmulator(): Boolean {
        // Because && binds tighter than ||, the first term needs both BRAND and DEVICE to start
        // with "generic", and the google/unknown term near the end needs both parts. Only the
        // "nox" and "droid4x" checks lowercase first, so the rest are case-sensitive: MODEL
        // "EMULATOR" would not match "Emulator".
        return Build.BRAND.startsWith("generic")
            && Build.DEVICE.startsWith("generic")
            || Build.FINGERPRINT.startsWith("generic")
            || Build.FINGERPRINT.startsWith("unknown")
            || Build.PRODUCT.contains("emulator")
            || Build.MODEL.contains("Emulator")
            || Build.PRODUCT.contains("simulator")
            || Build.MODEL.contains("google_sdk")
            || Build.MODEL.contains("Android SDK built for x86")
            || Build.PRODUCT.contains("sdk_google")
            || Build.PRODUCT.contains("google_sdk")
            || Build.PRODUCT.contains("sdk")
            || Build.PRODUCT.contains("sdk_x86")
            || Build.PRODUCT.contains("sdk_gphone64_arm64")
            || Build.HARDWARE.contains("goldfish")
            || Build.HARDWARE.contains("ranchu")
            || Build.MANUFACTURER.contains("Genymotion")
            || Build.HARDWARE.contains("vbox86")
            || Build.PRODUCT.contains("vbox86p")
            || Build.MODEL.lowercase(Locale.ROOT).contains("droid4x")
            || Build.BOARD.lowercase(Locale.ROOT).contains("nox")
            || Build.BOOTLOADER.lowercase(Locale.ROOT).contains("nox")
            || Build.HARDWARE.lowercase(Locale.ROOT).contains("nox")
            || Build.PRODUCT.lowercase(Locale.ROOT).contains("nox")
            || Build.SERIAL.lowercase(Locale.ROOT).contains("nox")
            || Build.BRAND.contains("google") && Build.MANUFACTURER.contains("unknown")
            || File("/storage/emulated/0/Android/data/com.bluestacks.settings").exists()
            || File("/storage/emulated/0/Android/data/com.bluestacks.home").exists()
    }

    /**
     * Returns true as soon as one listed su binary or Superuser.apk path exists, and the break
     * skips the remaining paths.
     */
    fun isRoot(): Boolean {
        var isRooted = false

        try {
            val paths = arrayOf(
                "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
            )

            for (path in paths) {
                if (File(path).exists()) {
                    isRooted = true
                    break
                }
            }
        } catch (e: Exception) {
            // isRooted is set only right before the break, so an exception while probing always
            // makes the method return false.
            e.message
        }

        return isRooted
    }

}
