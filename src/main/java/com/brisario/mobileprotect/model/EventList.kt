/*
 * Event-name strings, grouped by protection feature, that callers pass to SdkEvent.logNewEvent.
 * The last group holds the display names that CheatingProtection stores under the cheat_engine key
 * of an event's context. Changing any value changes what is stored and reported, not just a
 * symbol.
 */
package com.brisario.mobileprotect.model

object EventList {

    // *************************
    // ********* Tamper detection
    const val TAMPERING_ATTEMPT_DETECTED = "TAMPERING_ATTEMPT_DETECTED"
    /**
     * Each _BLOCKED name pairs with a _DETECTED one. In CheatingProtection a blocked event is
     * logged in addition to, not instead of, the detected event for the same engine.
     */
    const val TAMPERING_ATTEMPT_BLOCKED = "TAMPERING_ATTEMPT_BLOCKED"

    // *************************
    // ********* Anti debugging
    const val DEBUGGING_ATTEMPT_DETECTED = "DEBUGGING_ATTEMPT_DETECTED"
    const val DEBUGGING_ATTEMPT_BLOCKED = "DEBUGGING_ATTEMPT_BLOCKED"

    // *************************
    // ********* Cheating Detection
    const val CHEATING_ATTEMPT_DETECTED = "CHEATING_ATTEMPT_DETECTED"
    /**
     * Logged once per detected engine, and only while the cheating-detection config is enabled.
     */
    const val CHEATING_ATTEMPT_BLOCKED = "CHEATING_ATTEMPT_BLOCKED"

    // *************************
    // ********* Rooting Detection
    const val ROOT_DETECTED = "ROOT_DETECTED"
    const val ROOT_BLOCKED = "ROOT_BLOCKED"

    // *************************
    // ********* Unlocked bootloader detection
    const val UNLOCKED_BOOTLOADER_DETECTED = "UNLOCKED_BOOTLOADER_DETECTED"

    // **************************
    // ********* Clipboard protection
    const val MOBILE_PROTECT_ADDED_CLIPBOARD_EXPIRATION = "MOBILE_PROTECT_ADDED_EXPIRATION"

    // **************************
    // ********* URL monitoring
    const val URL_ACCESSED = "URL_ACCESSED"

    // **************************
    // ********* Sensitive API monitoring
    const val SENSITIVE_API_REQUESTED = "SENSITIVE_API_REQUESTED"
    const val SENSITIVE_API_BLOCKED = "SENSITIVE_API_BLOCKED"

    // **************************
    // ********* Location monitoring
    const val LOCATION_REQUESTED = "LOCATION_REQUESTED"
    const val PRECISE_LOCATION_REQUESTED = "PRECISE_LOCATION_REQUESTED"
    /**
     * Unlike the tamper, debugging and cheating groups, the location group has no
     * _DETECTED/_BLOCKED pair. Instead it has one generic request name and a request/downgrade
     * pair for precise location.
     */
    const val PRECISE_LOCATION_DOWNGRADED = "PRECISE_LOCATION_DOWNGRADED"

    // *************************
    // ********* Cheat engines names
    const val LUCKY_PATCHER = "LuckyPatcher"
    /**
     * These values are the cheat_engine context value reported for each CheatEngines object.
     */
    const val GAME_GUARDIAN = "GameGuardian"
    const val HACKERBOT = "HackerBot"
    const val XMOD_GAMES = "XModGames"
    const val FREEDOM_APK = "FreedomAPK"

}
