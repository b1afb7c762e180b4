/*
 * Routes the back press from the cluster screen to AppNavigator's home navigation, with the
 * navigator injected lazily from Koin on first use.
 */
package com.pelrarex.Base.presentationlogic.settings.environment

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.presentationlogic.navigation.AppNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@StabilityInferred(parameters = 0)
class ClusterNavigator : KoinComponent {

    private val appNavigator by inject<AppNavigator>()

    /**
     * A null activity is passed on to AppNavigator unchanged.
     */
    fun onBackPress(activity: FragmentActivity?) {
        appNavigator.onNavigateToHome(activity)
    }
}
