package com.ralnoren.core.businesslogic.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Returns whether the device is a portal device or not
 * @return DeviceModel
 */
fun getDeviceModel() = object : KoinComponent {
    // A new KoinComponent is built per call, so DataStore is read on every call.
    val im: DataStore by inject()
}.im.deviceModelConfiguration?.let {
    // Without a stored configuration, only the manufacturer check can yield Portal.
    JSONConvertUtil.convertJsonToData<ModelConfiguration>(it)
}.let { modelConfiguration ->
    when {
        // validate device model against configured models that are set as portal devices
        modelConfiguration?.supportedModelsConfiguration?.portal?.contains(Build.MODEL) == true
                || Build.MANUFACTURER == "Facebook" -> DeviceModel.Portal

        else -> DeviceModel.Default
    }
}

/*
* Is this the first install of the application on this device?
* */
fun isFirstInstall(context: Context): Boolean = try {
    // Equal install and update times mean the package was never updated. A missing package counts
    // as a first install.
    MAMPackageManagement.getPackageInfo(context.packageManager,
        context.packageName,
        0).firstInstallTime ==
            MAMPackageManagement.getPackageInfo(context.packageManager,
                context.packageName,
                0).lastUpdateTime
} catch (e: PackageManager.NameNotFoundException) {
    Timber.tag("DeviceUtil")
        .e("Error occurred while checking first install ${e.stackTraceToString()}")
    true
}

/*
* Check if the join id is a non-empty numeric id.
* */
fun isJoinOptionAvailable(joinId: String): Boolean = joinId.isNotEmpty() && TextUtils.isDigitsOnly(joinId)

/*
* Check if device requires camera check.
* */
fun isPortalCameraCheckRequired(): Boolean = object : KoinComponent {
    val im: DataStore by inject()
}.im.deviceModelConfiguration?.let {
    JSONConvertUtil.convertJsonToData<ModelConfiguration>(it)
}.let {
    // A missing configuration or camera-check list yields false.
    it?.portalCameraCheckDevices?.contains(Build.MODEL)
} == true
