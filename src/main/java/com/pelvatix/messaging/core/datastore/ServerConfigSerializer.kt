/*
 * Backs a ServerConfig protobuf with the DataStore file sdk-server-config.pb: the serializer
 * converts between the proto and its wire bytes, and the delegate, plus its serverConfigStore JVM
 * alias, gives callers one shared store.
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

object ServerConfigSerializer : Serializer<ServerConfig> {
    override val defaultValue: ServerConfig
        get() = ServerConfig.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): ServerConfig {
        try {
            return ServerConfig.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: ServerConfig, output: OutputStream) {
        t.writeTo(output)
    }
}

/**
 * The delegate creates the store lazily, once per process; the library rejects a second active
 * DataStore over the same file.
 */
val Context.serverConfig: DataStore<ServerConfig> by dataStore(
    fileName = "sdk-server-config.pb",
    serializer = ServerConfigSerializer
)

/** Function form of [serverConfig], as the callers use it. */
@JvmName("serverConfigStore")
fun Context.getServerConfig(): DataStore<ServerConfig> = serverConfig
