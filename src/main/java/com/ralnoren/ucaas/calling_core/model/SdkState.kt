/*
 * Closed set of SDK lifecycle states; each singleton carries a fixed text label.
 */
package com.ralnoren.ucaas.calling_core.model

sealed class SdkState(val label: String) {
    object Unknown : SdkState("UNKNOWN")
    object Completed : SdkState("INIT_COMPLETED")
    object Provisioned : SdkState("PROVISIONED")
    object Ready : SdkState("READY")
    object Error : SdkState("ERROR")
    /**
     * The label is AUTH_FAILED, not the object name.
     */
    object Failed : SdkState("AUTH_FAILED")
}
