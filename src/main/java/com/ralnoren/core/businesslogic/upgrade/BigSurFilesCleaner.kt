/*
 * Removes leftover log and config files from the app's internal files directory.
 * deleteLogAndConfigFiles runs three passes in order: names containing "application.log", then
 * names containing "fiber.log", then entries the DateClickAction filter accepts, where "RAW_"
 * names go through deleteRecursively. Successful deletions are logged and failed deletes are
 * ignored, but a thrown exception is logged and rethrown.
 */
package com.ralnoren.core.businesslogic.upgrade

import com.rensatia.RalnoRenContext
import java.io.File
import timber.log.Timber

class BigSurFilesCleaner(
    private val ralnoRenContext: RalnoRenContext
) {

    fun deleteLogAndConfigFiles() {
        try {
            Timber.tag(TAG).i("Upgrading: Started deleting BigSur logs and config files")
            deleteFilesNamed("application.log")
            deleteFilesNamed("fiber.log")
            deleteApplicationFiles()
            Timber.tag(TAG).i("Upgrading: BigSur logs and config files are deleted successfully")
        } catch (exception: Exception) {
            Timber.tag(TAG).e("Upgrading: Error occurred while deleting BigSur logs and config files")
            // A throw here also skips any passes that have not yet run.
            throw exception
        }
    }

    private fun deleteFilesNamed(filePrefix: String) {
        // The name can match anywhere, so "old_fiber.log.1" is deleted too; a null listing deletes
        // nothing.
        File(ralnoRenContext.context.filesDir.absolutePath).listFiles({ _, filename -> filename.contains(filePrefix) })?.forEach { file ->
            if (file.exists() && file.delete()) {
                Timber.tag(TAG).i("Upgrading: Deleted -> ${file.name}")
            }
        }
    }

    private fun deleteApplicationFiles() {
        File(ralnoRenContext.context.filesDir.absolutePath).listFiles(DateClickAction())
            ?.forEach { file ->
                if (file.exists()) {
                    when {
                        // A plain file whose name contains "RAW_" is kept, because
                        // deleteRecursively returns at once for anything that is not a directory.
                        file.name.contains("RAW_") -> deleteRecursively(file)
                        file.delete() -> Timber.tag(TAG).i("Upgrading: Deleted -> ${file.name}")
                    }
                }
            }
    }

    companion object {
        private fun deleteRecursively(fileOrDirectory: File) {
            if (!fileOrDirectory.isDirectory) {
                return
            }

            fileOrDirectory.listFiles()?.let { children ->
                children.forEach { child ->
                    deleteRecursively(child)
                    // A file child is deleted here. A directory child was already removed inside
                    // the recursion, so this call returns false and nothing is logged twice.
                    if (child.delete()) {
                        Timber.tag(TAG).i("Upgrading: Deleted -> ${child.name}")
                    }
                }

                if (fileOrDirectory.delete()) {
                    Timber.tag(TAG).i("Upgrading: Deleted -> ${fileOrDirectory.name}")
                }
            }
        }

        private const val TAG = "BigSurFilesCleaner"
    }

}
