/*
 * Install lifecycle signals; DynamicFeatureManager posts Started after queuing a deferred install.
 */
package com.rensatia.utils.dynamicfeature

sealed class DynamicFeatureInstallEvent {
    object Started : DynamicFeatureInstallEvent()
    object Failed : DynamicFeatureInstallEvent()
}
