/*
 * Opens a URL through a system chooser that offers every app able to view it except this one. When
 * no such app exists, it sets the passed MutableState to true and returns. Handlers are looked up
 * through MAMPackageManagement with MATCH_DEFAULT_ONLY.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity

import com.ralnoren.ucaas.common.R
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement

object WebUtil {
    fun handleWebIntent(
        activity: FragmentActivity,
        url: String?,
        showNoBrowserDialogDialog: MutableState<Boolean>
    ) {
        val intentList = ArrayList<Intent?>()
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val resInfo =
            MAMPackageManagement.queryIntentActivities(
                activity.packageManager,
                browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        // No handler at all for the URL.
        if (resInfo.isEmpty()) {
            showNoBrowserDialogDialog.value = true
            return
        }
        // Exclude this app itself from the handlers offered to the user
        val actualResInfo = ArrayList<ResolveInfo>()
        for (info in resInfo) {
            if (info.activityInfo.packageName != activity.baseContext.packageName) {
                actualResInfo.add(info)
            }
        }
        // Each handler gets its own intent pinned to its package, so every app is offered once.
        for (resolveInfo in actualResInfo) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setPackage(resolveInfo.activityInfo.packageName)
            intent.data = Uri.parse(url)
            intentList.add(intent)
        }
        // Reached when this app was the only handler found.
        if (intentList.isEmpty()) {
            showNoBrowserDialogDialog.value = true
            return
        }
        // The first handler becomes the chooser's target and the rest become initial intents. For
        // example, three handlers give a target plus a two-element array, and a single handler
        // sets no extra.
        val chooser = Intent.createChooser(intentList[0], activity.getString(R.string.open_with))
        if (intentList.size > 1) {
            chooser.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                intentList.subList(1, intentList.size).toTypedArray()
            )
        }
        activity.startActivity(chooser)
    }

}
