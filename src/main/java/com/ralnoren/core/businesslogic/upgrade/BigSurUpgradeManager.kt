/*
 * Decides on each call whether the BigSur file cleanup must run and returns a Completable for it.
 * The cleanup runs only when the data store's completed flag is false and the app is not a first
 * install. Otherwise the reason is logged and an already completed Completable is returned.
 */
package com.ralnoren.core.businesslogic.upgrade

import com.rensatia.RalnoRenContext
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.utils.isFirstInstall
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import timber.log.Timber

class BigSurUpgradeManager(
    private val ralnoRenContext: RalnoRenContext,
    private val bjnScheduler: BjnScheduler,
    private val bigSurFilesCleaner: BigSurFilesCleaner,
    private val dataStore: DataStore
) {

    fun upgrade(): Completable {
        val firstInstall = isFirstInstall(ralnoRenContext.context)
        // Checked when upgrade() is called, not on subscribe: a false flag on a non-first install
        // runs the cleanup, and every other case completes at once.
        return if (!dataStore.bigSurUpgradeCompleted && !firstInstall) {
            Timber.tag(TAG).i("Upgrading: upgrade started")
            // Nothing is deleted until the returned Completable is subscribed to, on the scheduler
            // that bjnScheduler applies.
            Completable.fromCallable {
                bigSurFilesCleaner.deleteLogAndConfigFiles()
            }.compose(bjnScheduler.applyCompletableScheduler()).onErrorResumeNext { throwable ->
                Timber.tag(TAG).e("Upgrading: error occurred while upgrading: ${throwable.stackTraceToString()}")
                // Errors are logged and turned into completion, so subscribers never see a failed
                // cleanup.
                Completable.complete()
            }
        } else {
            if (firstInstall) {
                Timber.tag(TAG).i("Upgrading: Upgrade not required, Reason: First Install")
            } else {
                Timber.tag(TAG).i("Upgrading: Upgrade not required, Reason: Already Upgraded")
            }
            Completable.complete()
        }
    }

    companion object {
        private const val TAG = "BigSurUpgradeManager"

        private fun logDeletionResult(name: String, isDeleted: Boolean) {
            if (isDeleted) {
                Timber.tag(TAG).i("Upgrading: Deleted -> $name")
            } else {
                Timber.tag(TAG).e("Upgrading: Failed to delete $name")
            }
        }
    }

}
