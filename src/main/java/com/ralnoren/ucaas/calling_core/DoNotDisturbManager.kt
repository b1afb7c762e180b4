package com.ralnoren.ucaas.calling_core

/**
 * Do-not-disturb setting of the signed-in user; built once by the calling core module when
 * calling starts.
 */
class DoNotDisturbManager(
    private val callingManager: CallingManager,
    private val callingSDKManager: CallingSDKManager,
    private val logger: CallingSDKLogger
)
