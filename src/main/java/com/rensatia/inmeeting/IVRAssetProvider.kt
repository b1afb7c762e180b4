/*
 * Copies every IVRRawFiles raw resource into a per-language folder under the logger path, so the
 * audio can be reached as plain files. initialize runs the copy through the transformer from
 * BjnScheduler and adds the subscription to the shared CompositeDisposable. getRawFile builds the
 * same path for a single entry without checking that the file exists. When the current language's
 * folder is missing, ensureDirectory first removes every RAW_ folder under the logger path before
 * creating the new one.
 */
package com.rensatia.inmeeting

import com.rensatia.RalnoRenContext
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import timber.log.Timber
import com.pelrarex.Base.util.IVRUtils.IVRRawFiles

class IVRAssetProvider(
    private val ralnoRenContext: RalnoRenContext,
    private val compositeDisposable: CompositeDisposable,
    private val bjnScheduler: BjnScheduler
) {

    private val tag = "IVRManager"

    /**
     * Language is read once at construction. For an English locale this is "/RAW_en".
     */
    private val rawDirectorySuffix = "/RAW_${Locale.getDefault().language}"

    private fun ensureDirectory(path: String): File {
        val dir = File(path)
        // Cleanup runs only when the folder for the current language is absent, so existing copies
        // for that language are kept.
        if (!dir.exists() || !dir.isDirectory) {
            // clean up the previously cached files
            File(ralnoRenContext.loggerInformation.path).listFiles()?.let { parentFileList ->
                parentFileList.forEach { file ->
                    if (file.name.contains("RAW_")) {
                        // deleteRecursively ignores plain files, so only RAW_ directories are
                        // removed here.
                        deleteRecursively(file)
                    }
                }
            }?: return dir
            // mkdir creates a single level, relying on the logger path that was just listed.
            val isDirCreated = dir.mkdir()
            Timber.tag(tag).i("IVR Directory Created:$isDirCreated")
        }
        return dir
    }

    /**
     * Deletes children depth-first, so each directory is already empty when its own delete runs.
     * Plain files passed at the top level are left untouched, while plain files inside a directory
     * are deleted by the loop.
     */
    private fun deleteRecursively(file: File) {
        if (!file.isDirectory) {
            return
        }
        // clean all the contents of the raw file
        file.listFiles()?.forEach { fileToDelete ->
            deleteRecursively(fileToDelete)
            val isDeleted = fileToDelete.delete()
            Timber.tag(tag).i("file deleted successfully: $isDeleted")
        } ?: return
        // delete the now empty directory itself
        val isDeleted = file.delete()
        Timber.tag(tag).i("file deleted successfully: $isDeleted")
    }

    /**
     * Uses the same directory and entry-name scheme as copy. For example, an entry named "welcome"
     * maps to the logger path + "/RAW_en/welcome".
     */
    fun getRawFile(raw: IVRRawFiles): String {
        val path = ralnoRenContext.loggerInformation.path + rawDirectorySuffix
        val resourceFileName = ralnoRenContext.context.resources.getResourceEntryName(raw.rawId)
        return path + File.separator + resourceFileName
    }

    private fun deleteFile(file: File) {
        try {
            if (file.exists()) {
                file.delete()
            }
        } catch (e: Exception) {
            Timber.tag(tag).e("Error Deleting file $e")
        }
    }

    private fun copy(sourceFilePath: Int, fileName: String): String? {
        return try {
            // ensureDirectory is called once per file, but after the first call the folder exists
            // and it returns at once.
            val outPath = String.format("%s/%s", ensureDirectory(outRawPath), fileName)
            deleteFile(File(outPath))
            ralnoRenContext.context.resources.openRawResource(sourceFilePath).use { inputStream ->
                FileOutputStream(outPath).use { out ->
                    val buffer = ByteArray(8 * 1024)
                    var read: Int
                    while (-1 != (inputStream.read(buffer).also { read = it })) {
                        out.write(buffer, 0, read)
                    }
                }
            }
            outPath
        } catch (exception: Exception) {
            Timber.tag(tag).e("Exception while copying from assets $exception")
            null
        }
    }

    private fun copySet(resources: Collection<IVRRawFiles>) {
        resources.forEach { raw ->
            val resourceFileName = ralnoRenContext.context.resources.getResourceEntryName(raw.rawId)
            copy(raw.rawId, resourceFileName)
        }
    }

    /**
     * Recomputed on each access, and always equal to the directory that getRawFile uses.
     */
    private val outRawPath: String
        get() = ralnoRenContext.loggerInformation.path + rawDirectorySuffix

    fun initialize() {
        // The thread the copy runs on is decided by the transformer from bjnScheduler. Both
        // outcomes are only logged.
        val disposable = Completable.fromCallable { copySet(IVRRawFiles.values().toList()) }
            .compose(bjnScheduler.applyCompletableScheduler())
            .subscribe(
                { Timber.tag(tag).i("IVRFiles created successfully") },
                { e -> Timber.tag(tag).i("Error creating IVRFiles ${e.localizedMessage}") }
            )
        // Adding the subscription to the shared container lets its owner cancel an unfinished copy
        // by disposing it.
        compositeDisposable += disposable
    }
}
