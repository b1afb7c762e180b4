package com.pelrarex.Base.presentationlogic.ftux

import android.Manifest
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rensatia.RalnoRenContext
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.R
import timber.log.Timber

/**
 * First-run permission screen of a UCaaS user: asks for the contacts permission, the phone
 * permission when calling is provisioned and the media permission when file sharing is, and
 * shows per permission whether it was granted. Continue is enabled once the flow has finished,
 * and the flow is then marked completed so it is not shown again.
 */
class PermissionFTUXViewModel(
    private val permissionManager: PermissionManager,
    userProvisioningManager: UserProvisioningManager,
    private val dataStore: DataStore,
    private val ralnoRenContext: RalnoRenContext
) : ViewModel() {

    val callingProvisioned: ObservableValue<ProvisioningStatus> = userProvisioningManager.isCallingProvisioned
    val fileSharingProvisioned: ObservableValue<ProvisioningStatus> = userProvisioningManager.isFileTransferProvisioned

    private val contactPermissionStateData = MutableLiveData<PermissionUiState>()
    val contactPermissionState: LiveData<PermissionUiState> = contactPermissionStateData

    private val callPhonePermissionStateData = MutableLiveData<PermissionUiState>()
    val callPhonePermissionState: LiveData<PermissionUiState> = callPhonePermissionStateData

    private val mediaPermissionStateData = MutableLiveData<PermissionUiState>()
    val mediaPermissionState: LiveData<PermissionUiState> = mediaPermissionStateData

    private val permissionFlowCompletedData = MutableLiveData(false)
    val permissionFlowCompleted: LiveData<Boolean> = permissionFlowCompletedData

    private val mediaPermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }

    /**
     * Requests the permissions of the provisioned features; showRationale is called with a title
     * and message for each permission that was denied.
     */
    fun initiatePermissionFlow(showRationale: (String, String) -> Unit) {
        val context = ralnoRenContext.context
        val ucaasPermissions = linkedMapOf(
            Manifest.permission.READ_CONTACTS to context.getString(R.string.contact_permission_request)
        )
        contactPermissionStateData.value = PermissionUiState.PermissionRequested
        if (callingProvisioned.value is ProvisioningStatus.Provisioned) {
            ucaasPermissions[Manifest.permission.CALL_PHONE] = context.getString(R.string.phone_permission_request)
            callPhonePermissionStateData.value = PermissionUiState.PermissionRequested
        }
        if (fileSharingProvisioned.value is ProvisioningStatus.Provisioned) {
            ucaasPermissions[mediaPermission] = context.getString(R.string.media_permission_request)
            mediaPermissionStateData.value = PermissionUiState.PermissionRequested
        }
        permissionManager.requestAllUCaasPermissions(ucaasPermissions, showRationale) {
            Timber.tag(TAG).i("Permission flow completed")
            updatePermissionStates()
            dataStore.isPermissionFTUXCompleted = true
            permissionFlowCompletedData.postValue(true)
        }
    }

    /**
     * Answer to the rationale dialog: OK asks for the permission again, Cancel moves on to the
     * next denied permission.
     */
    fun onRationaleResult(isPositive: Boolean) {
        if (isPositive) permissionManager.okClickCallback() else permissionManager.cancelClickCallback()
        updatePermissionStates()
    }

    private fun updatePermissionStates() {
        contactPermissionStateData.postValue(stateOf(Manifest.permission.READ_CONTACTS))
        if (callingProvisioned.value is ProvisioningStatus.Provisioned) {
            callPhonePermissionStateData.postValue(stateOf(Manifest.permission.CALL_PHONE))
        }
        if (fileSharingProvisioned.value is ProvisioningStatus.Provisioned) {
            mediaPermissionStateData.postValue(stateOf(mediaPermission))
        }
    }

    private fun stateOf(permission: String): PermissionUiState =
        if (permissionManager.hasPermissionGranted(permission)) PermissionUiState.PermissionGranted
        else PermissionUiState.PermissionDenied

    companion object {
        private const val TAG = "PermissionFTUXViewModel"
    }
}
