package com.ralnoren.core.businesslogic.utils

import android.content.Context
import com.rensatia.RalnoRenContext
import com.rensatia.constants.Cluster
import com.rensatia.constants.ClusterType
import com.rensatia.constants.EnvironmentType
import com.ralnoren.core.businesslogic.datastore.DataStore
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Base64
import java.util.Locale
import timber.log.Timber

class AssetManager(
    dataStore: DataStore,
    private val context: Context,
    private val ralnoRenContext: RalnoRenContext,
) {
    /**
     * Encodes the bytes of resUrl with the URL-safe Base64 alphabet, which keeps '=' padding, then
     * turns every '_' into '/' while '-' stays, so a 4-byte URL becomes 8 characters ending in
     * '=='. The locale parameter carries only the default language code, such as en.
     */
    fun getAppleHealthWebViewURI(resUrl: String, showSummary: Boolean = true): String {
        val resUrlBase64Encoded = Base64.getUrlEncoder().encodeToString(resUrl.toByteArray())
        return "file:///android_asset/hybrid-webviews/webviews/telehealth/index.html?resourceUrl=" +
                "${resUrlBase64Encoded.replace("_", "/")}&showSummary=$showSummary&enableCardClick=true&resourceUrlEncoded=true" +
                "&locale=${Locale.getDefault().language}"
    }

    /**
     * Returns path to polling-qa webview html file with values set for query parameters.
     *
     * @param env      BJN cluster
     * @param inmeeting boolean; set as true when user is in meeting.
     * @return String; file:///android_asset path with query parameters.
     */
    fun getPollingWebviewURI(env: Cluster, inmeeting: Boolean): String {
        // This when has no else branch, so a new EnvironmentType value stops compilation here.
        // GSAM maps PROD to gov-production and STAGE to gov-staging, while CARGO_LAB ignores the
        // cluster type.
        val bjnWebViewEnv = when (env.environment) {
            EnvironmentType.PROD -> if (env.clusterType == ClusterType.GSAM)
                "gov-production"
            else "production"

            EnvironmentType.STAGE -> if (env.clusterType == ClusterType.GSAM)
                "gov-staging"
            else
                "staging"

            EnvironmentType.CARGO_LAB -> "cargoLab"
        }

        return "file:///android_asset/hybrid-webviews/webviews/pollingAndQa/index.html?cluster=$bjnWebViewEnv&inmeeting=$inmeeting&client=$PLATFORM"
    }

    companion object {
        /**
         * Streams one asset to toPath in 1 KB chunks and returns true, or logs and returns false
         * on any exception. FileOutputStream truncates an existing target, and the finally block
         * closes both streams again inside runCatching, so a repeat close cannot throw.
         */
        private fun copyAsset(
            assetManager: android.content.res.AssetManager,
            fromAssetPath: String,
            toPath: String,
        ): Boolean {
            var istream: InputStream? = null
            var ostream: OutputStream? = null

            try {
                istream = assetManager.open(fromAssetPath)
                val newFileName = File(toPath)
                newFileName.createNewFile()
                ostream = FileOutputStream(toPath)
                val buffer = ByteArray(1024)
                var length: Int
                while (istream.read(buffer).also { length = it } != -1) {
                    ostream.write(buffer, 0, length)
                }
                istream.close()
                ostream.flush()
                ostream.close()
                return true
            } catch (e: Exception) {
                Timber.tag("AssetManager").e("Error copying asset ${e.message} ")
            } finally {
                runCatching { istream?.close() }
                runCatching { ostream?.close() }
            }

            return false
        }

        private fun copyAssetFolder(
            assetManager: android.content.res.AssetManager,
            fromAssetPath: String,
            toPath: String,
        ): Boolean {
            // Entries whose names contain a dot are copied as files, and all others are recursed
            // into as folders. The non-short-circuit and keeps copying after a failure, so res is
            // true only if every copy succeeded. An empty or null listing still creates toPath and
            // returns true.
            return try {
                val files = assetManager.list(fromAssetPath)
                var res = true

                File(toPath).mkdirs()

                files?.forEach { file ->
                    res = res and if (file.contains("."))
                        copyAsset(assetManager, "$fromAssetPath/$file", "$toPath/$file")
                    else
                        copyAssetFolder(assetManager, "$fromAssetPath/$file", "$toPath/$file")
                }

                res
            } catch (e: Exception) {
                Timber.tag("AssetManager").e("Error copying asset folder ${e.message} ")
                false
            }
        }
    }

    init {
        val assetManager = context.assets
        val deviceProfiles = arrayOf(CONFIG_XML, DEVICE_DATABASE_FILE)

        var isConfigUpdated = false
        // The new version is saved before any copying, so later runs treat the config as current
        // even if this copy fails. For example, a stored 6 against the constant 7 sets
        // isConfigUpdated.
        if (dataStore.configVersionCode < DEV_CONFIG_FILE_VERSION_CODE) {
            dataStore.configVersionCode = DEV_CONFIG_FILE_VERSION_CODE
            isConfigUpdated = true
        }
        "DVC_DeviceDatabase_19.3.1.bin".also {
            val file = File(context.filesDir.absolutePath, it)
            if (file.exists()) {
                file.delete()
            }
        }

        for (deviceProfile in deviceProfiles) {
            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val file = File(ralnoRenContext.loggerInformation.path, deviceProfile)
                if (file.exists()) {
                    // An existing file is kept unless it is config.xml and the version was just
                    // raised, in which case it is deleted and recopied. The device database is
                    // never overwritten here.
                    if (!isConfigUpdated || deviceProfile != CONFIG_XML) {
                        Timber.tag("AssetManager").i("Asset already exist %s", file.path)
                        continue
                    } else {
                        file.delete()
                    }
                }
                file.createNewFile()
                inputStream = assetManager.open(deviceProfile)
                outputStream = FileOutputStream(file)
                val buffer = ByteArray(1024)
                var read = inputStream.read(buffer)
                while (read != -1) {
                    outputStream.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
                Timber.tag("AssetManager")
                    .i("Copied asset $deviceProfile to ${file.path}")
            } catch (e: IOException) {
                Timber.tag("AssetManager")
                    .i("Failed to copy asset $deviceProfile to sdcard ${e.message}")
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    Timber.tag("AssetManager")
                        .i("Exception while closing inputStream ${e.message}")
                }

                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    Timber.tag("AssetManager")
                        .i("Exception while closing outputStream ${e.message}")
                }
            }
        }

        val assetFolder = "models"

        val toFolder = context.getExternalFilesDir(null)?.absolutePath + File.separator + assetFolder
        val res = copyAssetFolder(
            context.assets,
            assetFolder,
            toFolder,
        )

        Timber.tag("AssetManager").i("model files copied to data directory$toFolder result $res")
    }
}
