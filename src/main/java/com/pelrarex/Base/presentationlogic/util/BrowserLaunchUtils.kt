/*
 * Opens a URL in another app through a chooser that lists every app that can view it except this
 * one, and shows a dialog when no such app remains. handleWebIntent asks the Intune package
 * wrapper for matching activities and builds one VIEW intent pinned to each package. It gives the
 * first intent to the chooser and the rest as initial intents. noBrowserAvailable is the fallback
 * both when nothing matches and when only this app matches.
 */
package com.pelrarex.Base.presentationlogic.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.dialog.BaseDialogFragment
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement

class BrowserLaunchUtils {

    fun handleWebIntent(activity: FragmentActivity, url: String) {
        val intenList: ArrayList<Intent> = ArrayList<Intent>()
        val baseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val resolveInfoList =
            MAMPackageManagement.queryIntentActivities(
                activity.packageManager, baseIntent, PackageManager.MATCH_DEFAULT_ONLY
            )
        if (resolveInfoList.isNotEmpty()) {
            val filteredResolveInfoList = ArrayList<ResolveInfo>()
            for (resolveInfo in resolveInfoList) {
                // Dropping this app's own activities keeps the URL from looping back into it, so a
                // URL handled only by this app ends with an empty list.
                if (resolveInfo.activityInfo.packageName != activity.baseContext.packageName) {
                    filteredResolveInfoList.add(resolveInfo)
                }
            }
            for (resolveInfo in filteredResolveInfoList) {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.setPackage(resolveInfo.activityInfo.packageName)
                intent.data = Uri.parse(url)
                intenList.add(intent)
            }
            if (intenList.isNotEmpty()) {
                val openInChooser =
                    Intent.createChooser(intenList[0], activity.getString(R.string.open_with))
                // For example, three handlers give one chooser target plus two initial intents,
                // while a single handler adds no extra.
                if (intenList.size > 1) {
                    openInChooser.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        intenList.subList(1, intenList.size).toTypedArray()
                    )
                }
                activity.startActivity(openInChooser)
            } else {
                noBrowserAvailable(activity)
            }
        } else {
            noBrowserAvailable(activity)
        }
    }

    fun noBrowserAvailable(activity: FragmentActivity) {
        val messge = activity.resources.getString(R.string.browser_not_available)
        val dialog =
            BaseDialogFragment.Companion.builder(
                null, messge, null, activity.resources.getString(android.R.string.ok),
                null, null, true
            )
        dialog.show(activity.supportFragmentManager, "NoBrowserAvailable")
    }
}
