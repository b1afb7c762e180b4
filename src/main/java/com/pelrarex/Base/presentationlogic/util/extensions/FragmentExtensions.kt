/*
 * Fragment helpers. One adds the default transaction animation on tablets only. Two read the app
 * window size in pixels through the API available on the running Android version. Three dismiss or
 * commit wrappers switch to the state-loss variants once the FragmentManager has saved its state.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import android.content.Context
import android.os.Build
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.rensatia.ui.util.extensions.isTablet

fun FragmentTransaction.addDefaultAnimationForTabletOnly(context: Context): FragmentTransaction {
    if (context.isTablet()) {
        addDefaultAnimation()
    }
    // The same transaction is returned whether or not the animation was added, so calls can chain.
    return this
}

/***
 * Get device height for the app window
 */
val Fragment.windowHeight: Int
    get() {
        // On API R and later the current window metrics give the height. Older versions use
        // display metrics. requireActivity throws if the fragment isn't attached.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().windowManager.currentWindowMetrics.bounds.height()
        } else {
            @Suppress("DEPRECATION") resources.displayMetrics.heightPixels
        }
    }

/***
 * Get device width for the app window
 */
val Fragment.windowWidth: Int
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().windowManager.currentWindowMetrics.bounds.width()
        } else {
            @Suppress("DEPRECATION") resources.displayMetrics.widthPixels
        }
    }

fun FragmentManager.safeDialogDismissal(dialogFragment: DialogFragment) {
    // After state is saved, a plain dismiss or commit throws IllegalStateException, so the
    // allowing-state-loss call is used; that change can be lost if the state is restored later.
    if (isStateSaved) dialogFragment.dismissAllowingStateLoss()
    else dialogFragment.dismiss()
}

fun FragmentManager.safeFragmentTransaction(fragmentTransaction: FragmentTransaction) {
    if (isStateSaved) fragmentTransaction.commitAllowingStateLoss()
    else fragmentTransaction.commit()
}

/**
 * commitNow runs the transaction synchronously instead of scheduling it.
 */
fun FragmentManager.safeFragmentTransactionWithCommitNow(fragmentTransaction: FragmentTransaction) {
    if (isStateSaved) fragmentTransaction.commitNowAllowingStateLoss()
    else fragmentTransaction.commitNow()
}
