/*
 * Holds FileSharingSettings protobuf data in the DataStore file ucaas-ft-settings.pb; reads parse
 * the whole stream as one message and writes emit it whole, so each update rewrites the file.
 */
package com.pelvatix.messaging.core.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import androidx.datastore.core.DataStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object UCaasFileSharingSerializer : Serializer<FileSharingSettings> {
    override val defaultValue: FileSharingSettings
        get() = FileSharingSettings.getDefaultInstance()

    /**
     * Called only when the file exists; an empty file parses to a default message rather than
     * throwing.
     */
    override suspend fun readFrom(input: InputStream): FileSharingSettings {
        try {
            return FileSharingSettings.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: FileSharingSettings, output: OutputStream) = t.writeTo(output)
}

/**
 * The JvmName on the helper below gives Java callers sdkFileSharingStore(context); both paths
 * return this same delegate-held instance.
 */
val Context.sdkFileSharing: DataStore<FileSharingSettings> by dataStore(
    fileName = "ucaas-ft-settings.pb",
    serializer = UCaasFileSharingSerializer
)

/** Static-call form of [sdkFileSharing], as the callers use it. */
@JvmName("sdkFileSharingStore")
fun getSdkFileSharing(context: Context): DataStore<FileSharingSettings> = context.sdkFileSharing
