package com.pelrarex.Base.presentationlogic.scheduling.date

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/** Reports a non-fatal error of a schedule screen: logged and added to the crash report log. */
object FirebaseUtils {
    fun logException(throwable: Throwable) {
        Timber.tag("FirebaseUtils").e(throwable)
        FirebaseCrashlytics.getInstance().log(throwable.stackTraceToString())
    }
}
