/*
 * Closed set of install failure reasons; DynamicFeatureManager posts exactly one of these for each
 * SplitInstallException error code that it maps, through its failure-event stream.
 */
package com.rensatia.utils.dynamicfeature

sealed class DynamicFeatureFailureEvent {
    object NoNetwork : DynamicFeatureFailureEvent()
    object ActiveSessionLimitExceed : DynamicFeatureFailureEvent()
    object ModuleUnavailable : DynamicFeatureFailureEvent()
    object SessionNotFound : DynamicFeatureFailureEvent()
    object InvalidRequest : DynamicFeatureFailureEvent()
    object IncompatibleWithExistingSession : DynamicFeatureFailureEvent()
    object AccessDenied : DynamicFeatureFailureEvent()
    object InsufficientStorage : DynamicFeatureFailureEvent()
}
