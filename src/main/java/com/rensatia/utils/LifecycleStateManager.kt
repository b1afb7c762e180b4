/*
 * Mirrors an Activity's or Fragment's lifecycle into an observable LifecycleState that other code
 * can watch. registerLifecycle adds this object as an observer, after which the androidx annotated
 * callbacks write each event's state into a private variable. getLifecycleState hands out only a
 * read-only view of that variable. unregisterLifecycle detaches the observer, and until
 * registration the state stays at Created.
 */
package com.rensatia.utils

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

import timber.log.Timber

/**
 * To use lifecycle state manager:
 * 1) Create one instance in every activity/fragment and register the lifecycle.
 * 2) Take lifecycle state of current activity/fragment from lifecycle variable.
 * 3) Don't modify lifecycle variable directly.
 * */
class LifecycleStateManager : LifecycleObserver {
    private val tag = LifecycleStateManager::class.java.simpleName
    /**
     * Starts at Created so watchers have a value before any lifecycle event arrives.
     */
    private val stateVariable =
        ObservableVariable<LifecycleState>(LifecycleState.Created)
    private val lifecycleState =
        stateVariable.readonly()
    private var lifecycle: Lifecycle? = null // to observe activity/fragment Lifecycle

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create(owner: LifecycleOwner) {
        Timber.tag(tag).i("$owner Create ")
        stateVariable.value = LifecycleState.Created
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy(owner: LifecycleOwner) {
        Timber.tag(tag).i("$owner Destroy ")
        stateVariable.value = LifecycleState.Destroyed
    }

    fun getLifecycleState(): ObservableValue<LifecycleState> {
        return lifecycleState
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause(owner: LifecycleOwner) {
        Timber.tag(tag).i("$owner Pause ")
        stateVariable.value = LifecycleState.Paused
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
        // androidx replays the events needed to bring a newly added observer up to the lifecycle's
        // current state, so registering late still moves the state forward, for example to
        // Resumed.
        lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume(owner: LifecycleOwner) {
        Timber.tag(tag).i("$owner Resume ")
        stateVariable.value = LifecycleState.Resumed
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start(owner: LifecycleOwner) {
        Timber.tag(tag).i("$owner Start ")
        stateVariable.value = LifecycleState.Started
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop(owner: LifecycleOwner) {
        Timber.tag(tag).i("$owner Stop ")
        // A Fragment or any other non-Activity owner always yields Stopped(false). Only an
        // Activity being recreated for a configuration change yields Stopped(true).
        when (owner is Activity && owner.isChangingConfigurations) {
            true -> {
                stateVariable.value = LifecycleState.Stopped(true)
            }
            else -> {
                stateVariable.value = LifecycleState.Stopped(false)
            }
        }
    }

    fun unregisterLifecycle() {
        lifecycle?.removeObserver(this)
        // Clearing the reference makes a second call a no-op.
        lifecycle = null
    }

}
