package com.rensatia.events.utils

/**
 * Handles hardware key presses while in an event; an implementation starts handling when built.
 */
interface EventKeyPressManager
