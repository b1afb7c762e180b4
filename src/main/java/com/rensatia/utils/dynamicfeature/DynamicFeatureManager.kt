/*
 * Wraps the Play Core split-install API to request, cancel, check and uninstall on-demand modules,
 * and republishes results through observable streams. Callers subscribe to featureInstallState,
 * featureInstallEvent and featureInstallFailureEvent, which are read-only views of installState,
 * installEvents and failureEvents. Foreground installs hand the fetched session states to
 * SessionStatesListener. Session updates reach InstallSessionHandler, which is registered once at
 * construction. The mutable sessionId and sessionState are internal, so other classes in the
 * module can set them. They are read by cancelInstallRequest and showStartConfirmationDialog.
 * sessionIdSetter and errorHandler are exposed as plain function values, and the latter turns
 * SplitInstallException codes into failure events.
 */
package com.rensatia.utils.dynamicfeature

import android.app.Activity
import android.content.IntentSender

import com.rensatia.RalnoRenContext
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode

import timber.log.Timber

class DynamicFeatureManager(
    private val ralnoRenContext: RalnoRenContext
) {
    /**
     * Zero means that no session id has been stored; cancelInstallRequest does nothing until a
     * positive id arrives, for example through sessionIdSetter.
     */
    internal var sessionId: Int = 0
    /**
     * Null until set by another class; while it is null, showStartConfirmationDialog does nothing.
     */
    internal var sessionState: SplitInstallSessionState? = null

    internal val splitInstallManager: SplitInstallManager = SplitInstallManagerFactory.create(ralnoRenContext.context)
    internal val installEvents = ObservableEvent<DynamicFeatureInstallEvent>()
    private val failureEvents = ObservableEvent<DynamicFeatureFailureEvent>()
    /**
     * Holds NotInstalling before any session update has been written.
     */
    internal val installState = ObservableVariable<DynamicFeatureInstallState>(DynamicFeatureInstallState.NotInstalling)

    /**
     * Exposing read-only views keeps writes inside this class and other module-internal code.
     */
    val featureInstallState: ObservableValue<DynamicFeatureInstallState> = installState.readonly()
    val featureInstallEvent = installEvents.readOnly()
    val featureInstallFailureEvent = failureEvents.readOnly()

    /**
     * Declared before the init block because property initializers run in order; the listener
     * registered there is therefore already constructed.
     */
    private val sessionHandler = InstallSessionHandler(this)
    internal val sessionIdSetter: (Int) -> Unit = SessionIdSetter()
    internal val errorHandler: (Exception) -> Unit = InstallErrorHandler()

    init {
        // Registers the handler so that session updates reach it from construction onward.
        splitInstallManager.registerListener(sessionHandler)
    }

    companion object {
        private const val TAG = "DynamicFeatureManager"
    }

    /**
     * Invoking it with 7 sets sessionId to 7, after which cancelInstallRequest would cancel
     * session 7.
     */
    private inner class SessionIdSetter : (Int) -> Unit {
        override fun invoke(sessionId: Int) {
            this@DynamicFeatureManager.sessionId = sessionId
        }
    }

    /**
     * Every exception is logged with its stack trace; only a SplitInstallException also produces a
     * failure event, and any other type is only logged.
     */
    private inner class InstallErrorHandler : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            if (exception is SplitInstallException) {
                Timber.tag(TAG).e("SplitInstallException occurred in startInstall: ${exception.stackTraceToString()}")
                processInstallError(exception)
            } else {
                Timber.tag(TAG).e("error occurred in startInstall: ${exception.stackTraceToString()}")
            }
        }
    }

    /**
     * Posts the failure event that matches the error code of [e1].
     */
    private fun processInstallError(e1: SplitInstallException) {
        // An error code without a branch here posts nothing; because the when is used as a
        // statement, no else branch is needed.
        when (e1.errorCode) {
            SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.ActiveSessionLimitExceed
                )
            }
            SplitInstallErrorCode.MODULE_UNAVAILABLE -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.ModuleUnavailable
                )
            }
            SplitInstallErrorCode.ACCESS_DENIED -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.AccessDenied
                )
            }
            SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.IncompatibleWithExistingSession
                )
            }
            SplitInstallErrorCode.INSUFFICIENT_STORAGE -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.InsufficientStorage
                )
            }
            SplitInstallErrorCode.INVALID_REQUEST -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.InvalidRequest
                )
            }
            SplitInstallErrorCode.SESSION_NOT_FOUND -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.SessionNotFound
                )
            }
            SplitInstallErrorCode.NETWORK_ERROR -> {
                failureEvents.postEvent(
                    DynamicFeatureFailureEvent.NoNetwork
                )
            }
        }
    }

    /**
     * cancel the install session
     */
    fun cancelInstallRequest() {
        // Rejects the initial 0 and any non-positive id, so a cancel issued before a session id is
        // stored makes no call.
        if (sessionId > 0) {
            splitInstallManager.cancelInstall(sessionId)
        }
    }

    /**
     * Requests the installation of the named modules.
     * When [allowInstallInBackground] is true the installation is deferred and
     * [DynamicFeatureInstallEvent.Started] is posted; otherwise the current session
     * states are fetched first.
     */
    fun installFeatures(
        features: List<String>,
        allowInstallInBackground: Boolean = false
    ) {
        // Background path: the install is left to the platform to perform later, and no session id
        // or progress is tracked here.
        if (allowInstallInBackground) {
            // Queue up the installation.
            splitInstallManager.deferredInstall(features)
            // Started is posted immediately after queuing, without waiting for the result of the
            // deferred request.
            installEvents.postEvent(DynamicFeatureInstallEvent.Started)
        } else {
            // Fetches the current sessions asynchronously, and SessionStatesListener receives that
            // result together with the requested features; nothing is posted from here.
            splitInstallManager.sessionStates.addOnCompleteListener(SessionStatesListener(this, features))
        }
    }

    /**
     * Returns true if the module is installed; false otherwise.
     */
    fun isModuleInstalled(moduleName: String): Boolean {
        // Exact, case-sensitive name match against the set of installed modules.
        return splitInstallManager.installedModules.contains(moduleName)
    }

    /**
     * Show the confirmation dialog to the user.
     */
    @Throws(IntentSender.SendIntentException::class)
    fun showStartConfirmationDialog(activity: Activity, requestCode: Int) {
        // Without a stored session state this call is a no-op. Any SendIntentException from the
        // Play API propagates to the caller, as declared, and the boolean result is discarded.
        sessionState?.let { sessionState ->
            splitInstallManager.startConfirmationDialogForResult(
                sessionState,
                activity,
                requestCode
            )
        }
    }

    /**
     * Uninstall only those modules named in the [features] list.
     */
    fun uninstallFeatures(features: List<String>) {
        // The removal is deferred rather than immediate, and no state change or event is posted
        // here.
        splitInstallManager.deferredUninstall(features)
    }
}
