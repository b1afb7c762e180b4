package com.ralnoren.ucaas.calling_core

/**
 * Holds the calling singletons the hold feature works with; built once by the calling core
 * module.
 */
class CallHoldManager(
    private val callingManager: CallingManager,
    private val callingSDKManager: CallingSDKManager,
    private val logger: CallingSDKLogger
)
