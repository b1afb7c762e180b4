package com.rensatia.inmeeting.utils

/**
 * Handles the hardware keys during a call (volume keys adjust the call's audio stream); resolving
 * it from the call's scope starts the handling.
 */
interface MeetingKeyPressManager
