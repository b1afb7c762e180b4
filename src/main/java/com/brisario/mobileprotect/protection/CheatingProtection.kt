/*
 * Scans other installed apps' classes.dex files for text patterns tied to known cheat tools and
 * logs a detected event for each tool found. When the cheating-detection config is enabled, it
 * also logs blocked events and closes the app's tasks. protectFromCheating runs
 * lookForCheatEngines on an IO coroutine. That scan filters packages, opens each APK as a zip and
 * reads its dex as text lines until the first match. The CheatEngines objects supply the patterns
 * and reported names.
 */
package com.brisario.mobileprotect.protection

import android.content.Context
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.MobileProtectConfig
import com.brisario.mobileprotect.model.EventContext
import com.brisario.mobileprotect.model.EventList
import com.brisario.mobileprotect.model.SdkEvent
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal object CheatingProtection {

    /**
     * This is evaluated once, when the object is first used. If _config is null then, blocking
     * stays off for the rest of the process.
     */
    private val cheatingConfig = MobileProtect._config?.individualConfigMap?.get(MobileProtectConfig.CHEATING_DETECTION)
    private fun shouldBlock() = cheatingConfig?.isEnabled == true

    private val cheatEngines = listOf(
        CheatEngines.LuckyPatcher,
        CheatEngines.GameGuardian,
        CheatEngines.Hackerbot,
        CheatEngines.XModGames,
        CheatEngines.FreedomAPK
    )

    /**
     * Scans the installed apps for cheat engines on a background dispatcher and reports them.
     */
    fun protectFromCheating(appContext: Context) {
        // Each call starts a fresh scope that no caller cancels, and the function returns
        // immediately.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val detectedCheatList = lookForCheatEngines(appContext)


            // The result is a set, so each engine is logged at most once, even if several apps
            // match it.
            for (cheatEngine in detectedCheatList) {
                SdkEvent.logNewEvent(EventList.CHEATING_ATTEMPT_DETECTED, EventContext(mapOf("cheat_engine" to cheatEngine.name)), appContext)

                if (shouldBlock()) {
                    SdkEvent.logNewEvent(EventList.CHEATING_ATTEMPT_BLOCKED, EventContext(mapOf("cheat_engine" to cheatEngine.name)), appContext)
                }
            }

            // The app is closed only after every event is logged, so crashApplication's forced
            // upload can include them.
            if (detectedCheatList.isNotEmpty() && shouldBlock()) {
                appContext.crashApplication()
            }
        }
    }

    private fun lookForCheatEngines(
        context: Context,
    ): Set<CheatEngines> {
        // Get the app list.
        val otherAPPs = MAMPackageManagement.getInstalledPackages(context.packageManager, 0)
            // Keep only external apps
            .filter { packInfo ->
                val packageName = packInfo.packageName
                // This is a substring test, not a prefix test. For example, any package containing
                // "com.android" anywhere in its name is skipped.
                !listOf(
                    "com.google",
                    "com.android",
                    context.packageName,
                ).any { it in packageName }
            }

        val detectedCheatList = mutableSetOf<CheatEngines>()
        for (appInfo in otherAPPs) {
            // Failures are caught per app, so an unreadable APK is silently skipped and the scan
            // continues.
            runCatching {
                appInfo.applicationInfo?.sourceDir?.let { file ->
                    ZipFile(file).use { zipFile -> zipFile.run {
                        // Only the primary dex entry is read; entries such as classes2.dex are not
                        // scanned.
                        getEntry("classes.dex")?.let { entry ->
                            getInputStream(entry)?.use { inputStream ->
                                inputStream.bufferedReader().useLines { lineSequence ->
                                    for (line in lineSequence) {
                                        // When one line matches several engines, list order
                                        // decides which engine is recorded.
                                        val foundCheatEngine = cheatEngines.firstOrNull { cheatEngineRegex ->
                                            cheatEngineRegex.matcher.containsMatchIn(line)
                                        }
                                        if (foundCheatEngine != null) {
                                            detectedCheatList.add(foundCheatEngine)
                                            // The scan stops at the first hit, so one app
                                            // contributes at most one engine.
                                            break
                                        }
                                    }
                                }
                            }
                        }

                    } }
                }
            }
        }
        return detectedCheatList
    }

    /**
     * Each object pairs its case-insensitive patterns with the EventList name that is reported for
     * it.
     */
    sealed class CheatEngines(private val patterns: List<String>, val name: String) {
        /**
         * A new Regex is built on every access, which means once per engine per dex line. For
         * LuckyPatcher the pattern is "(?i)luckyPatch|lp.chelpus". The dots are regex wildcards.
         */
        val matcher: Regex
            get() = Regex(patterns.joinToString("|", prefix = "(?i)"))

        object LuckyPatcher : CheatEngines(listOf("luckyPatch","lp.chelpus"), EventList.LUCKY_PATCHER)
        object GameGuardian : CheatEngines(listOf("gameguardian", "catch_.me_.if_.you_.can_"), EventList.GAME_GUARDIAN)
        object Hackerbot : CheatEngines(listOf("net.hackerbot.hbsiteapp"), EventList.HACKERBOT)
        object XModGames : CheatEngines(listOf("com.xmodgame","api.xmodgames"), EventList.XMOD_GAMES)
        object FreedomAPK : CheatEngines(listOf("madkite/freedom"), EventList.FREEDOM_APK)
    }
}
