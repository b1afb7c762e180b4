/*
 * Creates a GestureManager using the Android context that Koin was started with.
 */
package com.pelrarex.Base.businesslogic.di

import com.rensatia.ui.util.gesture.GestureManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal fun createGestureManager(scope: Scope): GestureManager {
    return GestureManager(
        context = scope.androidContext()
    )
}
