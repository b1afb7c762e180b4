/*
 * Supplies the installed app's version name through a lambda that reads package info from the
 * client's context via Intune MAM package management. Each call queries again; on any exception it
 * logs the stack trace and returns "1.0".
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.resourceportal

import com.rensatia.RalnoRenClient
import com.rensatia.ui.base.BaseViewModel
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class AppVersionSettingViewModel(
    val ralnoRenClient: RalnoRenClient,
    val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    val getAppVersion: () -> String = {
        try {
            // Flags of 0 request only the basic PackageInfo fields, which include versionName.
            MAMPackageManagement.getPackageInfo(
                ralnoRenClient.ralnoRenContext.context.packageManager,
                ralnoRenClient.ralnoRenContext.context.packageName,
                0
            ).versionName
        } catch (e: Exception) {
            Timber.tag("AppVersionSettingViewModel")
                .e("fetching version name failed:{${e.stackTraceToString()}}")
            "1.0"
        }
    }

    companion object
}
