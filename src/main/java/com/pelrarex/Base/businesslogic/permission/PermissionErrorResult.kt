/*
 * Holds an optional title and message, plus a weak reference to the activity that should show
 * them.
 */
package com.pelrarex.Base.businesslogic.permission

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

data class PermissionErrorResult(
    val activity: WeakReference<FragmentActivity>,
    val title: String?,
    val message: String?,
)
