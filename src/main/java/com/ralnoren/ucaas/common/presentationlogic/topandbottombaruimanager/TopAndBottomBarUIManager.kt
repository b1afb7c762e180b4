/*
 * Keeps state shared by the top app bar and bottom navigation: callers report visibility changes
 * and profile or search clicks through the public methods, and other screens observe them through
 * the exposed read-only values and streams.
 */
package com.ralnoren.ucaas.common.presentationlogic.topandbottombaruimanager

import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

import io.reactivex.rxjava3.core.Observable

public class TopAndBottomBarUIManager {

    /**
     * Starts true, so the bottom navigation is shown until it is hidden; resetBottomNavigation
     * restores this default.
     */
    private val bottomNavigationVisibilityState: ObservableVariable<Boolean> = ObservableVariable(true)
    private val profileClickEvent = ObservableEvent<Unit>(false)
    private val searchClickEmitter = ObservableEvent<Unit>(false)

    /**
     * Only read-only views are public, so every write goes through the methods below.
     */
    public val bottomNavigationVisibility: ObservableValue<Boolean> = this.bottomNavigationVisibilityState.readonly()
    public val appBarProfileClickEvent: Observable<Unit> = this.profileClickEvent.readOnly()
    public val searchClickEvent: Observable<Unit> = this.searchClickEmitter.readOnly()


    public fun onBottomNavigationVisibilityChange(isVisible: Boolean): Unit {
        this.bottomNavigationVisibilityState.value = isVisible
    }

    public fun resetBottomNavigation(): Unit {
        this.bottomNavigationVisibilityState.value = true
    }

    public fun onProfileClick(): Unit {
        this.profileClickEvent.postEvent(Unit)
    }

    public fun onSearchClick(): Unit {
        this.searchClickEmitter.postEvent(Unit)
    }
}
