/*
 * Install progress states exposed through DynamicFeatureManager's observable install state, whose
 * initial value is NotInstalling.
 */
package com.rensatia.utils.dynamicfeature

sealed class DynamicFeatureInstallState {
    object NotInstalling : DynamicFeatureInstallState()
    object Installed : DynamicFeatureInstallState()
    object Installing : DynamicFeatureInstallState()
    object Canceled : DynamicFeatureInstallState()
    object Canceling : DynamicFeatureInstallState()
    object Downloaded : DynamicFeatureInstallState()
    /**
     * Carries raw byte counts so observers can derive progress; for example, 250 downloaded of
     * 1000 total gives 25%.
     */
    data class Downloading(val totalBytesToDownload: Long, val bytesDownloaded: Long) : DynamicFeatureInstallState()
    object Failed : DynamicFeatureInstallState()
    object Pending : DynamicFeatureInstallState()
    object RequireUserConfirmation : DynamicFeatureInstallState()
    object Unknown : DynamicFeatureInstallState()
}
