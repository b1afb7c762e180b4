package com.pelrarex.Base.presentationlogic.ftux

/** State of the permission request flow. */
sealed class PermissionUiState {
    /**
     * Request issued, with no granted or denied result yet.
     */
    object PermissionRequested : PermissionUiState()

    object PermissionGranted : PermissionUiState()

    object PermissionDenied : PermissionUiState()
}
