package com.ralnoren.ucaas.calling_core

/**
 * Call forwarding settings of the signed-in user; built once by the calling core module when
 * calling starts.
 */
class CallForwardManager(
    private val callingManager: CallingManager,
    private val callingSDKManager: CallingSDKManager,
    private val logger: CallingSDKLogger
)
