/*
 * Opens and closes a Koin scope that lasts for one event. initialiseEvent loads the event module,
 * creates the scope and resolves the background manager inside it. deInitialiseEvent disposes the
 * scope's CompositeDisposable, closes the scope and unloads the module. It does nothing until
 * initialiseEvent has set the scope.
 */
package com.pelrarex.Base.businesslogic.di

import com.pelrarex.Base.presentationlogic.meeting.lifecycle.ApplicationBackgroundManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * In Event Scope manager for holding all of the in event service classes
 */
class EventScopeManager : KoinComponent {
    private var scope: Scope? = null

    fun initialiseEvent() {
        Timber.tag(TAG).i("Creating in event scope")
        loadKoinModules(inEventModule)
        // getOrCreateScope returns the scope already open under this id, so repeated calls share
        // one scope.
        scope = getKoin().getOrCreateScope("InEventScopeId", named("InEventScope"))
        scope?.apply {
            // Resolving the instance makes sure it is created inside the event scope
            val applicationBackgroundManagerService: ApplicationBackgroundManager = get()
        }
    }

    fun initEventPortalTelecomManager() {}

    fun deInitialiseEvent() {
        Timber.tag(TAG).i("End in event scope")
        scope?.run {
            // This check turns a second teardown call into a no-op.
            if (!this.closed) {
                get<CompositeDisposable>().dispose()
                close()
                unloadKoinModules(inEventModule)
            }
        }
    }

    companion object {
        private const val TAG = "EventScopeManager"
    }
}
