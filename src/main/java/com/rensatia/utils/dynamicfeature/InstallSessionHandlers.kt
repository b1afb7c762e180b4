/*
 * Tracks split-install sessions for a DynamicFeatureManager. SessionStatesListener receives the
 * list of current sessions. It reuses an unfinished session that covers all requested modules, or
 * else starts a new install and posts Started. InstallSessionHandler receives each session state
 * update, stores it on the manager and publishes the matching DynamicFeatureInstallState. Both
 * classes write the manager's sessionState, so it holds whichever state arrived last.
 */
package com.rensatia.utils.dynamicfeature

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

/**
 * Follows the install sessions of [manager]: records the latest session state and maps its status
 * onto [DynamicFeatureManager.featureInstallState].
 */
internal class InstallSessionHandler(private val manager: DynamicFeatureManager) : SplitInstallStateUpdatedListener {
    override fun onStateUpdate(state: SplitInstallSessionState) {
        manager.sessionState = state
        // Statuses not listed here map to Unknown rather than leaving the previous state in place.
        manager.installState.value = when (state.status()) {
            SplitInstallSessionStatus.PENDING -> DynamicFeatureInstallState.Pending
            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> DynamicFeatureInstallState.RequireUserConfirmation
            SplitInstallSessionStatus.DOWNLOADING ->
                DynamicFeatureInstallState.Downloading(state.totalBytesToDownload(), state.bytesDownloaded())
            SplitInstallSessionStatus.DOWNLOADED -> DynamicFeatureInstallState.Downloaded
            SplitInstallSessionStatus.INSTALLING -> DynamicFeatureInstallState.Installing
            SplitInstallSessionStatus.INSTALLED -> DynamicFeatureInstallState.Installed
            SplitInstallSessionStatus.FAILED -> {
                // Failure is posted as a one-off event in addition to the Failed state, so
                // listeners of either get it.
                manager.installEvents.postEvent(DynamicFeatureInstallEvent.Failed)
                DynamicFeatureInstallState.Failed
            }
            SplitInstallSessionStatus.CANCELING -> DynamicFeatureInstallState.Canceling
            SplitInstallSessionStatus.CANCELED -> DynamicFeatureInstallState.Canceled
            else -> DynamicFeatureInstallState.Unknown
        }
    }
}

/**
 * Receives the current session states. When no unfinished session already installs [features],
 * a new install of them is started and [DynamicFeatureInstallEvent.Started] is posted.
 */
internal class SessionStatesListener(
    private val manager: DynamicFeatureManager,
    private val features: List<String>
) : OnCompleteListener<List<SplitInstallSessionState>> {
    override fun onComplete(task: Task<List<SplitInstallSessionState>>) {
        // A failed query is treated like an empty session list, which leads to a new install
        // below.
        val states = if (task.isSuccessful) task.result.orEmpty() else emptyList()
        // A session matches only if it is not terminal and covers every requested module. For
        // example, features [a, b] match a session for [a, b, c] but not one for [a].
        val running = states.firstOrNull { !it.hasTerminalStatus() && it.moduleNames().containsAll(features) }
        if (running != null) {
            manager.sessionId = running.sessionId()
            manager.sessionState = running
            return
        }
        // All modules go into one request, so they install in a single session.
        val request = SplitInstallRequest.newBuilder().apply { features.forEach { addModule(it) } }.build()
        manager.splitInstallManager.startInstall(request)
            .addOnSuccessListener { manager.sessionIdSetter(it) }
            .addOnFailureListener { manager.errorHandler(it) }
        // Started is posted as soon as the request is sent, before its success or failure is
        // known.
        manager.installEvents.postEvent(DynamicFeatureInstallEvent.Started)
    }
}
