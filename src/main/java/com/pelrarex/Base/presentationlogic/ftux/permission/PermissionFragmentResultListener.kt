package com.pelrarex.Base.presentationlogic.ftux.permission

import android.Manifest
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION
import com.pelrarex.Base.presentationlogic.base.dialog.DIALOG_INTERACTION_POSITIVE

/**
 * "OK" on the call-permission request dialog asks the system for CALL_PHONE on behalf of
 * [fragment], with [requestCode] for its onRequestPermissionsResult.
 */
class PermissionFragmentResultListener(
    private val fragment: Fragment,
    private val requestCode: Int
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getString(DIALOG_INTERACTION) != DIALOG_INTERACTION_POSITIVE || !fragment.isAdded) return
        @Suppress("DEPRECATION")
        fragment.requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), requestCode)
    }
}
