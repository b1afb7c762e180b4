package com.pelrarex.Base.presentationlogic.event.container

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralnoren.ucaas.common.presentationlogic.utility.SnackBarUiHelper
import java.lang.ref.WeakReference

/** Shows [message] in a snackbar over the hosting activity; nothing once the fragment is detached. */
fun Fragment.showSnackBarError(message: String) {
    activity?.let { SnackBarUiHelper.showSnackBar(WeakReference<Activity>(it), message) }
}
